package unnamed

/**
 * What a logged user event did (ConferenceManager.sendEvent), sent under its value.
 */
enum class EventDetail(val value: String) {
    ModeChanged("modeChanged"),
    CameraAllOff("cameraAllOff"),
    MicAllOff("micAllOff")
}
