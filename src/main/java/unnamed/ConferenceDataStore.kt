/*
 * Holds a meeting session's state in StateFlows and exposes it through the MeetingSession
 * interface. Each setter emits into one flow, and the interface's properties and observe functions
 * read those flows back. Which setter feeds which reader follows the code rather than the member
 * names, so trace each pairing before changing one. Participant lookups, the user count and
 * sortOrder are delegated to the EndpointManager given to setListener, which must run before any
 * of them. One access level is kept in a plain field instead of a flow, so changes to it cannot be
 * observed.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.web.transactions.AdvancedMediaServer
import com.raltetix.remotemeeting.application.controller.web.transactions.ControlServer
import com.raltetix.remotemeeting.application.controller.web.transactions.DocumentServer
import com.raltetix.remotemeeting.application.controller.web.transactions.MediaServer
import com.raltetix.remotemeeting.application.controller.web.transactions.ServerInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.Conference.AccessLevel
import unnamed.Conference.ContentType

class ConferenceDataStore : MeetingSession {
    /**
     * Assigned only by setListener. resolveEndpoint, resolveEndpointId, observeUserCount and
     * sortOrder read it, and any of them called before setListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var attendeeManager: EndpointManager

    private val serverInfo: MutableStateFlow<ServerInfo> = MutableStateFlow(ServerInfo())
    private val documentServer: MutableStateFlow<DocumentServer> = MutableStateFlow(DocumentServer())
    private val controlServer: MutableStateFlow<ControlServer> = MutableStateFlow(ControlServer())
    private val advancedMediaServer: MutableStateFlow<AdvancedMediaServer> =
        MutableStateFlow(AdvancedMediaServer())
    private val mediaServer: MutableStateFlow<MediaServer> = MutableStateFlow(MediaServer())
    /**
     * Empty until setLocalEndpointId runs; it is read back through hostName.
     */
    private val localEndpointId: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * Starts as VIDEO. setStreamType replaces it, and both connectionType and
     * observeConnectionType read it.
     */
    private val streamType: MutableStateFlow<ContentType> = MutableStateFlow(ContentType.VIDEO)
    private val accessCode: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * Fed by setMaxUserCount and read back only as role.
     */
    private val maxUserCount: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * Fed by setConferenceId, which stores a null argument as an empty string, and read through
     * meetingUrl.
     */
    private val conferenceId = MutableStateFlow("")
    private val sessionName = MutableStateFlow("")
    private val recordingTime = MutableStateFlow(0L)
    private val maxDuration = MutableStateFlow(0L)
    private val audioEnabled = MutableStateFlow(true)
    private val videoEnabled = MutableStateFlow(true)
    private val screenShared: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val title: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * Fed by setStartTime and exposed two ways: as the elapsedTime flow and as a plain value
     * through getStartTime.
     */
    private val startTime: MutableStateFlow<Long> = MutableStateFlow(0)
    /**
     * Backs participantCount and observeParticipantCount, so they report whatever number
     * setPageSize last emitted (0 before any call), not a count taken from the endpoint manager.
     */
    private val pageSize: MutableStateFlow<Int> = MutableStateFlow(0)
    private val endpointName: MutableStateFlow<String> = MutableStateFlow("")
    private val backgroundColor: MutableStateFlow<String> = MutableStateFlow("")
    private val sharedUrl: MutableStateFlow<String> = MutableStateFlow("")
    private val handRaised: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val chatEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Written by setSttSupported and read only by isDemoMode.
     */
    private val sttSupported: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Each share permission starts at NONE until something replaces it.
     */
    private val audioShareAllow: MutableStateFlow<AccessLevel> = MutableStateFlow(AccessLevel.NONE)
    private val videoShareAllow: MutableStateFlow<AccessLevel> = MutableStateFlow(AccessLevel.NONE)
    private val screenShareAllow: MutableStateFlow<AccessLevel> = MutableStateFlow(AccessLevel.NONE)
    private val fileShareAllow: MutableStateFlow<AccessLevel> = MutableStateFlow(AccessLevel.NONE)
    /**
     * Unlike the access levels above, this is a plain var. That lets setConnectionState be
     * non-suspending and lets connectionState read it directly, but no collector hears about
     * changes.
     */
    private var meetingNoteShareAllow: AccessLevel = AccessLevel.NONE

    private val recordingActive = MutableStateFlow(false)
    private val notificationsEnabled = MutableStateFlow(true)
    private val preferredVideoCodec = MutableStateFlow("H264")
    private val secondaryVideoCodec = MutableStateFlow("VP8")
    private val userCountLimit = MutableStateFlow(-1)
    private val waitingRoomEnabled = MutableStateFlow(false)
    private val maxBitrate = MutableStateFlow(1500)
    private val minBitrate = MutableStateFlow(1500)
    private val frameRate = MutableStateFlow(50)
    private val chatHistoryEnabled = MutableStateFlow(false)
    private val lobbyMessage = MutableStateFlow("")
    private val speakerName = MutableStateFlow("")
    /**
     * Written by setNoticeText and read as displayName. observeMeetingId returns this mutable flow
     * itself, so holders of that reference can also change it directly.
     */
    private val meetingId: MutableStateFlow<String> = MutableStateFlow("")
    private val description: MutableStateFlow<String> = MutableStateFlow("")
    private val layoutMode: MutableStateFlow<ConferenceLayoutMode> =
        MutableStateFlow(ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT)
    /**
     * Starts as null. setPassword feeds it, and both sessionId and observeDisplayName read it, so
     * those two always agree.
     */
    private val password: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * Fed by setDemoMode and read by isConnected and observeStatus; it starts false.
     */
    private val voiceDetectionEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Tracks the flag passed to setSttSupported, not the one passed to setDemoMode.
     */
    override val isDemoMode: Boolean
        get() = sttSupported.value
    /**
     * Follows whatever setEndpointName last stored.
     */
    override val hostId: String
        get() = endpointName.value
    /**
     * Returns the text last passed to setNoticeText.
     */
    override val displayName: String
        get() = meetingId.value
    override val meetingUrl: String
        get() = conferenceId.value
    /**
     * Returns the ID stored by setLocalEndpointId.
     */
    override val hostName: String
        get() = localEndpointId.value
    override val mode: ConferenceLayoutMode
        get() = layoutMode.value
    /**
     * Reads pageSize through observeParticipantCount. For example, after setPageSize(12) this
     * returns 12.
     */
    override val participantCount: Int
        get() = observeParticipantCount().value
    override val url: String
        get() = sharedUrl.value
    override val color: String
        get() = backgroundColor.value
    override val id: String
        get() = accessCode.value
    /**
     * True only after setDemoMode(true).
     */
    override val isConnected: Boolean
        get() = voiceDetectionEnabled.value
    override val sessionId: String?
        get() = password.value
    /**
     * Reads the plain field, so the value is current but changes to it are not observable.
     */
    override val connectionState: AccessLevel
        get() = meetingNoteShareAllow


    override suspend fun setStartTime(startTime: Long) {
        // Emitting into a StateFlow never suspends and conflates equal values. Emitting 5 when the
        // value is already 5 wakes no collector.
        this.startTime.emit(startTime)
    }

    override suspend fun setDescription(description: String) {
        this.description.emit(description)
    }

    override suspend fun setAccessCode(code: String) {
        accessCode.emit(code)
    }

    override suspend fun setMaxUserCount(maxUser: Int) {
        maxUserCount.emit(maxUser)
    }

    override fun setConnectionState(meetingNoteShareAllow: AccessLevel) {
        this.meetingNoteShareAllow = meetingNoteShareAllow
    }

    override fun observeDescription() = description

    override suspend fun setLocalEndpointId(id: String) {
        this.localEndpointId.emit(id)
    }

    override suspend fun setConferenceId(id: String?) {
        // A null ID becomes an empty string, so meetingUrl never returns null.
        conferenceId.emit(id ?: "")
    }

    override suspend fun setSharedUrl(url: String) {
        this.sharedUrl.emit(url)
    }

    override suspend fun setPageSize(number: Int) {
        this.pageSize.emit(number)
    }

    override fun setListener(attendeeMgr: EndpointManager) {
        this.attendeeManager = attendeeMgr
    }

    override suspend fun setTitle(title: String) {
        this.title.emit(title)
    }

    override suspend fun setStreamType(type: ContentType) {
        streamType.emit(type)
    }

    override suspend fun setEndpointName(name: String) {
        this.endpointName.emit(name)
    }

    override suspend fun setLayoutMode(mode: ConferenceLayoutMode) {
        this.layoutMode.emit(mode)
    }

    override suspend fun setSttSupported(serverSupportSTT: Boolean) {
        this.sttSupported.emit(serverSupportSTT)
    }

    override suspend fun setDemoMode(isDemoMode: Boolean) {
        voiceDetectionEnabled.emit(isDemoMode)
    }

    override suspend fun setColor(color: String) {
        backgroundColor.emit(color)
    }

    override suspend fun setScreenShared(set: Boolean) {
        screenShared.emit(set)
    }

    override suspend fun setPassword(id: String?) {
        password.emit(id)
    }

    override suspend fun setNoticeText(title: String) {
        meetingId.emit(title)
    }

    /**
     * Returns the display name of the participant the endpoint manager finds, or null when no
     * participant matches.
     */
    override fun resolveEndpoint(endpoint: String?): String? {
        return attendeeManager.findParticipant(endpoint)?.displayName
    }

    /**
     * Returns the matching participant's imageUrl rather than an ID, or null when no participant
     * matches.
     */
    override fun resolveEndpointId(endpointID: String?): String? {
        return attendeeManager.findParticipant(endpointID)?.imageUrl
    }

    /**
     * Exposes the nullable password flow, so observers see null until setPassword stores a value.
     */
    override fun observeDisplayName(): StateFlow<String?> = password

    override fun observeParticipantCount() = pageSize

    override fun observeUrl() = sharedUrl

    override fun observeColor() = backgroundColor

    override fun observeId() = accessCode

    override fun observeConnectionType() = streamType

    override fun observeStatus() = voiceDetectionEnabled

    override fun observeTitle(): StateFlow<String> = title

    /**
     * Delegates to the endpoint manager's observePipIndex; no flow of this class is involved.
     */
    override fun observeUserCount(): StateFlow<Int> {
        return attendeeManager.observePipIndex()
    }

    override val connectionType: ContentType
        get() = observeConnectionType().value

    override val role: Int
        get() = maxUserCount.value

    override val isRecording: Boolean
        get() = screenShared.value

    /**
     * Asks the endpoint manager on every read; the count is not cached here.
     */
    override val sortOrder: Int
        get() = attendeeManager.getParticipantCount()

    /**
     * The same flow that setStartTime feeds, exposed read-only.
     */
    override val elapsedTime: StateFlow<Long>
        get() = startTime

    /**
     * Returns the mutable flow itself rather than a read-only view.
     */
    override fun observeMeetingId(): MutableStateFlow<String> {
        return meetingId
    }

    override fun observeMode(): StateFlow<ConferenceLayoutMode> {
        return layoutMode
    }

    override fun getDescription(): String {
        return description.value
    }

    override fun getTitle(): String {
        return title.value
    }

    override fun getStartTime(): Long {
        return startTime.value
    }
}
