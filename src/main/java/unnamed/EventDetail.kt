package unnamed

/**
 * What a logged user event did (ConferenceManager.sendEvent), sent under its value. The conference
 * screen names these EventTarget / EventAction / EventLabel.
 */
enum class EventDetail(val value: String) {
    ModeChanged("modeChanged"),
    CameraAllOff("cameraAllOff"),
    MicAllOff("micAllOff"),
    Camera("camera"),
    Mic("mic"),
    DocumentShare("documentShare"),
    Exit("exit"),
    Lock("lock"),
    ModeratorMode("moderatorMode"),
    ParticipateList("participateList"),
    Pin("pin"),
    ScreenMode("screenMode"),
    TimeLine("timeLine"),
    InviteClose("inviteClose"),
    Reaction("reaction"),
    Invite("invite"),
    Minute("minute"),
    Record("record")
}
