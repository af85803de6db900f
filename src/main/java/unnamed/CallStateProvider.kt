/*
 * Contract for one call: streams of its title, session id and mic-muted state, current snapshot
 * values, and suspending actions on endpoints and participants.
 */
package unnamed

interface CallStateProvider {
    fun observeTitle(): CollectableFlow<String>
    fun observeSessionId(): CollectableFlow<String>
    fun observeMicMuted(): CollectableFlow<Boolean>

    val isActive: Boolean
    val selectedId: String?
    val roomName: String
    val sessionId: String

    suspend fun selectEndpoint(id: String?)
    suspend fun renameParticipant(name: String)
    suspend fun removeParticipant(endpointID: String)
    suspend fun switchLayout(type: Attendee.AttendeeType)
}
