/*
 * Lists the screen-layout choices offered to the user, each giving a localized label and the
 * conference layout it selects; CHANGE_PIN_SETTING has a label but no layout of its own.
 */
package unnamed

import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.RmApplication

enum class LayoutMode {
    SET_ACTIVE_SPEAKER_MODE,
    SET_TILE_MODE,
    SET_FOCUS_MODE,
    CHANGE_PIN_SETTING,
    SET_CUSTOM_MODE;

    /**
     * Looks up the text from string resources through RmApplication.context on every call rather
     * than storing it in the constant.
     */
    fun getLabel(): String {
        return when (this) {
            SET_ACTIVE_SPEAKER_MODE -> RmApplication.context.resources.getString(R.string.screen_mode_active_speaker)
            SET_TILE_MODE -> RmApplication.context.resources.getString(R.string.screen_mode_tile)
            SET_FOCUS_MODE -> RmApplication.context.resources.getString(R.string.screen_mode_focus)
            CHANGE_PIN_SETTING -> RmApplication.context.resources.getString(R.string.change_pin_setting)
            SET_CUSTOM_MODE -> RmApplication.context.resources.getString(R.string.custom_mode_setting_title)
        }
    }

    /**
     * CHANGE_PIN_SETTING takes the else branch and returns ACTIVE_SPEAKER_LAYOUT, as would any
     * constant added later without its own case.
     */
    fun getLayout(): ConferenceLayoutMode {
        return when (this) {
            SET_ACTIVE_SPEAKER_MODE -> ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT
            SET_TILE_MODE -> ConferenceLayoutMode.TILE_LAYOUT
            SET_FOCUS_MODE -> ConferenceLayoutMode.FOCUS_LAYOUT
            SET_CUSTOM_MODE -> ConferenceLayoutMode.CUSTOM_LAYOUT
            else -> ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT
        }
    }
}
