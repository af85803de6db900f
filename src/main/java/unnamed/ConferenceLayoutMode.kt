package unnamed

/**
 * The meeting layouts. value is the mode name the layout messages carry.
 */
enum class ConferenceLayoutMode(val value: String) {
    ACTIVE_SPEAKER_LAYOUT("activeSpeaker"),
    TILE_LAYOUT("tile"),
    FOCUS_LAYOUT("focus"),
    CUSTOM_LAYOUT("custom");

    companion object {
        /** An unknown or missing mode reads as the active-speaker layout. */
        @JvmStatic
        fun fromMode(mode: String?): ConferenceLayoutMode =
            values().firstOrNull { it.value == mode } ?: ACTIVE_SPEAKER_LAYOUT
    }
}
