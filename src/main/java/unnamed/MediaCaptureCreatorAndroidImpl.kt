/*
 * Builds WebRTC capturers for the front camera and for screen sharing, and returns each one as a
 * CaptureResult. Hardware callbacks from both capturers are turned into CaptureEvent values. These
 * are emitted on one shared flow, which callers read through events. The callbacks are plain
 * functions while emit suspends, so each emission is launched as a coroutine on the injected
 * dispatcher. That dispatcher is also this scope's whole context.
 */
package unnamed

import android.content.Context
import android.media.projection.MediaProjection
import android.os.Build
import androidx.annotation.RequiresApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.webrtc.CameraVideoCapturer
import org.webrtc.RMMobileCameraEnumerator
import org.webrtc.ScreenCapturerAndroid

class MediaCaptureCreatorAndroidImpl(
    val context: Context,
    private val defaultMessageDispatcher: CoroutineDispatcher = Dispatchers.Default
) : CaptureCreator, CoroutineScope {

    /**
     * The context holds only the dispatcher and no Job, so coroutines launched here have no parent
     * that could cancel them together.
     */
    override val coroutineContext: CoroutineContext
        get() = defaultMessageDispatcher

    override val events: Flow<Event<CaptureEvent>>?
        get() = eventChannel

    /**
     * Default MutableSharedFlow has no replay and no buffer. Emit suspends until every current
     * collector takes the event, and with no collector the event is dropped.
     */
    private val eventChannel = MutableSharedFlow<Event<CaptureEvent>>()

    override fun createVideoCapture(): CaptureResult {
        return RMMobileCameraEnumerator(context).run {
            val names = deviceNames
            // A null or empty name list means there is no camera to pick.
            if (names.isNullOrEmpty()) return CaptureResult.CaptureCreateError
            names.forEach {
                // Only the first front-facing name in enumeration order is used. For example,
                // names [back, front1, front2] yield a capturer for front1.
                if (isFrontFacing(it)) {
                    return CaptureResult.CaptureCreateSuccess(
                        createCapturer(it, object : CameraVideoCapturer.CameraEventsHandler {
                            override fun onCameraError(errorDescription: String) {
                                // Errors and disconnects both map to CameraError, so collectors
                                // can't tell them apart.
                                launch { eventChannel.emit(Event(CaptureEvent.CameraError)) }
                            }

                            override fun onCameraDisconnected() {
                                launch { eventChannel.emit(Event(CaptureEvent.CameraError)) }
                            }

                            override fun onCameraFreezed(errorDescription: String) {
                                launch { eventChannel.emit(Event(CaptureEvent.CameraFreeze)) }
                            }

                            // Opening, first-frame and close callbacks emit nothing.
                            override fun onCameraOpening(cameraName: String) {
                            }

                            override fun onFirstFrameAvailable() {

                            }

                            override fun onCameraClosed() {

                            }
                        }), eventChannel
                    )
                }
            }

            // Reached when cameras exist but none is front-facing.
            return CaptureResult.CaptureCreateError
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun createScreenShareCapture(screenShareCreateElements: ScreenShareState): CaptureResult {
        // Any other ScreenShareState subtype gets CaptureCreateError.
        if (screenShareCreateElements is ScreenShareState.AndroidScreenShare)
            return CaptureResult.CaptureCreateSuccess(
                ScreenCapturerAndroid(
                    screenShareCreateElements.intent,
                    object : MediaProjection.Callback() {
                        override fun onStop() {
                            super.onStop()
                            // Fired when the media projection ends, after the base callback has
                            // run.
                            launch { eventChannel.emit(Event(CaptureEvent.ScreenShareStop)) }
                        }
                    })
            )
        return CaptureResult.CaptureCreateError
    }
}
