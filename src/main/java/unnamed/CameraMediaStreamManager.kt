/*
 * Owns the camera stream and the screen-share stream of a WebRTC session. Both are created from
 * CaptureCreator, and their collectors share one SupervisorJob-backed scope on
 * Dispatchers.Default. From construction on, CHANGE_MEDIA_CONSTRAINTS messages are parsed, and
 * their sizes and frame rates are pushed into whichever streams exist. resume builds the camera
 * stream once, and addObserver replaces the screen stream on each call; stopCapture, release and
 * close dispose them again, after which the getters return null. Capture events from both creators
 * are forwarded to the optional StatusCodes listener as release or reset calls.
 */
package unnamed

import android.content.Context
import android.os.Build
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.ChangeMediaConstraints
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.ChangeMediaConstraintsRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import org.webrtc.EglBase
import org.webrtc.MediaStream
import org.webrtc.PeerConnectionFactory
import org.webrtc.VideoTrack
import kotlin.coroutines.CoroutineContext

class CameraMediaStreamManager(
    val isLowQualityConference: Boolean,
    val isVideoConference: Boolean,
    private val mediaCaptureCreator: CaptureCreator,
    val factory: PeerConnectionFactory,
    val messageClientReceiver: MessageReceiver,
    val appContext: Context,
    val eglContext: EglBase.Context,
    private val audioOnlyMode: Boolean,
    private val useNoiseCanceling: Boolean,
    val conferenceEventListener: StatusCodes? = null
) : RtcSession, CoroutineScope {

    /**
     * Camera stream built with SessionType.ST_VIDEO_SEND by resume and cleared by stopCapture;
     * null means no camera capture exists.
     */
    private var cameraStream: LocalCaptureStream? = null

    /**
     * Screen-share stream, replaced by addObserver and cleared by release or close.
     */
    private var screenStream: LocalCaptureStream? = null

    /**
     * Handle of the running screen-events collector; null until the first addObserver.
     */
    private var screenEventsJob: Job? = null

    /**
     * Tri-state guard shared by switchCamera and stop: null lets either run first, after which
     * each runs only if the other ran last, so repeating the same call does nothing.
     */
    private var cameraMuted: Boolean? = null

    /**
     * Parent job of every coroutine launched here; as a SupervisorJob, one failing collector does
     * not cancel the others.
     */
    var coroutineScope: Job = SupervisorJob()

    // Recomputed on every access so a replaced job takes effect
    override val coroutineContext: CoroutineContext
        get() = coroutineScope + Dispatchers.Default

    /**
     * Last value given to setMuted, true until then; isConnected reports it and resume applies it
     * to each newly built camera stream.
     */
    private var micEnabled: Boolean = true

    init {
        // Starts at construction and runs until coroutineScope's job is cancelled.
        CoroutineScope(coroutineContext).launch {
            messageClientReceiver
                .messages
                // Only messages whose first matching type is CHANGE_MEDIA_CONSTRAINTS pass
                .filter { message ->
                    MessageType.values()
                        .firstOrNull { type -> TopicMessageMatcher.matchesEnumType(message, type) } ==
                            MessageType.CHANGE_MEDIA_CONSTRAINTS
                }
                .mapNotNull { message ->
                    runCatching {
                        // A payload that fails to parse is printed and dropped by mapNotNull, so
                        // one bad message does not end collection; an exception from messages
                        // itself is caught below and completes the flow, after which no further
                        // constraints are applied.
                        JsonParserUtils.fromJson(
                            ChangeMediaConstraintsRepo::class.java,
                            message.payload()
                        ).changeMediaConstraints
                    }.onFailure { it.printStackTrace() }.getOrNull()
                }
                .catch { it.printStackTrace() }
                .collect { changeConstraints ->
                    applyMediaConstraints(changeConstraints)
                }
        }
    }



    /**
     * Acts only on the screen stream and does nothing without one.
     */
    override fun pause() {
        // On SDK levels above TIRAMISU only the capture format is changed; on older levels capture
        // is stopped, restarted and given an output format of 0, 0, 0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            screenStream?.changeCaptureFormat()
        } else {
            screenStream?.apply {
                stopCapture()
                restartCapture()
                updateOutputFormat(0, 0, 0)
            }
        }
    }

    override fun switchCamera() {
        if (cameraMuted != true) {
            // Example: starting from null, switchCamera restarts capture and sets true; a second
            // switchCamera is skipped until stop sets false.
            cameraStream?.restartCapture()
            cameraMuted = true
        }
    }

    override fun stop() {
        if (cameraMuted != false) {
            cameraStream?.stopCapture()
            cameraMuted = false
        }
    }

    override fun refreshCapture() {
        screenStream?.refreshCapture()
    }

    override fun stopCapture() {
        // Disposes only the camera stream; the screen stream is left to release.
        cameraStream?.dispose()
        cameraStream = null
    }

    /**
     * mainVideo goes to the camera stream and screenShare to the screen stream; a missing section
     * or a missing stream is skipped. Example: a message with only mainVideo at 640x360 and 15 fps
     * changes the camera output and leaves screen share unchanged.
     */
    fun applyMediaConstraints(changeMediaConstraints: ChangeMediaConstraints) {
        changeMediaConstraints.mainVideo?.also {
            cameraStream?.updateOutputFormat(
                it.videoWidth,
                it.videoHeight,
                it.frameRate
            )
        }

        changeMediaConstraints.screenShare?.also {
            screenStream?.updateOutputFormat(
                it.videoWidth,
                it.videoHeight,
                it.frameRate
            )
        }
    }

    override fun release() {
        screenStream?.dispose()
        screenStream = null
    }

    /**
     * Camera first, then screen; both fields end up null, so calling it again does nothing.
     */
    override fun close() {
        stopCapture()
        release()
    }

    /**
     * Forwards the segmentation flag, background name and codec to the camera stream; ignored when
     * no camera stream exists.
     */
    override fun sendMessage(isSegmentation: Boolean, bgName: String?, codec: String) {
        cameraStream?.apply {
            setSegmentation(isSegmentation, bgName, codec)
        }
    }

    override fun setListener(listener: LocalCaptureStream.StateListener?) {
        // Runs on Dispatchers.Default, so the listener is called off the caller's thread; it
        // receives false when no camera stream exists, and a null listener is never called.
        CoroutineScope(coroutineContext).launch {
            if (listener != null) {
                listener.onStateChanged(cameraStream?.switchCamera2() ?: false)
            }
        }
    }

    /**
     * The getters map the camera stream to getLocalVideoTrack and getRemoteStream, and the screen
     * stream to getRemoteVideoTrack and getLocalStream.
     */
    override fun getLocalVideoTrack(): VideoTrack? {
        return cameraStream?.videoTrack
    }

    override fun getRemoteVideoTrack(): VideoTrack? {
        return screenStream?.videoTrack
    }

    override fun getRemoteStream(): MediaStream? {
        return cameraStream?.localStream
    }

    override fun getLocalStream(): MediaStream? {
        return screenStream?.localStream
    }

    /**
     * Returns the last setMuted value, true before any call.
     */
    override fun isConnected(): Boolean {
        return micEnabled
    }

    @Throws(MediaCaptureException::class)
    override fun addObserver(screenShareCreateElements: ScreenShareState) {
        // The old screen stream is disposed before creation is tried, so a failed attempt leaves
        // screenStream null as well as throwing.
        screenStream?.dispose()
        screenStream = null

        val screenShareCreateResult = mediaCaptureCreator.createScreenShareCapture(screenShareCreateElements)

        if (screenShareCreateResult is CaptureResult.CaptureCreateSuccess) {
            // Screen share is never low quality, always counts as a video conference and gets no
            // audio track creator.
            screenStream = LocalCaptureStream(
                sessionType = SessionType.ST_SCREEN_SEND,
                videoCapturer = screenShareCreateResult.capture,
                context = appContext,
                factory = factory,
                sharedContext = eglContext,
                isLowQuality = false,
                isVideoConference = true,
                isAudioOnlyMode = false,
                audioTrackCreator = null
            )
        } else {
            throw MediaCaptureException()
        }

        // Every call launches a new collector and cancels the previous one.
        screenEventsJob?.cancel()
        screenEventsJob = CoroutineScope(coroutineContext).launch {
            // If events is null the job completes at once; each event whose content is non-null
            // calls release on the listener.
            mediaCaptureCreator
                .events
                ?.collect { event ->
                    event.peekContent()?.let {
                        conferenceEventListener?.release()
                    }
                }
        }
    }

    /**
     * Only ST_SCREEN_SEND and ST_VIDEO_SEND are routed; any other session type is ignored.
     */
    override fun deliverFrame(sessionType: SessionType, width: Int, height: Int, frameRate: Int) {
        if (sessionType == SessionType.ST_SCREEN_SEND) {
            screenStream?.updateOutputFormat(width, height, frameRate)
        } else if (sessionType == SessionType.ST_VIDEO_SEND) {
            cameraStream?.updateOutputFormat(width, height, frameRate)
        }
    }

    /**
     * value is passed as the audio-enabled flag, so true turns the camera stream's audio on; it is
     * stored even without a camera stream so that resume can apply it later.
     */
    override fun setMuted(value: Boolean) {
        cameraStream?.setAudioEnabled(value)
        micEnabled = value
    }

    /**
     * Does nothing while a camera stream exists; a failed creation leaves the field null, so a
     * later call tries again.
     */
    override fun resume() {
        if (cameraStream != null) {
            return
        }

        val cameraCreateResult = mediaCaptureCreator.createVideoCapture()

        if (cameraCreateResult is CaptureResult.CaptureCreateSuccess) {
            cameraStream =
                LocalCaptureStream(
                    sessionType = SessionType.ST_VIDEO_SEND,
                    videoCapturer = cameraCreateResult.capture,
                    context = appContext,
                    factory = factory,
                    sharedContext = eglContext,
                    isLowQuality = isLowQualityConference,
                    isVideoConference = isVideoConference,
                    isAudioOnlyMode = audioOnlyMode,
                    audioTrackCreator = AudioTrackProvider(factory, useNoiseCanceling)
                )
            // The new stream's audio track follows the mic's last setMuted.
            cameraStream?.setAudioEnabled(micEnabled)

            // Stopped and Interrupted call release on the listener and Restarted calls reset;
            // other events and a null flow do nothing. Each successful resume starts one such
            // collector.
            CoroutineScope(coroutineContext).launch {
                cameraCreateResult.flow?.map { it.peekContent() }?.collect {
                    when (it) {
                        CaptureEvent.Stopped -> conferenceEventListener?.release()
                        CaptureEvent.Interrupted -> conferenceEventListener?.release()
                        CaptureEvent.Restarted -> conferenceEventListener?.reset()
                        else -> Unit
                    }
                }
            }
        } else {
            return
        }
    }
}
