package unnamed

/**
 * What changed on one participant's video tile (ConferenceUiAction.UpdatePipItemState). The
 * renderable ones change what the tile itself shows (video, name, image, speaker, position); the
 * full-screen PiP view takes only those.
 */
enum class AttendeeUpdateType(val isRenderable: Boolean) {
    Mic(true),
    Camera(true),
    DisplayName(true),
    NetworkState(true),
    MainSpeaker(true),
    PipMainSpeaker(true),
    ProfileImageChange(true),
    EmojiReaction(true),
    SelfIndex(true),
    OthersIndex(true),
    PinSet(false),
    AdminPinSet(false),
    DocumentShare(false),
    ScreenShare(false),
    DocumentShareBlink(false),
    ScreenShareBlink(false),
    VoiceAdmin(false),
    VoiceRequest(false),
    Whisper(false),
}
