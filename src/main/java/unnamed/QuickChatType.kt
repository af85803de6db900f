package unnamed

/**
 * The live-meeting bot's quick chat messages (LiveMeetingMessageData.messageType names one): the
 * text shown and posted, and whether it goes to the timeline as a chat or a link. No file of the
 * program names a message type, so none stands here: valueOf refuses every type and the meeting
 * screen drops the message, as its own catch provides.
 */
enum class QuickChatType(val messageResId: Int, val contentResId: Int, val isTimelineMessage: Boolean, val isLinkUrl: Boolean);
