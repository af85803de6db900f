package unnamed

/**
 * Where a sent video comes from: the device camera, or the HDMI capture of a box device.
 */
object VideoSource {
    enum class VideoSourceType { CAMERA, HDMI }
}
