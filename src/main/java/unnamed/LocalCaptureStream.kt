/*
 * Builds a local WebRTC media stream that holds one video track fed by the given capturer and,
 * when a track provider is given, one audio track. During construction the capturer is bound to a
 * SurfaceTextureHelper and to the video source's observer, and each captured frame first passes
 * through a virtual background processor. Output size and frame rate come from the session type,
 * the device class, the Android version and the low-quality and conference flags. The setters only
 * change those flags; new values apply when a later restart, format change or zero-valued format
 * update recomputes them, and all capture control goes through the held capturer until dispose
 * nulls it.
 */
package unnamed

import android.content.Context
import android.graphics.Point
import android.os.Build
import org.webrtc.AudioTrack
import org.webrtc.CapturerObserver
import org.webrtc.CameraVideoCapturer
import org.webrtc.EglBase
import org.webrtc.MediaStream
import org.webrtc.PeerConnectionFactory
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoFrame
import org.webrtc.VideoCapturer
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LocalCaptureStream(
    private val sessionType: SessionType,
    videoCapturer: VideoCapturer,
    private val context: Context,
    private val factory: PeerConnectionFactory,
    sharedContext: EglBase.Context?,
    isLowQuality: Boolean,
    isVideoConference: Boolean,
    isAudioOnlyMode: Boolean,
    audioTrackCreator: TrackProvider?,
) {
    private var videoSource: VideoSource? = null
    private var capturer: VideoCapturer? = videoCapturer
    private var textureHelper: SurfaceTextureHelper? = null
    /**
     * Initialized before the init block runs, because the frame-forwarding observer built there
     * calls it for every captured frame.
     */
    private val frameProcessor: VideoFrameProcessor = VirtualBackgroundProcessor(context)
    private var outputWidth = 0
    private var outputHeight = 0

    private var audioTrack: AudioTrack? = null

    var localStream: MediaStream? = null
        private set
    var videoTrack: VideoTrack? = null
        private set

    /**
     * Property initializers and init blocks run in declaration order, so these hold the
     * constructor values before init calls the size getters that read them.
     */
    private var lowQuality = isLowQuality
    private var videoConference = isVideoConference

    val isLowQuality: Boolean
        get() = lowQuality
    val isVideoConference: Boolean
        get() = videoConference

    init {
        this.localStream = this.factory.createLocalMediaStream("label")
        this.videoSource = this.factory.createVideoSource(videoCapturer.isScreencast)
        val surfaceTextureHelper =
            SurfaceTextureHelper.create("CaptureThread", sharedContext)
        this.textureHelper = surfaceTextureHelper
        // The capturer must be initialized with the source's observer before startCapture, or its
        // frames never reach videoSource.
        // The frames pass the virtual background on their way from the capturer to the source.
        videoCapturer.initialize(surfaceTextureHelper, this.context, this.videoSource?.capturerObserver?.let { observer ->
            object : CapturerObserver by observer {
                // Only this callback is overridden; the other observer callbacks are delegated
                // unchanged to the source's observer.
                override fun onFrameCaptured(frame: VideoFrame) {
                    // The processor gets the buffer's width, height and rotation; when it returns
                    // null the frame is dropped and never reaches the source.
                    frameProcessor.processFrame(frame, frame.buffer.width, frame.buffer.height, frame.rotation)
                        ?.let(observer::onFrameCaptured)
                }
            }
        })
        this.videoTrack = this.factory.createVideoTrack("VideoTrackID", this.videoSource)
        // In audio-only mode capture is not started, but the video track is still created and
        // added and the source format is still set, so a later restartCapture can start video
        // without rebuilding the stream.
        if (!isAudioOnlyMode) {
            videoCapturer.startCapture(this.getOutputWidth(), this.getOutputHeight(), this.frameRate)
        }
        this.localStream?.addTrack(this.videoTrack)
        if (audioTrackCreator != null) {
            audioTrack = audioTrackCreator.createTrack()
            this.localStream?.addTrack(audioTrack)
        }
        this.videoSource?.adaptOutputFormat(this.getOutputWidth(), this.getOutputHeight(), this.frameRate)
    }

    private fun applyOutputFormat(width: Int, height: Int, frameRate: Int) {
        outputWidth = width
        outputHeight = height
        // After dispose the source is null, so only the stored width and height change.
        videoSource?.adaptOutputFormat(width, height, frameRate)
    }

    // Scales the display size so that its longer side fits within 1920.
    private fun computeDimension(screenSize: Point?, widthFirst: Boolean): Int {
        if (screenSize == null) {
            return if (widthFirst) 1920 else 1080
        }

        // The side is returned unscaled while this length stays within 1920.
        val diagonal = DisplayMath.diagonalLength(screenSize.x, screenSize.y)
        if (diagonal <= 1920) {
            return if (widthFirst) screenSize.x else screenSize.y
        }

        // Example: for a 2560x1440 size whose length equals x, scale is 0.75, so the width is 1920
        // and the height is 1440 * 0.75 = 1080.
        val scale = 1920.toFloat() / diagonal
        // When the length matches neither side, the width request is scaled and the height request
        // is fixed at 1920.
        return if (diagonal == screenSize.x) {
            if (widthFirst) {
                1920
            } else {
                (screenSize.y * scale).toInt()
            }
        } else if (widthFirst) {
            (screenSize.x * scale).toInt()
        } else {
            1920
        }
    }

    private val frameRate: Int
        get() {
            // Screen sharing uses 5 fps on box devices and 10 otherwise; camera sessions use 30
            // fps on low-end devices and 24 otherwise.
            return if (this.sessionType == SessionType.ST_SCREEN_SEND) {
                if (ServerConfig.isBoxDevice()) 5 else 10
            } else {
                if (DeviceChecks.isLowEndDevice()) 30 else 24
            }
        }

    private fun getOutputHeight(): Int {
        return run by@{
            if (this.sessionType == SessionType.ST_SCREEN_SEND) {
                if (ServerConfig.isBoxDevice()) {
                    return@by 1080
                } else {
                    // Above Tiramisu the smaller of the two computed sides is used, so the height
                    // stays the shorter side in either orientation; getOutputWidth takes the
                    // larger one to match.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        return@by Math.min(
                            computeDimension(DisplayMetricsUtil.getRealSize(context), true),
                            computeDimension(DisplayMetricsUtil.getRealSize(context), false),
                        )
                    } else {
                        return@by computeDimension(DisplayMetricsUtil.getRealSize(context), false)
                    }
                }
            } else {
                if (this.isVideoConference) {
                    // Low-end devices get three quarters: 720 becomes 540 and 360 becomes 270, and
                    // the width in getOutputWidth shrinks the same way (1280 to 960, 640 to 480).
                    var defaultHeight = if (isLowQuality) 360 else 720
                    if (DeviceChecks.isLowEndDevice()) {
                        defaultHeight = defaultHeight / 4 * 3
                    }
                    return@by defaultHeight
                } else {
                    return@by LOW_HEIGHT
                }
            }
        }
    }

    private fun getOutputWidth(): Int {
        return run by@{
            if (this.sessionType == SessionType.ST_SCREEN_SEND) {
                if (ServerConfig.isBoxDevice()) {
                    return@by 1920
                } else {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        return@by Math.max(
                            computeDimension(DisplayMetricsUtil.getRealSize(context), true),
                            computeDimension(DisplayMetricsUtil.getRealSize(context), false),
                        )
                    } else {
                        return@by computeDimension(DisplayMetricsUtil.getRealSize(context), true)
                    }
                }
            }
            // Only non-screen sessions reach this point, because every screen-send branch above
            // returns.
            if (this.isVideoConference) {
                var defaultWidth = if (isLowQuality) 640 else 1280
                if (DeviceChecks.isLowEndDevice()) {
                    defaultWidth = defaultWidth / 4 * 3
                }
                return@by defaultWidth
            } else {
                return@by LOW_WIDTH
            }
        }
    }

    // A width below 320 falls back to 320x180; zero values use the defaults.
    fun updateOutputFormat(width: Int, height: Int, frameRate: Int) {
        // Example: (200, 100, 15) yields 320x180 at 15 fps, and (0, 0, 0) yields the size and rate
        // from the current flags; negative values pass through unchanged. Only the source's output
        // format changes; the capturer keeps its capture format.
        this.applyOutputFormat(
            if (width == 0) this.getOutputWidth() else (if (width in 1..319) 320 else width),
            if (height == 0) this.getOutputHeight() else (if (width in 1..319) 180 else height),
            if (frameRate == 0) this.frameRate else frameRate
        )
    }

    /**
     * Releases in order: capturer, then its texture helper, then stream, then source. Fields are nulled, so a repeated call
     * does nothing.
     */
    @Synchronized
    fun dispose() {
        this.capturer?.let {
            // The InterruptedException is caught so that the texture helper, stream and source are
            // still released.
            try {
                it.stopCapture()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            it.dispose()
            // The processor is closed only while a capturer is still held, so it is closed once,
            // on the first dispose.
            frameProcessor.close()
            this.capturer = null
        }

        this.textureHelper?.let {
            it.dispose()
            this.textureHelper = null
        }

        this.localStream?.let {
            it.dispose()
            this.localStream = null
        }

        this.videoSource?.let {
            it.dispose()
            this.videoSource = null
        }
    }

    fun restartCapture() {
        // Size and rate are recomputed here, so flag changes made through setLowQuality or
        // setVideoConference take effect on restart.
        this.capturer?.startCapture(getOutputWidth(), getOutputHeight(), frameRate)
    }

    fun stopCapture() {
        this.capturer?.let {
            try {
                it.stopCapture()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Suspends until the camera switch handler reports back; the result is true only when the
     * switch finished on the front camera.
     */
    suspend fun switchCamera2(): Boolean = suspendCoroutine { continuation ->
        if (ServerConfig.isBoxDevice()) {
            // Box devices toggle mirroring instead of switching cameras and always report false.
            this.capturer?.switchingMirror()
            continuation.resume(false)
        } else {
            val videoCapturer = this.capturer
            if (videoCapturer is CameraVideoCapturer) {
                videoCapturer.switchCamera(CameraSwitchCallback(continuation))
            } else {
                continuation.resume(false)
            }
        }
    }

    fun refreshCapture() {
        this.capturer?.reFresh()
    }

    fun changeCaptureFormat() {
        // Must be called before dispose, because dispose nulls the capturer and the non-null
        // assertion would then throw.
        this.capturer!!.changeCaptureFormat(getOutputWidth(), getOutputHeight(), frameRate)
    }

    fun setAudioEnabled(enabled: Boolean) {
        audioTrack?.setEnabled(enabled)
    }

    fun setLowQuality(mIsLowQuality: Boolean) {
        this.lowQuality = mIsLowQuality
    }

    fun setSegmentation(isSegmentation: Boolean, bgName: String?, codec: String) {
        this.capturer?.setSegmentAble(isSegmentation, bgName, codec)
        // The processor is configured with the size computed from the current flags, not the
        // values stored by updateOutputFormat.
        frameProcessor.configure(isSegmentation, bgName, getOutputWidth(), getOutputHeight(), codec)
    }

    fun setVideoConference(mIsVideoConference: Boolean) {
        this.videoConference = mIsVideoConference
    }

    fun release() {
        // Delegates to dispose, so calling both or calling either twice releases resources only
        // once.
        this.dispose()
    }

    fun interface StopListener {
        fun onStopped()
    }

    fun interface StateListener {
        fun onStateChanged(state: Boolean)
    }

    /**
     * Each callback resumes the suspended switchCamera2 call; an error resumes with false, the
     * same value a switch to the back camera gives.
     */
    class CameraSwitchCallback(private val continuation: Continuation<Boolean>) :
        CameraVideoCapturer.CameraSwitchHandler {
        override fun onCameraSwitchDone(isFrontCamera: Boolean) {
            continuation.resume(isFrontCamera)
        }

        override fun onCameraSwitchError(errorDescription: String) {
            continuation.resume(false)
        }
    }

    companion object {
        private const val TAG = "LocalMediaStream"

        /**
         * The sizes in the getters and in computeDimension are written as literals, so changing
         * these constants does not change the computed output format.
         */
        const val FULL_HD_WIDTH: Int = 1920
        const val FULL_HD_HEIGHT: Int = 1080
        const val HD_WIDTH: Int = 1280
        const val HD_HEIGHT: Int = 720
        const val SD_WIDTH: Int = 640
        const val SD_HEIGHT: Int = 360
        const val LOW_WIDTH: Int = 320
        const val LOW_HEIGHT: Int = 180

        const val SCREEN_MAX_WIDTH: Int = 1920

        const val MIN_WIDTH: Int = 320
        const val MIN_HEIGHT: Int = 180
        const val SCREEN_FPS_LOW: Int = 5
        const val SCREEN_FPS_HIGH: Int = 10
    }
}
