/*
 * Declares what a WebRTC session exposes: frame delivery, messaging, muting, capture and camera
 * control, and access to the local and remote video tracks and media streams, any of which may be
 * null. Listeners and observers are registered through it too.
 */
package unnamed

import org.webrtc.MediaStream
import org.webrtc.VideoTrack
import unnamed.LocalCaptureStream.StateListener

interface RtcSession {

    fun addObserver(observer: ScreenShareState)
    fun deliverFrame(sessionType: SessionType, width: Int, height: Int, frameRate: Int)
    fun release()
    fun close()
    fun setListener(listener: StateListener?)

    fun sendMessage(flag: Boolean, target: String?, message: String)
    fun setMuted(muted: Boolean)
    fun refreshCapture()
    fun stopCapture()
    fun stop()
    fun switchCamera()
    fun getRemoteVideoTrack(): VideoTrack?
    fun getRemoteStream(): MediaStream?
    fun getLocalVideoTrack(): VideoTrack?
    fun getLocalStream(): MediaStream?
    fun isConnected(): Boolean
    fun resume()
    fun pause()
}
