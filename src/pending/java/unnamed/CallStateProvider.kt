package unnamed

interface CallStateProvider {
    fun observeTitle(): ValueFlow<String>
    fun observeSessionId(): ValueFlow<String>
    fun observeMicMuted(): ValueFlow<Boolean>

    val isActive: Boolean
    val selectedId: String?
    val roomName: String
    val sessionId: String

    /**
     * Accepts null, the same type as selectedId.
     */
    suspend fun selectEndpoint(id: String?)
    suspend fun renameParticipant(name: String)
    suspend fun removeParticipant(endpointID: String)
    suspend fun switchLayout(type: Attendee.AttendeeType)
}
