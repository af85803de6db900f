/*
 * Picks custom layout descriptions out of the incoming message stream and parses them from JSON,
 * and sends custom layout requests through the signal sender.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LayoutDescription
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LayoutDescriptionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class CustomModeSignallingManagerImpl(
    private val messageSender: SignalSender,
    private val messageClientReceiver: MessageReceiver
) : CustomLayoutSignalling {

    override fun onReceiveLayoutDescription(): Flow<LayoutDescriptionData> =
        messageClientReceiver.messages
            .filter {
                // A message passes only if the first MessageType it matches is LAYOUT_DESCRIPTION;
                // a message that matches no type yields null and is dropped.
                MessageType.values().firstOrNull { type ->
                    TopicMessageMatcher.matchesEnumType(it, type)
                } == MessageType.LAYOUT_DESCRIPTION
            }.map { message ->
                JsonParserUtils.parse(LayoutDescription::class.java, message.payload())
                    .layoutDescription
            }

    override fun sendCustomLayoutRequest(id: String) {
        // Requests the CUSTOM_LAYOUT mode for the given id, passing false as the flag.
        messageSender.meetingLayout(ConferenceLayoutMode.CUSTOM_LAYOUT, id, false)
    }
}
