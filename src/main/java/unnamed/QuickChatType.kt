package unnamed

import com.raltetix.remotemeeting.application.R

/**
 * The live-meeting bot's quick chat messages (LiveMeetingMessageData.messageType names one): the
 * text shown and posted, and whether it goes to the timeline as a chat or a link. The bot sends a
 * welcome and a link to its guide; any other type is refused by valueOf, and the meeting screen
 * drops that message, as its own catch provides.
 */
enum class QuickChatType(val messageResId: Int, val contentResId: Int, val isTimelineMessage: Boolean, val isLinkUrl: Boolean) {
    WELCOME(R.string.live_meeting_welcome_message, R.string.live_meeting_welcome_content, true, false),
    GUIDE_LINK(R.string.live_meeting_guide_message, R.string.live_meeting_guide_content, true, true);
}
