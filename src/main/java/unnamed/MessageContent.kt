package unnamed

/**
 * What a timeline entry carries: chat text, a shared image, or a logged room event. channelType
 * tells the chat, image and log channels apart; body is the text sent for the entry.
 */
sealed class MessageContent(val channelType: ShareChannelType) {
    abstract val body: String

    data class Text(val text: String) : MessageContent(ShareChannelType.CHAT) {
        override val body get() = text
    }

    data class ImageData(val source: ImageSource) : MessageContent(ShareChannelType.IMAGE) {
        override val body get() = source.location
    }

    data class Image(val type: RoomEventType, val image: ImageData) : MessageContent(ShareChannelType.IMAGE) {
        override val body get() = image.body
    }

    data class OperationMsg(val roomEvent: RoomEventType) : MessageContent(ShareChannelType.LOG) {
        override val body get() = roomEvent.name
    }

    data class OperationMsgWithText(val roomEvent: RoomEventType, val text: String) : MessageContent(ShareChannelType.LOG) {
        override val body get() = text
    }

    data class LogMessage(val eventType: RoomEventType) : MessageContent(ShareChannelType.LOG) {
        override val body get() = eventType.name
    }

    data class LogEvent(val eventType: RoomEventType) : MessageContent(ShareChannelType.LOG) {
        override val body get() = eventType.name
    }

    data class LogNotice(val eventType: RoomEventType) : MessageContent(ShareChannelType.LOG) {
        override val body get() = eventType.name
    }
}
