/*
 * Describes one entry of a conference menu: its MenuItemType plus mutable on/off, enabled and
 * message-count state. The type is mapped to a drawable icon and a title string resource.
 * Classification predicates group the types into toggleable, list and "special" sets, which
 * callers can test independently. The icon and title methods take the toggle or enable flag as an
 * argument rather than reading isOnOff or isEnable. Drawables are loaded from
 * RmApplication.context's resources on each call, with no caching.
 */
package unnamed

import android.graphics.drawable.Drawable
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.RmApplication

data class ConferenceMenuItemType(
    val type: MenuItemType,
    var isOnOff: Boolean = false,
    var isEnable: Boolean = true,
    var messageCount: Int = 0,
) {

    /**
     * Seven types that act as on/off switches; PARTICIPANTS_LIST also has a two-state icon but is
     * counted by isListItem instead.
     */
    private fun isToggleable(): Boolean {
        return when (type) {
            MenuItemType.VOICE_REQUEST,
            MenuItemType.LOCK,
            MenuItemType.MIC_ENABLE,
            MenuItemType.CAMERA_ENABLE,
            MenuItemType.RECORDING,
            MenuItemType.ADMIN_MODE,
            MenuItemType.SCREEN_SHARE_MODE,
            -> true
            else -> false
        }
    }

    fun isListItem() = when (type) {
        MenuItemType.TIMELINE,
        MenuItemType.PARTICIPANTS_LIST,
        -> true
        else -> false
    }

    /**
     * The toggleable and list sets do not overlap, so this is true for nine types. TIMELINE is
     * true through isListItem; INVITE is false.
     */
    fun hasSpecialState() = isToggleable() || isListItem()

    /**
     * An independent grouping of eight types. TIMELINE, PARTICIPANTS_LIST and SCREEN_SHARE_MODE
     * are also in hasSpecialState, so neither predicate implies the other.
     */
    fun isSpecialItem(): Boolean {
        return when (type) {
            MenuItemType.INVITE,
            MenuItemType.DOCUMENT_SHARE,
            MenuItemType.MINUTES,
            MenuItemType.TIMELINE,
            MenuItemType.PARTICIPANTS_LIST,
            MenuItemType.SCREEN_SHARE_MODE,
            MenuItemType.INFORMATION,
            MenuItemType.BACKGROUND,
            -> true
            else -> false
        }
    }

    /**
     * toggleState chooses between two drawables for the two-state types and is ignored by the
     * rest; LAYOUT_MODE always gets the speaker icon here, with per-mode icons coming from
     * getScreenModeDrawable.
     */
    fun getMenuIcon(toggleState: Boolean): Drawable {
        // This when has no else branch, so a new MenuItemType constant will not compile until it
        // gets an icon here and a title in getTitleResId.
        val iconRes = when (type) {
            MenuItemType.VOICE_REQUEST -> if (toggleState) R.drawable.ic_meeting_menu_voice_req_selected else R.drawable.ic_meeting_menu_voice_req
            MenuItemType.LOCK -> if (toggleState) R.drawable.meeting_menu_key_lock_drawable else R.drawable.meeting_menu_key_open
            MenuItemType.INVITE -> R.drawable.meeting_menu_invite_drawable
            MenuItemType.SWITCH_CAMERA -> R.drawable.meeting_menu_view_drawable
            MenuItemType.CAMERA_ENABLE -> if (toggleState) R.drawable.meeting_menu_movie_on_drawable else R.drawable.meeting_menu_movie_off_drawable
            MenuItemType.DOCUMENT_SHARE -> R.drawable.meeting_menu_document_share_drawable
            MenuItemType.MIC_ENABLE -> if (toggleState) R.drawable.meeting_menu_mic_on_drawable else R.drawable.meeting_menu_mic_off_drawable
            MenuItemType.MINUTES -> R.drawable.meeting_menu_minuts_drawable
            MenuItemType.TIMELINE -> R.drawable.meeting_menu_timeline_drawable
            MenuItemType.RECORDING -> if (toggleState) R.drawable.meeting_menu_record_stop_drawable else R.drawable.meeting_menu_record_drawable
            MenuItemType.ADMIN_MODE -> if (toggleState) R.drawable.crown_on else R.drawable.ic_meeting_menu_voice_admin
            MenuItemType.PARTICIPANTS_LIST -> if (toggleState) R.drawable.ic_meeting_menu_voice_req_selected else R.drawable.menu_voice_request_list_drawable
            MenuItemType.FINISH_CONFERENCE -> R.drawable.quit_meeting_mobile_drawable
            MenuItemType.LAYOUT_MODE -> R.drawable.ic_menu_screen_mode_speaker
            MenuItemType.SCREEN_SHARE_MODE -> if (toggleState) R.drawable.ic_icon_doc_screen_off else R.drawable.ic_icon_doc_screen_on
            MenuItemType.INFORMATION -> R.drawable.ic_meeting_menu_information
            MenuItemType.BACKGROUND -> R.drawable.ic_meeting_menu_background
        }
        // The drawable is resolved with a null theme, so no theme attributes are applied.
        return RmApplication.context.resources.getDrawable(iconRes, null)
    }

    /**
     * A null or unlisted mode falls back to the active-speaker icon, the same one getMenuIcon uses
     * for LAYOUT_MODE.
     */
    fun getScreenModeDrawable(mode: ConferenceLayoutMode?): Drawable {
        val drawableRes = when (mode) {
            ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT -> R.drawable.ic_menu_screen_mode_speaker
            ConferenceLayoutMode.TILE_LAYOUT -> R.drawable.ic_menu_screen_mode_tile
            ConferenceLayoutMode.FOCUS_LAYOUT -> R.drawable.ic_menu_screen_mode_focus
            ConferenceLayoutMode.CUSTOM_LAYOUT -> R.drawable.ic_menu_screen_mode_custom
            else -> R.drawable.ic_menu_screen_mode_speaker
        }
        return RmApplication.context.resources.getDrawable(drawableRes, null)
    }

    /**
     * Returns a resource id, not text. The flag changes the title only for LOCK and
     * SCREEN_SHARE_MODE; for LOCK, true gives the unlock title.
     */
    fun getTitleResId(enable: Boolean): Int {
        return when (type) {
            MenuItemType.VOICE_REQUEST -> R.string.voice_request
            MenuItemType.LOCK -> if (enable) R.string.conference_menu_unlock else R.string.conference_lock
            MenuItemType.INVITE -> R.string.invite
            MenuItemType.SWITCH_CAMERA -> R.string.menu_flip
            MenuItemType.CAMERA_ENABLE -> R.string.camera
            MenuItemType.DOCUMENT_SHARE -> R.string.document_share
            MenuItemType.MIC_ENABLE -> R.string.mic
            MenuItemType.MINUTES -> R.string.minutes
            MenuItemType.TIMELINE -> R.string.timeline
            MenuItemType.RECORDING -> R.string.menu_recording
            MenuItemType.ADMIN_MODE -> R.string.admin_mode
            MenuItemType.PARTICIPANTS_LIST -> R.string.attendee_list
            MenuItemType.FINISH_CONFERENCE -> R.string.exit
            MenuItemType.LAYOUT_MODE -> R.string.menu_change_layout
            MenuItemType.SCREEN_SHARE_MODE -> if (enable) R.string.screen_share_stop else R.string.screen_share
            MenuItemType.INFORMATION -> R.string.conference_menu_info_title
            MenuItemType.BACKGROUND -> R.string.background
        }
    }

    enum class MenuItemType {
        VOICE_REQUEST,
        LOCK,
        INVITE,
        SWITCH_CAMERA,
        CAMERA_ENABLE,
        DOCUMENT_SHARE,
        MIC_ENABLE,
        MINUTES,
        TIMELINE,
        RECORDING,
        ADMIN_MODE,
        PARTICIPANTS_LIST,
        FINISH_CONFERENCE,
        LAYOUT_MODE,
        SCREEN_SHARE_MODE,
        INFORMATION,
        BACKGROUND,
    }
}
