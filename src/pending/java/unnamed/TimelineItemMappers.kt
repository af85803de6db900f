package unnamed

import com.raltetix.remotemeeting.application.ui.timeline.TimelineMessage
import com.raltetix.remotemeeting.application.ui.timeline.TimelineMessage.EventType
import com.raltetix.remotemeeting.application.ui.timeline.TimelineMessage.MessageKind
import java.util.Locale

fun Timeline.toTimelineType(): EventType {

    val eventType = when (content.channelType) {
        ShareChannelType.CHAT -> EventType.CHAT
        ShareChannelType.IMAGE -> EventType.IMAGE
        // LOG content must be LogMessage, LogEvent or LogNotice. Any other content throws
        // IllegalArgumentException.
        ShareChannelType.LOG -> {
            val targetEventType = when (content) {
                is MessageContent.LogMessage -> (content as MessageContent.LogMessage).eventType
                is MessageContent.LogEvent -> (content as MessageContent.LogEvent).eventType
                is MessageContent.LogNotice -> (content as MessageContent.LogNotice).eventType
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
    return if (content.channelType == ShareChannelType.LOG) {
        MessageKind.StatusMessage
    } else {
        if (this.isOwn) MessageKind.UserMessage else MessageKind.OtherMessage
    }
}

fun Timeline.toTimelineItem(): TimelineMessage {
    return TimelineMessage(
        type = toMessageType(),
        eventType = toTimelineType(),
        status = this.primaryText,
        who = this.secondaryText,
        message = this.content.text,
        timestampNs = this@toTimelineItem.timestamp,
    )
}
