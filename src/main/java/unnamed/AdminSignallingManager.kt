package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.PipIndexChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.StatusChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.StatusChangedReq
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceAdminGain
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceAdminGainData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceRequest
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceRequestData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * The admin's side of the conference signalling: the group voice and camera controls it sends,
 * and the admin messages that AdminDataManagerImpl observes.
 */
class AdminSignallingManager(
    private val messageSender: SignalSender,
    private val messageReceiver: MessageReceiver
) {
    /**
     * Voice control of the group; a null target means every participant.
     */
    fun setAdminState(isEnabled: Boolean, targetEndpointId: String?) {
        messageSender.voiceGroup(isEnabled, targetEndpointId)
    }

    /**
     * Camera control of the group; a null target means every participant.
     */
    fun updateAdminState(isEnabled: Boolean, targetEndpointId: String?) {
        messageSender.cameraGroupChanged(isEnabled, targetEndpointId)
    }

    fun adminGainMessages(): Flow<VoiceAdminGainData> =
        messagesOf(MessageType.VOICE_ADMIN_GAIN)
            .map { JsonParserUtils.fromJson(VoiceAdminGain::class.java, it.payload).voiceAdminGain }

    fun voiceRequestMessages(): Flow<VoiceRequestData> =
        messagesOf(MessageType.VOICE_REQUEST)
            .map { JsonParserUtils.fromJson(VoiceRequest::class.java, it.payload).voiceRequest }

    /**
     * Status changes that carry a display name.
     */
    fun displayNameMessages(): Flow<StatusChangedReq<String>> =
        messagesOf(MessageType.STATUS_CHANGED)
            .mapNotNull { JsonParserUtils.fromJson(StatusChanged::class.java, it.payload).statusChanged }
            .filter { it.displayName != null && it.endpointID != null }

    /**
     * The endpoint ids that left, from the pip index changes whose action is "leaved".
     */
    fun leftEndpoints(): Flow<String> =
        messagesOf(MessageType.PIP_INDEX_CHANGED)
            .map { JsonParserUtils.fromJson(PipIndexChanged::class.java, it.payload).pipIndexChanged }
            .filter { it.getEndpointAction() == "leaved" }
            .mapNotNull { it.getEndpoint()?.getEndpointID() }

    private fun messagesOf(type: MessageType): Flow<TopicMessage> =
        messageReceiver.messages.filter { message ->
            MessageType.values().firstOrNull { TopicMessageMatcher.matchesEnumType(message, it) } == type
        }
}
