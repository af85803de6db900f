/*
 * Defines how voice connections to endpoints are managed by ID. It covers checking connection
 * state, observing the endpoint IDs, disconnecting one or all endpoints and sending voice
 * requests.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceRequestData
import kotlinx.coroutines.flow.Flow

interface VoiceChannelController {
    fun isConnected(endpointID: String): Boolean
    fun observeEndpoints(): Flow<List<String>>
    val endpointIds: List<String>
    val status: Int
    suspend fun disconnect(endpointID: String)
    suspend fun disconnectAll()
    suspend fun sendVoiceRequest(voiceRequestData: VoiceRequestData)
}
