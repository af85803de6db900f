package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LayoutDescription
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LayoutDescriptionParseData

class CustomModeSignallingManagerImpl(
    private val messageSender: SignalSender,
    private val messageClientReceiver: MessageReceiver
) : CustomLayoutSignalling {

    /**
     * Each kept message's payload is parsed, and only its layoutDescription field is emitted.
     */
    override fun onReceiveLayoutDescription(): Flow<LayoutDescriptionParseData> =
        messageClientReceiver.receivedMessages()
            .filter {
                // Only the first MessageType that matches decides; a message also matching an
                // earlier type is dropped here.
                MessageType.values().firstOrNull { type ->
                    TopicMessageMatcher.matchesEnumType(it, type)
                } == MessageType.LAYOUT_DESCRIPTION
            }.map { message ->
                JsonParserUtils.parse(LayoutDescription::class.java, message.payload())
                    .layoutDescription
            }

    override fun sendCustomLayoutRequest(id: String) {
        messageSender.send(ConferenceLayoutMode.CUSTOM_LAYOUT, id, false)
    }
}
