package unnamed

/**
 * What a capturer reports while it runs: camera failures, the end of a screen share, and the
 * capture stopping, being interrupted or restarting.
 */
enum class CaptureEvent {
    CameraError,
    CameraFreeze,
    ScreenShareStop,
    Stopped,
    Interrupted,
    Restarted,
}
