/*
 * Renderer and screen-state kinds, each tied to an integer value. Every nonzero value is a
 * distinct power of two, so ORing several values never hides which ones were set.
 */
package unnamed

enum class ScreenRendererType(val value: Int) {
    none(0),
    mainScreenRenderer(1),
    selfMainScreenRenderer(2),
    screenShareRenderer(4),
    sharePipRendererFullScreenMode(8),
    activeModePipScreen(16),
    sharePipRendererActiveMode(32),
    divideModeScreen(256),
    startModeDocumentConference(4096),
    startModeScreenShareReady(8192),
    startModeScreenSelfSharing(16384),
    documentShareView(65536),
    documentShareMenu(131072),
    stateHDMarkIcon(1048576),
    stateView(2097152),
    seminarModeEmpty(16777216),
    CUSTOM_MODE_MAIN_SPEAKER_NAME(33554432)
}
