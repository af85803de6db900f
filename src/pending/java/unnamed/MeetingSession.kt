package unnamed

/**
 * Properties read the current state, suspend setters change it, and the observe functions stream
 * later changes.
 */
interface MeetingSession {
    val sessionId: String
    val displayName: String
    val meetingUrl: String
    val hostId: String
    val userName: String
    val title: String
    val description: String
    val color: String
    val id: String
    val isRecording: Boolean
    val isDemoMode: Boolean
    val mode: ConferenceLayoutMode
    val participantCount: Int
    val connectionType: Conference.ContentType
    /**
     * This is the only mutable property, so it can be assigned directly without a suspending
     * setter.
     */
    var connectionState: Conference.AccessLevel
    val role: Int
    val startTime: Long
    val activeSpeakerID: String?
    val isSttSupported: Boolean
    val sortOrder: Int

    suspend fun setRecordingEnabled(set: Boolean)
    suspend fun setDemoMode(isDemoMode: Boolean)
    suspend fun setTitle(title: String)
    suspend fun setDescription(description: String)
    suspend fun setColor(color: String)
    suspend fun setId(id: String)
    suspend fun setMode(mode: ConferenceLayoutMode)
    suspend fun setUserName(name: String)
    suspend fun setAccessCode(code: String)
    suspend fun setStartTime(startTime: Long)
    suspend fun setSttSupported(serverSupportSTT: Boolean)
    /**
     * Accepts null, while observeMeetingId emits only non-null strings.
     */
    suspend fun setMeetingId(id: String?)
    suspend fun setMaxUser(maxUser: Int)
    suspend fun setMeetingUrl(url: String)
    suspend fun setContentType(type: Conference.ContentType)
    /**
     * Null is allowed here, matching the nullable activeSpeakerID.
     */
    suspend fun setActiveSpeakerId(id: String?)
    suspend fun setDisplayTitle(title: String)
    suspend fun setSortOrder(number: Int)

    fun observeId(): CollectableFlow<String>
    fun observeColor(): CollectableFlow<String>
    fun observeDescription(): CollectableFlow<String>
    fun observeUrl(): CollectableFlow<String>
    fun observeTitle(): CollectableFlow<String>
    fun observeParticipantCount(): CollectableFlow<Int>
    fun observeDisplayName(): CollectableFlow<String>
    fun observeUserCount(): CollectableFlow<Int>
    fun observeConnectionType(): CollectableFlow<Conference.ContentType>
    fun observeMode(): CollectableFlow<ConferenceLayoutMode>
    fun observeMeetingId(): CollectableFlow<String>
    fun observeStatus(): CollectableFlow<Boolean>
    fun getElapsedTime(): CollectableFlow<Long>

    fun setEndpointManagerFactory(factory: EndpointManagerFactory)

    /**
     * Both the argument and the result may be null.
     */
    fun resolveEndpoint(endpoint: String?): String?
    fun resolveEndpointId(endpointID: String?): String?
}
