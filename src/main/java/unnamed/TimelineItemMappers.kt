package unnamed

import com.raltetix.remotemeeting.application.ui.timeline.TimelineMessage
import com.raltetix.remotemeeting.application.ui.timeline.TimelineMessage.EventType
import com.raltetix.remotemeeting.application.ui.timeline.TimelineMessage.MessageKind
import java.util.Locale

fun Timeline.toTimelineType(): EventType {

    val eventType = when (message.channelType) {
        ShareChannelType.CHAT -> EventType.CHAT
        ShareChannelType.IMAGE -> EventType.IMAGE
        // LOG content carries its room event (the timeline's room events are OperationMsg and
        // OperationMsgWithText). Any other content throws IllegalArgumentException.
        ShareChannelType.LOG -> {
            val targetEventType = when (message) {
                is MessageContent.OperationMsg -> (message as MessageContent.OperationMsg).roomEvent
                is MessageContent.OperationMsgWithText -> (message as MessageContent.OperationMsgWithText).roomEvent
                is MessageContent.LogMessage -> (message as MessageContent.LogMessage).eventType
                is MessageContent.LogEvent -> (message as MessageContent.LogEvent).eventType
                is MessageContent.LogNotice -> (message as MessageContent.LogNotice).eventType
                else -> throw IllegalArgumentException()
            }

            // Matches by name ignoring case. The !! throws NullPointerException when no EventType
            // has that name.
            EventType.values().firstOrNull {
                it.name.lowercase(Locale.ROOT) == targetEventType.name.lowercase(
                    Locale.ROOT
                )
            }!!
        }
    }

    return eventType
}

fun Timeline.toMessageType(): MessageKind {
    // LOG entries always become status messages. Other entries are split by isOwn.
    return if (message.channelType == ShareChannelType.LOG) {
        MessageKind.StatusMessage
    } else {
        if (this.isSelf) MessageKind.UserMessage else MessageKind.OtherMessage
    }
}

fun Timeline.toTimelineItem(): TimelineMessage {
    // TimelineMessage is Java, so its arguments go by position: the sender's name, its profile
    // image, the text (or image location), and the time.
    return TimelineMessage(
        toMessageType(),
        toTimelineType(),
        this.primaryText,
        this.secondaryText,
        this.message.body,
        this@toTimelineItem.dateTime,
    )
}
