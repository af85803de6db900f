/*
 * Describes the state of one meeting session as a contract. Current values are read through
 * properties and getters, changes go through setters, and many values can also be watched as
 * StateFlow streams. Implementations also take an EndpointManager listener and map endpoint
 * identifiers.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

interface MeetingSession {
    val sessionId: String?
    val displayName: String
    val meetingUrl: String
    val hostId: String
    val hostName: String
    val url: String
    val color: String
    val id: String
    val isRecording: Boolean
    val isDemoMode: Boolean
    val isConnected: Boolean
    val mode: ConferenceLayoutMode
    val participantCount: Int
    val connectionType: Conference.ContentType
    /**
     * The only state with a plain (not suspending) setter.
     */
    val connectionState: Conference.AccessLevel
    val role: Int
    val sortOrder: Int
    /**
     * Unlike the other properties, elapsed time is itself a StateFlow, read through its value or
     * collected.
     */
    val elapsedTime: StateFlow<Long>

    fun getTitle(): String
    fun getDescription(): String
    fun getStartTime(): Long

    /**
     * These setters suspend, so they must be called from a coroutine.
     */
    suspend fun setScreenShared(set: Boolean)
    suspend fun setDemoMode(isDemoMode: Boolean)
    suspend fun setTitle(title: String)
    suspend fun setDescription(description: String)
    suspend fun setColor(color: String)
    suspend fun setLocalEndpointId(id: String)
    suspend fun setLayoutMode(mode: ConferenceLayoutMode)
    suspend fun setEndpointName(name: String)
    suspend fun setAccessCode(code: String)
    suspend fun setStartTime(startTime: Long)
    suspend fun setSttSupported(serverSupportSTT: Boolean)
    /**
     * Accepts null, while meetingUrl is never null.
     */
    suspend fun setConferenceId(id: String?)
    suspend fun setMaxUserCount(maxUser: Int)
    suspend fun setSharedUrl(url: String)
    suspend fun setStreamType(type: Conference.ContentType)
    /**
     * Null is allowed here, matching the nullable sessionId.
     */
    suspend fun setPassword(id: String?)
    suspend fun setNoticeText(title: String)
    suspend fun setPageSize(number: Int)
    fun setConnectionState(meetingNoteShareAllow: Conference.AccessLevel)

    /**
     * Each observer returns a StateFlow, which always holds a current value and replays it to new
     * collectors.
     */
    fun observeId(): StateFlow<String>
    fun observeColor(): StateFlow<String>
    fun observeDescription(): StateFlow<String>
    fun observeUrl(): StateFlow<String>
    fun observeTitle(): StateFlow<String>
    fun observeParticipantCount(): StateFlow<Int>
    /**
     * The display name may be null here, though the displayName property is non-null.
     */
    fun observeDisplayName(): StateFlow<String?>
    fun observeUserCount(): StateFlow<Int>
    fun observeConnectionType(): StateFlow<Conference.ContentType>
    fun observeMode(): StateFlow<ConferenceLayoutMode>
    fun observeMeetingId(): StateFlow<String>
    fun observeStatus(): StateFlow<Boolean>

    fun setListener(attendeeMgr: EndpointManager)

    /**
     * Both resolvers accept null and may return null, so callers must handle a missing result.
     */
    fun resolveEndpoint(endpoint: String?): String?
    fun resolveEndpointId(endpointID: String?): String?
}
