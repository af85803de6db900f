package unnamed

/**
 * The screen state a logged user event happened in (ConferenceManager.sendEvent sends its value);
 * the conference screen names it UiState.
 */
enum class ViewMode(val value: Int) {
    Default(0),
    CustomMode(1),
    FocusMode(2),
    TileMode(3),
    On(4),
    Off(5)
}
