/*
 * Models the three outcomes of creating a video capturer; only success carries the capturer and an
 * optional event flow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import org.webrtc.VideoCapturer

sealed class CaptureResult {
    object CaptureCreateIdle : CaptureResult()
    object CaptureCreateError : CaptureResult()
    data class CaptureCreateSuccess(
        val capture: VideoCapturer,
        val flow: Flow<Event<CaptureEvent>>? = null
    ) : CaptureResult()
}
