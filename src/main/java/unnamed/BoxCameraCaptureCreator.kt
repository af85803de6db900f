/*
 * Builds WebRTC video capturers from RMBoxCameraEnumerator on two fixed ports: one for the camera
 * and one for screen sharing. The camera capturer reports freeze and error callbacks as
 * CaptureEvent values on a shared flow. That flow is returned in the capture result and also
 * exposed as events. Emission runs in coroutines launched on this object's own scope, so the
 * callbacks are not blocked. The flow has no replay, so events emitted while nothing collects are
 * not kept.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.webrtc.CameraVideoCapturer
import org.webrtc.RMBoxCameraEnumerator
import org.webrtc.VideoCapturer
import kotlin.coroutines.CoroutineContext

public class BoxCameraCaptureCreator(
    defaultMessageDispatcher: CoroutineDispatcher = Dispatchers.Default
) : CaptureCreator, CoroutineScope {

    /**
     * The scope's context holds only the dispatcher, so every launched emission runs on it.
     */
    override val coroutineContext: CoroutineContext = defaultMessageDispatcher
    private val cameraPort = "3"
    private val screenPort = "0"
    private val frameChannel = MutableSharedFlow<Event<CaptureEvent>>()

    private fun createBoxCapturer(
        port: String,
        channel: MutableSharedFlow<Event<CaptureEvent>>?
    ): VideoCapturer {
        val cameraVideoCapturer =
            RMBoxCameraEnumerator().createCapturer(port, object :
                    CameraVideoCapturer.CameraEventsHandler {
                override fun onCameraFreezed(errorDescription: String) {
                    StringBuilder().append("createVideoTrackBox onCameraFreezed : ")
                        .append(errorDescription)
                    // The emit suspends, so it has to run inside a coroutine; the callback itself
                    // cannot call it.
                    launchBlock {
                        channel?.emit(Event(CaptureEvent.CameraFreeze))
                    }
                }

                override fun onCameraOpening(cameraName: String) {
                    StringBuilder().append("LocalMedaiStream createVideoTrackBox onCameraOpening : ")
                        .append(cameraName)
                }

                override fun onFirstFrameAvailable() {}
                override fun onCameraDisconnected() {}
                override fun onCameraError(errorDescription: String) {
                    launchBlock {
                        channel?.emit(Event(CaptureEvent.CameraError))
                    }
                }

                override fun onCameraClosed() {}
            })
        return cameraVideoCapturer
    }

    override fun createVideoCapture(): CaptureResult =
        CaptureResult.CaptureCreateSuccess(
            capture = createBoxCapturer(cameraPort, frameChannel),
            flow = frameChannel
        )

    override val events: Flow<Event<CaptureEvent>>?
        get() = frameChannel

    /**
     * The screen capturer gets a null channel, so its freeze and error callbacks emit nothing, and
     * the result carries no flow.
     */
    override fun createScreenShareCapture(screenShareCreateElements: ScreenShareState): CaptureResult =
        CaptureResult.CaptureCreateSuccess(
            capture = createBoxCapturer(screenPort, null)
        )

    private fun launchBlock(block: suspend CoroutineScope.() -> Unit) {
        launch(block = block)
    }
}
