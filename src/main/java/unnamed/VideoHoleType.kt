package unnamed

/**
 * Where an overlay leaves a hole for the video under it: the main speaker's video or a PiP tile's.
 */
enum class VideoHoleType {
    MAIN_VIDEO,
    PIP_VIDEO,
}
