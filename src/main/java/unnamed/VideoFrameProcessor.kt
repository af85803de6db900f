package unnamed

import org.webrtc.VideoFrame

/** A filter on the camera's frames on their way to the video source (the virtual background). */
interface VideoFrameProcessor {
    /** The frame to send in place of the captured one, or null to send none. */
    fun processFrame(videoFrame: VideoFrame, width: Int, height: Int, frameRotation: Int): VideoFrame?

    fun configure(useFilter: Boolean, backgroundUrl: String?, vidWidth: Int, vidHeight: Int, codec: String)

    fun close()

    fun setBackgroundUrl(backgroundUrl: String, vidWidth: Int, vidHeight: Int)
}
