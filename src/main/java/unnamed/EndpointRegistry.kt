/*
 * Tracks endpoint ids whose voice request is enabled and publishes snapshots through a StateFlow.
 * sendVoiceRequest adds or removes an id, and disconnect and disconnectAll remove ids. Every
 * change happens under a lock on the backing list and then publishes a fresh copy, so collectors
 * never see a list that is still changing.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceRequestData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class EndpointRegistry : VoiceChannelController {
    private val endpointIdList: ArrayList<String> = ArrayList()
    private val endpointFlow: MutableStateFlow<List<String>> = MutableStateFlow(endpointIdList.toList())

    /**
     * Counts entries, duplicates included, since addEndpoint does not check for an existing id.
     */
    override val status: Int get() = synchronized(endpointIdList) { endpointIdList.size }

    private suspend fun addEndpoint(endpointId: String) {
        synchronized(endpointIdList) {
            endpointIdList.add(endpointId)
            endpointFlow.value = endpointIdList.toList()
        }
    }

    private suspend fun removeEndpoint(endpointId: String) {
        synchronized(endpointIdList) {
            // removeAll drops every copy, so one disabled request clears repeated enables of the
            // same id.
            endpointIdList.removeAll { it == endpointId }
            endpointFlow.value = endpointIdList.toList()
        }
    }

    /**
     * Reads the last published snapshot without taking the lock.
     */
    override val endpointIds: List<String>
        get() = endpointFlow.value

    override fun observeEndpoints(): Flow<List<String>> {
        return endpointFlow
    }

    override fun isConnected(endpointId: String): Boolean {
        return synchronized(endpointIdList) {
            endpointId in endpointIdList
        }
    }

    override suspend fun disconnect(endpointId: String) {
        if (isConnected(endpointId)) {
            removeEndpoint(endpointId)
        }
    }

    override suspend fun disconnectAll() {
        synchronized(endpointIdList) {
            endpointIdList.clear()
            endpointFlow.value = endpointIdList.toList()
        }
    }

    override suspend fun sendVoiceRequest(voiceRequestData: VoiceRequestData) {
        if (voiceRequestData.voiceRequestEnabled) {
            addEndpoint(voiceRequestData.endpointID)
        } else {
            removeEndpoint(voiceRequestData.endpointID)
        }
    }
}
