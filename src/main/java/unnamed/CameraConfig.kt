package unnamed

/** The local camera's settings (ConferenceManager.switchCamera). */
object CameraConfig {
    enum class Facing { FRONT, BACK }
}
