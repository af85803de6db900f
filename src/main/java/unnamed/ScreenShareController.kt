package unnamed

import android.content.Intent

/**
 * Starts the local screen share: asks for the capture permission, then captures the screen and
 * sends it over the media connection.
 */
interface ScreenShareController {
    fun startScreenShare(webRtcConnectionManager: WebRtcConnectionManager?, intent: Intent)
    fun startScreenSharePermission(webRtcConnectionManager: WebRtcConnectionManager?)
    fun stop()
}
