package unnamed

/**
 * The views a video track can be drawn on (ConferenceRenderer, VideoSinkManager and the
 * conference screens register a sink under each).
 */
enum class RendererType {
    Main, SelfMain, Pip, PipSelf, PipOther, DualSelf, DualOther, DivideModeMain, DivideModeSelf,
    ShareModeRender, BoxShareModeRender, CUSTOM
}
