package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.os.HandlerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CameraGroupChangedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CameraStatusChangedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.ChangeMeetingLayoutData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareDeletedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LayoutDescriptionData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MainSpeakerStateRes
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.OutOfConferenceUserData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Pin
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.PipIndexChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.StatusChangedReq
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.UserMessageReq
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceGroupChangedData
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceDataRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.LockData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.UserReaction
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceRCDRepo
import com.raltetix.remotemeeting.application.controller.web.transactions.MediaServer
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import com.raltetix.remotemeeting.application.aru.data.UserEvent
import com.raltetix.remotemeeting.application.aru.data.UserEventData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.map
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.ParticipantsRes
import org.eclipse.paho.client.mqttv3.MqttException
import org.webrtc.EglBase
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnectionFactory

/**
 * The session of one conference on this device: it joins the conference's control server over
 * MQTT with the hosts and credentials of the create or join response, keeps the connection (heartbeat,
 * retries before the first connection, reconnection after a loss) and hands the signalling on to
 * its event listener. Its media (local camera, the media server's sessions) starts once connected.
 */
class Conference(private val executor: SerialExecutor) : EventCodes, ConnectionEventListener, ChatController,
    VideoController, AudioRouter, PollController, RecordController, CaptionController, SpeakerController,
    VoteController, NoticeController, MediaControl, ParticipantSource, MediaSession, ConferenceDrawing {

    // ConferenceManager's calls (part A)

    /** How this device's camera is fed: a camera, or the capture card (HDMI) of a box device. */
    enum class CameraSourceType { CAMERA, HDMI }

    /** The conference password the join requests carry (set by ConferenceManager.setPasswordKey). */
    private var sharedToken: String? = null
    /** The media go through the media server (AMS) even where a direct connection would do. */
    private var forceAms = false
    /** The local endpoint's status in the create or join response (e.g. "block_access"). */
    private var endpointStatus: String? = null
    private var sessionRole: String? = null
    private var speakerName: String? = null
    private var liveAudio = false

    /** The admin (host) state of the conference: who holds the role and the options it set. */
    private val adminDataManager: AdminSettings = AdminDataManagerImpl(AdminRepositoryImpl())

    fun getAdminDataManager(): AdminSettings = adminDataManager

    /** The admin state follows the control server's messages from the session's first connection. */
    private fun startAdmin(service: ControlServiceManager) {
        adminDataManager.handleAdminGain(sessionJob, AdminSignallingManager(service, service.signalingControl), participants)
        startStores(service)
        ConferenceRepositoryBinder.bind(streamId, localEndpointId().orEmpty(), timelineRepository, service)
    }

    // The conference's stores (ConferenceManager hands them out; AdminComponentAccessors binds them)

    /** The conference as the screens read it: title, ids, counts; its user count follows the participant list. */
    val conferenceDataRepository: MeetingSession by lazy { ConferenceDataStore().also { it.setListener(participants) } }
    val selfUserRepository: CallStateProvider = SelfUserRepositoryImpl()
    val lockManager: LockManager = LockManagerImpl(ConferenceLockRepositoryImpl())
    val reactionManager: UserReactionChannel = ReactionManagerImpl()
    val customModeManager: CustomModeSource = CustomModeManager { ConferenceApiHolder().getApi() }
    val minutesRepository: MinutesRepository = MinutesRepository()
    val minutesManager: MinutesManager by lazy {
        MinutesManagerImpl(conferenceDataRepository, selfUserRepository, minutesRepository, sessionJob)
    }
    private var lockStarted = false

    /** The stores that follow the control server: the lock, the reactions and the custom layout mode. */
    private fun startStores(service: ControlServiceManager) {
        lockManager.init(sessionJob, LockStatusSource(service, service.signalingControl),
            conferenceData?.lockData ?: LockData(locked, lockType, lockPassword, false))
        lockStarted = true
        val endpointId = localParticipant?.endpointId.orEmpty()
        reactionManager.applyUpdate(object : SessionParams { override val endpointId = endpointId }, ReactionStore(service::userReaction))
        customModeManager.bind(ModeHost(CustomModeSignallingManagerImpl(service, service.signalingControl), ::getParticipantCount),
            CoroutineScope(sessionJob))
        // The minutes tell this endpoint's lines and requests by its id and name.
        val displayName = localParticipant?.displayName.orEmpty()
        CoroutineScope(sessionJob).launch { selfUserRepository.removeParticipant(endpointId); selfUserRepository.renameParticipant(displayName) }
        minutesManager.setMinutesSignallingListener(MinutesMessagingController(service))
        minutesManager.requestDefaultMinutes()
    }

    /** The conference's state as the create/join response or the room info gives it. */
    private fun storeConferenceData(conference: ConferenceDataRepo) {
        conference.lockData?.let { if (lockStarted) lockManager.saveLockBundle(it) }
        val endpoint = localParticipant
        CoroutineScope(sessionJob).launch {
            conferenceDataRepository.setConferenceId(conference.conferenceID)
            (conference.title ?: conference.subject)?.let { conferenceDataRepository.setTitle(it) }
            conference.startTimeUTC?.toLongOrNull()?.let { conferenceDataRepository.setStartTime(it) }
            conference.maxUserCount?.toIntOrNull()?.let { conferenceDataRepository.setMaxUserCount(it) }
            conference.accessCode?.let { conferenceDataRepository.setAccessCode(it) }
            conferenceDataRepository.setStreamType(contentType)
            endpoint?.endpointId?.let { conferenceDataRepository.setLocalEndpointId(it) }
            endpoint?.displayName?.let { conferenceDataRepository.setEndpointName(it) }
        }
    }

    /** The meeting's chat and event log: bound to the control session when it first starts. */
    val timelineRepository: TimelineRepository = TimelineRepositoryImpl(
        object : ProfileImageFinder {
            override fun getProfileImageUrl(endpointId: String): String = getParticipant(endpointId)?.imageUrl.orEmpty()
        },
        object : DisplayNameFinder {
            override fun getDisplayName(endpointId: String): String = getNameOf(endpointId)
        })

    fun getSharedToken(): String? = sharedToken ?: conferenceData?.password

    fun setPassword(password: String?) {
        sharedToken = password
    }

    /** "AMS" while the media go through the media server, else "P2P". */
    fun getTransportType(): String = if (forceAms || mediaServer != null) "AMS" else "P2P"

    /** The media go through the media server from now on, and the conference hears of it. */
    fun switchToAms() {
        forceAms = true
        controlService?.forceVideoRelay(true)
    }

    fun getModeName(): String? = conferenceData?.type

    /** Before the create: a member's account (a customer's, whose channels Home lists) opens an "enterprise" conference. */
    fun getLicenseType(): String? = conferenceData?.licenseType
        ?: ServerConfig.EnterpriseValue.takeIf { !localParticipant?.customerId.isNullOrEmpty() }

    fun getVideoQualityLabel(): String? = conferenceData?.videoQuality

    /** The reservation the conference is opened for (its id travels as the access code). */
    fun getAccessCode(): String? = reservationId

    /** This endpoint's consent to the recording. */
    fun setRecordingState(consented: Boolean) {
        controlService?.recordingConsent(consented)
    }

    fun setSubject(subject: String?) {
        conferenceTitle = subject
        subject?.let { CoroutineScope(sessionJob).launch { conferenceDataRepository.setTitle(it) } }
    }

    /** A demo (the manager's localOnly): the store keeps it as its demo mode, which the meeting screen and the menu read. */
    fun setDemoMode(demo: Boolean) {
        CoroutineScope(sessionJob).launch { conferenceDataRepository.setDemoMode(demo) }
    }

    /** The meeting's layout chosen here (the menu): the media server lays the meeting out in it and describes it to all. */
    fun setLayoutMode(mode: ConferenceLayoutMode) {
        layoutModeFlow.value = mode
        controlService?.meetingLayout(mode, null, false)
    }

    /** A listed (already uploaded) document is taken for the share; its upload was announced when it went up. */
    fun sendDocumentsToServer(task: UploadTask) {
        sharedDocumentIds.add(task.fileId)
    }

    /** The uploaded document is shown here and shared with the conference. */
    fun sendDocumentsLocal(task: UploadTask) {
        sharerId = localEndpointId()
        controlService?.documentShareStarted(null, task.fileId, task.fileName, task.uploadDir, task.totalPageCount, true)
    }

    /** The document could not be shared: it is dropped and the conference hears of the failure. */
    fun sendDocuments(task: UploadTask) {
        sharedDocumentIds.remove(task.fileId)
        controlService?.documentShareDeleteFailedByUpload(task)
    }

    /** A notice from this endpoint to everyone, logged in their timelines. */
    fun setNotice(message: String) {
        controlService?.userMessage(localEndpointId().orEmpty(), ShareChannelType.LOG.label, message)
    }

    /** The endpoint whose content (document or screen) the conference shows. */
    fun getConferenceKey(): String? = sharerId

    /** An endpoint left: if it shared its screen or a document, the share ends. */
    fun handleEndpointRemoved(endpointId: String?) {
        if (endpointId != null && endpointId == sharerId) sharerId = null
    }

    /** The speaker the main view shows. */
    fun changeMainSpeaker(endpointId: String?) {
        displaySpeakerEndpointId = endpointId
    }

    fun setSpeakerName(name: String?) {
        speakerName = name
    }

    /** The page of the shared document, to one endpoint or (null) to everyone. */
    fun sendStatus(endpointId: String?, page: Int) {
        controlService?.documentPage(endpointId, page)
    }

    /** The visible region of the shared document's page, to one endpoint or (null) to everyone. */
    fun sendRegion(endpointId: String?, startX: Int, startY: Int, endX: Int, endY: Int, page: Int) {
        controlService?.documentScroll(endpointId, startX, startY, endX, endY, page)
    }

    fun setSessionRole(role: String?) {
        sessionRole = role
    }

    fun getRole(): String? = sessionRole

    fun setLayoutLocked(locked: Boolean) {
        layoutLockedB = locked
    }

    /** The host locked (or unlocked) an endpoint's microphone. */
    fun setEndpointMuted(endpointId: String?, muted: Boolean) {
        getParticipant(endpointId)?.mutedAudio = muted
    }

    /** An endpoint's microphone went off (or on). */
    fun setMutedFlag(endpointId: String?, muted: Boolean) {
        getParticipant(endpointId)?.setAudioOn(!muted)
    }

    /** The media sessions carry the media again. */
    fun restartMedia() {
        media?.resumeMedia()
    }

    /** The room's participants as the room info lists them, in place of the known ones. */
    fun setBlockedEndpoints(endpoints: List<Endpoint>?) {
        participants.reset()
        updateEndpoints(endpoints)
    }

    /** The participants of the room info that are not known yet. */
    fun updateEndpoints(endpoints: List<Endpoint>?) {
        if (endpoints != null) participants.onPipIndexChanged(PipIndexChanged(ParticipantsRes(ArrayList(endpoints))))
    }

    /** The conference as the room info describes it now. */
    fun updateConference(data: ConferenceDataRepo?) {
        data ?: return
        conferenceData = data
        data.lockData?.let { locked = it.isLocked }
        storeConferenceData(data)
    }

    /** This endpoint's camera state, to one endpoint or (null) to everyone. */
    fun sendCameraStatus(status: DeviceStatus, endpointId: String?) {
        controlService?.cameraEnabled(status, endpointId)
    }

    /** The position an endpoint is pinned at, as text ("-1": not in the list). */
    fun getPinCode(endpointId: String?): String = participants.indexOf(endpointId).toString()

    /** The conference and this endpoint, as the session names them. */
    fun getSessionInfo(): String = "$streamId/${localEndpointId().orEmpty()}"

    /** A live meeting's audio: the received audio plays (true) or is held. */
    fun setLiveAudio(on: Boolean) {
        liveAudio = on
        setSpeakerMuted(!on)
    }

    fun getAccessState(): String? = endpointStatus

    fun getRoomState(): String? = conferenceData?.status

    fun isLiveMeeting(): Boolean = contentType == ContentType.LIVEMEETING

    fun isHost(): Boolean = localParticipant?.isOwner == true

    fun getSelfName(): String = localParticipant?.displayName.orEmpty()

    /** This endpoint shares its screen. */
    fun isSharingEnabled(): Boolean = screenSharingFlow.value

    /** The number of other participants, as it changes. */
    fun getParticipantCountLive(): CollectableFlow<Int> = participants.observePipIndex().asCollectable()

    /** The local media as bits (1 microphone, 2 camera, 4 screen), as they change. */
    fun getMediaStateLiveData(): CollectableFlow<Int> =
        combine(micEnabledFlow, cameraEnabledFlow, screenSharingFlow) { mic, camera, screen ->
            (if (mic) 1 else 0) or (if (camera) 2 else 0) or (if (screen) 4 else 0)
        }.asCollectable()

    /** The endpoint ids of the other participants, as the list changes. */
    fun getSupportedCodecs(): CollectableFlow<List<String>> =
        participants.observePipIndex().map { participants.getParticipants().mapNotNull { it.endpointId } }.asCollectable()

    fun getCameraLiveData(): LiveData<Boolean> = cameraEnabledFlow.asLiveData()

    /** This endpoint stops sharing its screen, and the conference hears of it (the screens: 204). */
    fun stopSending() {
        // The screen-send session ends (resumeMedia) and the screen capture is released.
        media?.resumeMedia()
        localMedia?.release()
        screenSharingFlow.value = false
        if (sharerId == localEndpointId()) sharerId = null
        controlService?.shareStateChanged(false)
        listener?.dispatch(204, null, null)
    }

    fun isRecordingActive(): Boolean = recordState is RecordingState.Started

    /** A logged user event (its kind and what it did, in a screen state) to the control server. */
    fun sendEvent(kind: EventKind, mode: Int, detail: EventDetail) {
        controlService?.userEvent(UserEvent(UserEventData(localEndpointId(), "${kind.value}:${detail.value}", mode, 0)))
    }

    /** The host's endpoint (pins of the host outrank the others'). */
    fun isAdminEndpoint(endpointId: String?): Boolean = endpointId != null && endpointId == getHostId()

    /** This endpoint is the conference's main speaker. */
    fun isActiveEndpointLocal(): Boolean = mainSpeakerEndpointId != null && mainSpeakerEndpointId == localEndpointId()

    /** The main speaker pins (or unpins) an endpoint for everyone. */
    fun sendMuteState(endpointId: String, pinned: Boolean) {
        setParticipantPinned(endpointId, pinned)
    }

    /** Pins (or unpins) an endpoint on this device only. */
    fun sendRequest(endpointId: String, pinned: Boolean) {
        getParticipant(endpointId)?.pinned = pinned
    }

    fun isSameEndpoint(endpointId: String?): Boolean = endpointId != null && endpointId == localEndpointId()

    fun getCameraSourceType(): CameraSourceType = if (ServerConfig.isBoxDevice()) CameraSourceType.HDMI else CameraSourceType.CAMERA

    /** The local participant signed in with an account. */
    fun hasUserId(): Boolean = !localParticipant?.userId.isNullOrEmpty()

    private fun <T> Flow<T>.asCollectable(): CollectableFlow<T> = object : CollectableFlow<T> {
        override suspend fun collect(collector: FlowCollector<T>) {
            this@asCollectable.collect(collector)
        }
    }

    // The conference's documents: its storage (uploads), the shared document (opener) and the
    // viewers' renders, over the control session's document messages.

    private val documentDelivery = ConferenceDocumentDelivery({ controlService }, { controlService?.signalingControl })
    private val documentApi: RemoteMeetingApi by lazy { ConferenceApiHolder().getApi() }

    /**
     * The conference as the document classes take it: its id, this endpoint, and the document server
     * of the create or join response (its address, read when a request goes out, as the documents may
     * be made before the answer; the scheme of the app's server setting).
     */
    private fun documentPreset(): ConferenceInfo = ConferenceInfo(streamId,
        object : com.raltetix.remotemeeting.application.controller.web.transactions.DocumentServer() {
            override fun getIPv4(): String? = documentServerIpv4
        }.apply {
            port = 443
            protocolName = android.net.Uri.parse(ServerConfig.getApiBaseUrl()).scheme ?: "https"
        }, localEndpointId().orEmpty())

    /** The shared document; made on first use, and set up once the conference is known (applyConferenceRepo). */
    val documentOpener: DocumentOpener by lazy {
        ConferenceDocumentOpener(documentApi, documentDelivery)
    }

    /** The conference's uploaded documents; made on first use, and set up once the conference is known. */
    val documentRepository: DocumentStorage by lazy {
        ConferenceDocumentStorage(documentApi, documentDelivery)
    }

    /** A viewer's render of the opened document (the others' drawings and pointers, and its own). */
    fun createDocumentRender(): DocumentRender = ConferenceDocumentRender(documentOpener, object : DocumentConstraint {},
        object : DisplayNameFinder {
            override fun getDisplayName(endpointId: String): String = getNameOf(endpointId)
        }, documentPreset(), documentApi, documentDelivery)

    /** Shows or hides the shared document's preview here and on the other endpoints. */
    fun setDocumentPreview(enabled: Boolean) {
        documentOpener.setPreviewEnable(enabled)
        documentDelivery.publish(EndpointMessage.Toggle(enabled, null))
    }

    /** What the conference shows. */
    enum class ContentType { VIDEO, DOCUMENT, SCREEN, SEMINAR, LIVEMEETING }

    /** Who may use a shared feature. */
    enum class AccessLevel { NONE }

    /** Whether the local participant may use the minutes and chat features. */
    enum class ChatAccess { Allowed, Restricted, Blocked, Hidden }

    private val dispatcher = Dispatchers.Default

    /** One thread handles the signalling codes, in arrival order. */
    private val handler: Handler = Handler(HandlerThread("Conference").apply { start() }.looper)

    /** The conference events for the screens (ConferenceManager sets it). */
    private var listener: StatusCodes? = null

    /** The connection steps and errors (ConferenceManager keeps its step and the CDR from them). */
    private var connectionObserver: ConnectionObserver? = null

    private val cameraEnabledFlow = MutableStateFlow(false)
    private val screenSharingFlow = MutableStateFlow(false)
    private val localSpeakerFlow = MutableSharedFlow<Boolean>()

    private var streamId: String = ""
    private var localParticipant: Participant? = null
    private var documentServerIpv4: String? = null
    private var channelNumber = 0
    private var serverAddress: String? = null
    private var serverPort = 0
    private var serverUser: String = ""
    private var serverPassword: String? = null
    private var advancedMediaServerDomain: String = ""
    private var controlService: ControlServiceManager? = null
    /** Runs the heartbeat and the delayed reconnects. */
    private val timer = Timer("Conference", true)
    private var heartbeat: TimerTask? = null
    private var whiteboardSession: WhiteboardSession? = null

    private var mediaServer: MediaServer? = null
    private var contentType = ContentType.VIDEO
    private var videoBitrate = 0
    private var screenBitrate = 0
    private val eglBase: EglBase by lazy { EglBase.create() }
    private var localMedia: RtcSession? = null
    private var media: WebRtcConnectionManager? = null
    private val remoteTracks = java.util.concurrent.ConcurrentHashMap<SessionType, MediaStreamTrack>()

    private var connected = false
    private var connectionIp: String? = null
    private var isReconnecting = false
    private var retryCount = 0
    private var reconnectCount = 0
    private var mainSpeakerEndpointId: String? = null
    private var displaySpeakerEndpointId: String? = null

    fun setListener(observer: ConnectionObserver?) {
        connectionObserver = observer
    }

    fun setEventListener(listener: StatusCodes?) {
        this.listener = listener
    }

    fun getStreamId(): String = streamId

    /** The conference a create request asks for (null: a new one); its id is the stream id. */
    /** ConferenceManager sets a new meeting's title here; its create request reads it back as getRole(). */
    fun setMediaSessionId(mediaSessionId: String?) {
        streamId = mediaSessionId.orEmpty()
        sessionRole = mediaSessionId
    }

    fun setChannelNumber(number: Int) {
        channelNumber = number
    }

    /** Starts a new session: the local participant carries the account's key into the create request. */
    fun createConference() {
        localParticipant = Participant(ServerConfig.CachedValue)
    }

    override fun getParticipantManager(): Participant? = localParticipant

    /** The document server of the create or join response (uploads, conversion progress, captures). */
    fun getServerIpv4(): String? = documentServerIpv4

    fun isConnected(): Boolean = connected

    /**
     * Takes the conference, the local endpoint, the control and media server hosts and the MQTT
     * credentials from a create or join response. A response to a leave changes nothing.
     */
    fun applyConferenceRepo(rcd: ConferenceRCDRepo, isLeaved: Boolean) {
        if (isLeaved) return
        keepConferenceData(rcd)
        endpointStatus = rcd.endpoint?.status
        rcd.conference?.conferenceID?.let { streamId = it }
        rcd.endpoint?.let { endpoint ->
            localParticipant = Participant(localParticipant?.authString ?: ServerConfig.CachedValue).apply {
                endpointId = endpoint.endpointID
                userId = endpoint.userID
                displayName = endpoint.displayName
                setRole(endpoint.role)
            }
        }
        rcd.hosts?.controlServer?.let { control ->
            serverAddress = control.domain ?: control.iPv4
            serverPort = control.port
        }
        rcd.hosts?.advancedServer?.iPv4?.let { advancedMediaServerDomain = it }
        rcd.hosts?.documentServer?.iPv4?.let { documentServerIpv4 = it }
        rcd.hosts?.mediaServer?.let { mediaServer = it }
        rcd.conference?.conferenceMediaType?.let { type ->
            ContentType.values().firstOrNull { it.name.equals(type, ignoreCase = true) }?.let { contentType = it }
        }
        rcd.videoConferenceBitrate?.toIntOrNull()?.let { videoBitrate = it }
        rcd.screenShareConferenceBitrate?.toIntOrNull()?.let { screenBitrate = it }
        rcd.mqttAuthentication?.let {
            serverUser = it.username.orEmpty()
            serverPassword = it.password
        }
        rcd.conference?.let { storeConferenceData(it) }
        // The screen's view models may have made the documents before the response: they are set up now, under the conference's id.
        documentOpener.initialize2(documentPreset())
        documentRepository.initialize(documentPreset())
    }

    /** Joins the control server; the outcome arrives as signalling codes 1 (connected) or 2 (failed). */
    fun connect() {
        executor.execute {
            retryCount = 0
            try {
                connectControlServer()
            } catch (e: MqttException) {
                listener?.update(302, null)
            }
        }
    }

    fun disconnect() {
        executor.execute {
            stopHeartbeat()
            connected = false
            isReconnecting = false
            controlService?.disconnect()
        }
    }

    /** Leaves the control server and ends the session's threads and coroutines. */
    fun release() {
        stopMedia()
        disconnect()
        executor.execute {
            controlService?.cancel()
            controlService = null
            sessionJob.cancel()
            timer.cancel()
            handler.looper.quitSafely()
        }
    }

    /** The sender and receiver of the conference signalling, once connect has run. */
    fun getSignalSender(): SignalSender? = controlService

    fun getEglContext(): EglBase.Context = eglBase.eglBaseContext

    fun getContentType(): ContentType = contentType

    /** The track each connected receiving session brought in. */
    fun getRemoteTrack(sessionType: SessionType): MediaStreamTrack? = remoteTracks[sessionType]

    /**
     * Opens the local camera and connects the media server's sessions over the control server; the
     * participant who created the channel asks the media server to create it first.
     */
    fun startMedia(isCreator: Boolean) {
        executor.execute {
            val service = controlService ?: return@execute
            val context = RmApplication.context
            val factory = PeerConnectionFactory()
            val captureCreator: CaptureCreator =
                if (ServerConfig.isBoxDevice()) BoxCameraCaptureCreator() else MediaCaptureCreatorAndroidImpl(context)
            // Noise cancelling as the settings' noise-canceller switch left it (ChannelInfo's "recording").
            localMedia = CameraMediaStreamManager(
                false, contentType == ContentType.VIDEO, captureCreator, factory, service.signalingControl,
                context, getEglContext(), false, DefaultChannelInfo(PreferenceStoreImpl(context)).isConferenceRecording(), listener
            ).also { it.setMuted(micEnabledFlow.value); it.resume() }
            media = WebRtcConnectionManager.WebRtcConnectionBuilder()
                .setSession(service).setRoomId(streamId)
                .setUserId(localParticipant?.endpointId).setDeviceId(localParticipant?.userId)
                .setListener(this).setIceServers(ArrayList()).setPeerConnectionFactory(factory)
                .setMediaServer(mediaServer).build()
                .also { it.connectAms(isCreator) }
            // The background last saved in the background setting (a member's or a guest's) is on the frames from the start.
            EnterprisePreferences(PreferenceStoreImpl(context)).run {
                val saved = if (isLoggedIn) backgroundType to backgroundUrl else guestBackgroundType to guestBackgroundUrl
                if (saved.first != 1) setBackgroundBlur(true, saved.second)
            }
        }
    }

    fun isMediaConnected(): Boolean = media?.isMediaConnected() == true

    /** Releases all media; a pause ([pause] true) keeps the camera and the media sessions (only their pauseMedia). */
    @JvmOverloads
    fun stopMedia(pause: Boolean = false) {
        if (pause) {
            media?.pauseMedia()
            return
        }
        executor.execute {
            media?.release()
            media = null
            localMedia?.close()
            localMedia = null
            // The controller holds the closed local media; the next share makes one on the new media.
            screenShareController = null
            remoteTracks.clear()
        }
    }

    override fun onConnectionStep(step: ServerConfig.ConnectionStep) {
        connectionObserver?.onStepChanged(step)
    }

    override fun onVideoSendConnected() {}

    override fun onVideoReceiveConnected(track: MediaStreamTrack) {
        remoteTracks[SessionType.ST_VIDEO_RECEIVE] = track
    }

    /** The screen's session is up: the conference hears that this endpoint shares its screen. */
    override fun onScreenSendConnected() {
        controlService?.shareActive()
    }

    override fun onScreenReceiveConnected(track: MediaStreamTrack) {
        remoteTracks[SessionType.ST_SCREEN_RECEIVE] = track
    }

    override fun onPipConnected(track: MediaStreamTrack) {
        remoteTracks[SessionType.ST_PIP] = track
    }

    override fun onP2pConnected(track: MediaStreamTrack) {
        remoteTracks[SessionType.ST_P2P_CONNECT] = track
    }

    /** A session whose connection failed: the media server could not be reached in time. */
    override fun onVideoConnectFailed() {
        connectionObserver?.onConnectionError(ServerConfig.ErrorType.AMS_ICE_ConnectionTimeout)
    }

    override fun onScreenReceiveFailed() {
        connectionObserver?.onConnectionError(ServerConfig.ErrorType.AMS_ICE_ConnectionTimeout)
    }

    override fun onScreenSendFailed() {
        connectionObserver?.onConnectionError(ServerConfig.ErrorType.AMS_ICE_ConnectionTimeout)
    }

    override fun onP2pConnectFailed() {
        connectionObserver?.onConnectionError(ServerConfig.ErrorType.AMS_ICE_ConnectionTimeout)
    }

    override fun onSignalingNotice() {}

    /** The bitrate (kbps) of the response for the session: screen sessions have their own. */
    override fun provideSessionOption(sessionType: SessionType): Int =
        if (sessionType == SessionType.ST_SCREEN_SEND || sessionType == SessionType.ST_SCREEN_RECEIVE) screenBitrate else videoBitrate

    override fun provideMediaConstraints(sessionType: SessionType): MediaConstraints? =
        MediaConstraintsFactory.createConstraints(sessionType, contentType, false)

    /**
     * The local stream a sending session sends: the screen for screen sessions, else the camera
     * (CameraMediaStreamManager hands its camera stream out as getRemoteStream, the screen as
     * getLocalStream).
     */
    override fun provideMediaStream(sessionType: SessionType): MediaStream? = when {
        !sessionType.isSending() -> null
        sessionType == SessionType.ST_SCREEN_SEND -> localMedia?.getLocalStream()
        else -> localMedia?.getRemoteStream()
    }

    override fun onPipBytes(bytesDelta: Long) {}

    override fun onReceivedBytes(bytesDelta: Long) {}

    override fun onSentFrames(framesDelta: Int, framesDropped: Int, bytesDelta: Long) {
        networkLevel = NetworkQuality.of(framesDelta, framesDropped)
    }

    override fun onResolutionChanged(swapped: Boolean) {}

    private fun connectControlServer() {
        val address = serverAddress ?: throw MqttException(MqttException.REASON_CODE_SERVER_CONNECT_ERROR.toInt())
        val participant = localParticipant?.endpointId.orEmpty()
        val service = controlService
            ?: ControlServiceManager(Dispatchers.IO + SupervisorJob(), streamId, participant, advancedMediaServerDomain, this)
                .also { controlService = it; startAdmin(it) }
        connectionObserver?.onStepChanged(ServerConfig.ConnectionStep.ConnectMQTT)
        service.connect(address, serverPort, serverUser, serverPassword)
    }

    /**
     * Tries the control server again after a lost connection, up to RECONNECT_MAX times, each
     * RECONNECT_DELAY_MS after the last failure; then the loss is reported as 315.
     */
    private fun reconnect() {
        stopHeartbeat()
        if (reconnectCount >= RECONNECT_MAX) {
            isReconnecting = false
            connectionObserver?.onConnectionError(ServerConfig.ErrorType.DisconnectMQTT)
            listener?.update(315, null)
            return
        }
        reconnectCount++
        timer.schedule(object : TimerTask() {
            override fun run() {
                handler.post {
                    if (!isReconnecting) return@post
                    try {
                        connectControlServer()
                    } catch (e: MqttException) {
                        reconnect()
                    }
                }
            }
        }, RECONNECT_DELAY_MS)
    }

    /**
     * Reports this participant's transport to the control server every periodMs, first at once
     * when immediate is set.
     */
    private fun scheduleHeartbeat(immediate: Boolean, periodMs: Long) {
        stopHeartbeat()
        heartbeat = object : TimerTask() {
            override fun run() {
                controlService?.mediaTransportReport(localParticipant?.userId, streamId)
            }
        }.also { timer.scheduleAtFixedRate(it, if (immediate) 0 else periodMs, periodMs) }
    }

    private fun stopHeartbeat() {
        heartbeat?.cancel()
        heartbeat = null
    }

    /** Box devices restart this participant's report at once. */
    private fun startParticipantUpdate() {
        scheduleHeartbeat(true, HEARTBEAT_MS)
    }

    /** Announces this endpoint's camera state (on while the camera is on or the screen is shared). */
    private fun updateConferenceState() {
        controlService?.cameraEnabled(DeviceStatus.fromBoolean(cameraEnabledFlow.value || screenSharingFlow.value), null)
    }

    /** A signalling message for the screens: its code, the endpoint it concerns and its data. */
    override fun logEntry(event: String?, type: Int, value0: Any?, value1: Any?) {
        keepSignal(type, event, value0)
        listener?.dispatch(type, event, value0)
    }

    /**
     * Once the media server is ready (95), the messages that ControlServiceManager held back reach
     * the screens.
     */
    override fun onEvent(code: Int, value: Any?) {
        keepEvent(code, value)
        listener?.update(code, value)
        if (code == 95) {
            controlService?.flushPendingMessages()
        }
    }

    override fun onStatus(code: Int, value: Any?) {
        onSignalingServerEvent(code, value)
    }

    /** What a camera device may be asked about; the local one always has audio access. */
    interface AudioAccess {
        fun isEnabled(): Boolean
        fun hasAudioAccess(): Boolean
        fun setEnabled(enabled: Boolean)
        fun isAvailable(): Boolean
    }

    /** A whiteboard shared in the conference. */
    interface WhiteboardSession {
        fun stop()
    }

    companion object {
        private const val HEARTBEAT_MS = 5000L
        private const val RECONNECT_MAX = 5
        private const val RECONNECT_DELAY_MS = 2000L
    }

    /**
     * True while the camera is on or the screen is being shared; combine emits only after both
     * source flows have emitted once.
     */
    private val sendCameraDataFlow: Flow<Boolean> =
        combine(cameraEnabledFlow, screenSharingFlow) { cameraOn, sharing -> cameraOn || sharing }

    /**
     * Opened reports 206 with data and id, Failed reports 207 with id only; other events are
     * ignored.
     */
    private fun collectDocumentEvent(flow: Flow<DocumentOpener.Event>) {
        CoroutineScope(dispatcher).launch {
            flow.collect { event ->
                if (event is DocumentOpener.Event.Opened) {
                    // Box devices restart the participant update before the listener hears of the
                    // opened document.
                    if (ServerConfig.isBoxDevice()) {
                        startParticipantUpdate()
                    }
                    listener?.dispatch(206, event.data, event.id)
                } else if (event is DocumentOpener.Event.Failed) {
                    listener?.dispatch(207, event.id, null)
                }
            }
        }
    }

    private fun collectStorageEvent(flow: Flow<EndpointMessage>) {
        CoroutineScope(dispatcher).launch {
            flow.collect { event ->
                if (event is EndpointMessage.DocumentList) {
                    listener?.dispatch(
                        331,
                        event.endpointID,
                        DocumentShareElements(event.endpointID, event.documents)
                    )
                } else if (event is EndpointMessage.FileTransfer) {
                    listener?.update(330, DocumentShareDeletedData(event.fileID, event.fileName, event.endpointID))
                }
            }
        }
    }

    /**
     * False stops the whiteboard session if one exists; true refreshes the conference state
     * instead.
     */
    private fun collectWhiteboardState(flow: Flow<Boolean>) {
        CoroutineScope(dispatcher).launch {
            flow.collect { active ->
                if (!active) {
                    whiteboardSession?.stop()
                } else {
                    updateConferenceState()
                }
            }
        }
    }

    /**
     * Posted to the handler so every code is handled on its thread, in arrival order; unknown
     * codes are ignored.
     */
    fun onSignalingServerEvent(code: Int, data: Any?) {
        handler.post(object : Runnable {
            override fun run() {
                when (code) {
                    1 -> {
                        // An MqttException while resolving or scheduling the 5000 ms heartbeat
                        // reports 302 and skips both success events.
                        try {
                            connected = true
                            connectionIp = HostResolver.toIpAddress(serverAddress, true)
                            "connection IP $connectionIp"
                            scheduleHeartbeat(false, HEARTBEAT_MS)
                        } catch (e: MqttException) {
                            listener?.update(302, null)
                            return
                        }
                        // A reconnect that succeeds reports 228 instead of the first-connection
                        // 205.
                        if (isReconnecting) {
                            isReconnecting = false
                            listener?.update(228, null)
                            return
                        }
                        listener?.update(205, null)
                    }
                    2 -> {
                        // Before any connection, retry up to three times (retryCount 0, 1, 2),
                        // then report 302.
                        if (!connected) {
                            if (retryCount < 3) {
                                retryCount = retryCount + 1
                                "CONTROL SERVER CONNECTION FAILED : retryCount=$retryCount"
                                try {
                                    connectControlServer()
                                } catch (e: MqttException) {
                                    listener?.update(302, null)
                                }
                            } else {
                                listener?.update(302, null)
                            }
                        } else if (isReconnecting) {
                            reconnect()
                        } else {
                            listener?.update(315, null)
                        }
                    }
                    3 -> {
                        if (listener != null) {
                            listener?.update(216, null)
                        }
                    }
                    // The listener gets 214 before the cast, so data must be a
                    // MainSpeakerStateRes.
                    15 -> {
                        listener?.update(214, data)
                        val res = data as MainSpeakerStateRes
                        mainSpeakerEndpointId = res.mainSpeakerEndpointID
                        // Show the previous speaker when the local participant became the main speaker
                        displaySpeakerEndpointId = if (res.mainSpeakerEndpointID != localParticipant?.endpointId) {
                            res.mainSpeakerEndpointID
                        } else {
                            res.previousSpeakerEndpointID
                        }
                        // emit suspends, so it runs in a coroutine rather than on the handler
                        // thread.
                        CoroutineScope(dispatcher).launch {
                            // true when the local participant is the new or the previous main speaker
                            localSpeakerFlow.emit(
                                res.mainSpeakerEndpointID == localParticipant?.endpointId ||
                                    res.previousSpeakerEndpointID == localParticipant?.endpointId
                            )
                        }
                    }
                    // Setting isReconnecting first routes later failures (code 2) back into
                    // reconnect().
                    4 -> {
                        Logger.debug("RobinTrace-PNS", "Conference onSignalingServerEvent SE_CONNECT_LOST")
                        isReconnecting = true
                        reconnectCount = 0
                        reconnect()
                    }
                }
            }
        })
    }

    /**
     * Audio access is always reported as granted, setEnabled does nothing, and the other two calls
     * throw NotImplementedError.
     */
    private class UnimplementedStub : AudioAccess {
        override fun isEnabled(): Boolean = TODO("Not yet implemented")

        override fun hasAudioAccess(): Boolean = true

        override fun setEnabled(enabled: Boolean) {}

        override fun isAvailable(): Boolean = TODO("Not yet implemented")
    }

    fun whisper(endpointId: String, enabled: Boolean) {
        controlService?.whisper(endpointId, enabled)
    }

    // ConferenceManager's calls (part B)

    /** How the local media stand, as getMicState / getVideoState / ... report them. */
    enum class MediaState { ON, OFF, PAUSED }

    /** The local media (mic, audio, video, screen, share) that are in one state. */
    class StateInfo(val state: MediaState, val media: List<String>)

    /** Lives as long as the session: the participant list and the screen share run under it. */
    private val sessionJob = SupervisorJob()
    /** The other participants, from the control server's pip index and status messages. */
    private val participants: EndpointManager = AttendeeManager.create(null, sessionJob)
    private val micEnabledFlow = MutableStateFlow(true)
    private val micLiveData = MutableLiveData(true)
    private val layoutModeFlow = MutableStateFlow(ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT)
    private var conferenceData: ConferenceDataRepo? = null
    private var conferenceTitle: String? = null
    private var reservationId: String? = null
    private var sharerId: String? = null
    private val sharedDocumentIds = java.util.Collections.synchronizedSet(HashSet<String>())
    private var recordState: RecordingState = RecordingState.Stopped(null)
    private var networkLevel = NetworkQuality.Level.GOOD
    private var lastMessage: String? = null
    private var conferenceListener: ConferenceListener? = null
    /** Asks the user for the screen capture (the screen's media projection permission). */
    private var screenIntentProvider: IntentProvider? = null
    private var documentListener: DocumentListener? = null
    private val renderers = java.util.EnumMap<RendererType, org.webrtc.SurfaceViewRenderer>(RendererType::class.java)
    private var screenShareController: ScreenShareController? = null
    private var locked = false
    private var lockType: String? = null
    private var lockPassword: String? = null
    private var audioOnly = false
    private var speakerFocused = false
    private var speakerMuted = false
    private var audioPaused = false
    private var videoPaused = false
    private var frontCamera = true
    private var captionOn = false
    private var subtitleOn = false
    private var translationOn = false
    private var language: String = java.util.Locale.getDefault().language
    private var documentSync = false
    private var audioShare = false
    private var chatEnabled = true
    private var whiteboardOn = false
    private var layoutLockedB = false
    private var pipMode = false
    private var noiseSuppression = false
    private var echoCancel = true
    private var autoGain = true
    private var beautyFilter = false
    private var backgroundBlur = false
    private var mirror = true
    private var keepScreenOn = true
    private var proximityEnabled = true

    /** Keeps the create/join response's conference (title, limits, access code, lock). */
    private fun keepConferenceData(rcd: ConferenceRCDRepo) {
        rcd.conference?.let { conference ->
            conferenceData = conference
            conference.lockData?.let { locked = it.isLocked }
        }
    }

    /**
     * What this session keeps of the signalling: the participant list (53 pip index, 115 out of
     * conference, 41 status), the sharer and its documents (30, 31), chat (17), and the requests
     * of the host addressed to this endpoint (113 microphone, 114 and 116 camera), and the conference's
     * layout (131); a layout description (150) reaches the screens as event 322, the voice admin's
     * answer to this endpoint's request to speak (112) as event 233.
     */
    private fun keepSignal(type: Int, endpointId: String?, value: Any?) {
        when (type) {
            53 -> (value as? PipIndexChanged)?.let { participants.onPipIndexChanged(it) }
            150 -> {
                // The screen reads the description's pins as soon as it hears it, so its attendees are set first.
                (value as? LayoutDescriptionData)?.let { d ->
                    d.mainPinAttendeeList = d.mainPinIDList.map { getParticipant(it) }
                    d.pinAttendeeList = d.pinIDList.map { getParticipant(it) }
                }
                onEvent(322, value)
            }
            112 -> onEvent(233, value)
            147 -> (value as? UserReaction)?.let { reactionManager.setEndpointStatus(it.endpointID, it.emojiId) }
            115 -> (value as? OutOfConferenceUserData)?.let { participants.removeParticipant(it.endpointID) }
            41 -> (value as? StatusChangedReq<*>)?.let { status ->
                val attendee = participants.findParticipant(status.endpointID as? String) ?: return
                (status.micEnabled as? String)?.let { attendee.setAudioOn(it.toBoolean()) }
                (status.cameraEnabled as? String)?.let { attendee.setVideoOn(it.toBoolean()) }
                (status.displayName as? String)?.let { attendee.displayName = it }
            }
            30 -> {
                sharerId = endpointId
                (value as? DocumentShareElements)?.documents?.forEach { sharedDocumentIds.add(it.fileId) }
            }
            31 -> if (sharerId == endpointId) sharerId = null
            17 -> lastMessage = (value as? UserMessageReq<*>)?.body?.toString()
            131 -> (value as? ChangeMeetingLayoutData)?.let { layoutModeFlow.value = ConferenceLayoutMode.fromMode(it.mode) }
            113 -> (value as? VoiceGroupChangedData)?.let { setMicMuted(!it.micEnabled) }
            114 -> (value as? CameraStatusChangedData)?.let { if (it.cameraEnabled.toBoolean()) startCapture() else stopCamera() }
            116 -> (value as? CameraGroupChangedData)?.let { if (it.cameraEnabled.toBoolean()) startCapture() else stopCamera() }
        }
        // Once the list has it, the screens hear an endpoint's join (103; this one's own entry too) or leave (104), with its id.
        if (type == 53) (value as? PipIndexChanged)?.pipIndexChanged?.let { change ->
            when (change.endpointAction) {
                ServerConfig.JoinedStatus -> onEvent(103, change.endpoint?.endpointID)
                ServerConfig.LeavedStatus -> onEvent(104, change.endpoint?.endpointID)
            }
        }
    }

    /**
     * The recording server's status: 71 started, 72 finished (with the owner), 73 failed (ours); the
     * conference screen hears of each. The host's end of the session for all (160) reaches the
     * screens as the conference's close (107).
     */
    private fun keepEvent(code: Int, value: Any?) {
        val owner = value as? String
        when (code) {
            160 -> onEvent(107, value)
            71 -> {
                recordState = RecordingState.Started(owner)
                conferenceListener?.notifyRecordingStarted(owner, getNameOf(owner), owner == localEndpointId(), false)
            }
            72 -> {
                recordState = RecordingState.Stopped(owner)
                conferenceListener?.notifyRecordingStopped(owner, getNameOf(owner), owner == localEndpointId())
            }
            73 -> MediaException("recording failed").let {
                recordState = RecordingState.Stopped(localEndpointId(), it)
                conferenceListener?.notifyRecordingFailed(it)
            }
        }
    }

    private fun localEndpointId(): String? = localParticipant?.endpointId

    private fun audioManager(): AudioManager =
        RmApplication.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun isCameraEnabled(): Boolean = cameraEnabledFlow.value

    /** The presenter is the participant who shares a document or the screen. */
    fun isPresenter(): Boolean = sharerId != null && sharerId == localEndpointId()

    fun isAudioFilterOn(): Boolean = noiseSuppression

    /** True once the local media (camera and microphone) are opened. */
    fun isMediaEnabled(): Boolean = localMedia != null

    fun isPaused(): Boolean = videoPaused

    fun isSharing(): Boolean = sharerId != null || screenSharingFlow.value

    fun getSharerId(): String? = sharerId

    fun isSeminar(): Boolean = contentType == ContentType.SEMINAR

    fun getParticipantCount(): Int = participants.getParticipantCount()

    fun getMaxParticipants(): Int = conferenceData?.maxUserCount?.toIntOrNull() ?: 0

    fun setReservationId(id: String?) {
        reservationId = id
    }

    /** Audio only: the camera is stopped and stays off. */
    fun setAudioOnly(audioOnly: Boolean?) {
        this.audioOnly = audioOnly == true
        if (this.audioOnly) stopCamera()
    }

    fun setSpeakerView(focused: Boolean) {
        speakerFocused = focused
    }

    fun isSpeakerFocused(): Boolean? = speakerFocused

    override fun getLayoutMode(): ConferenceLayoutMode = layoutModeFlow.value

    /** The recording and layout state the conference screen's layout provider reads. */
    fun getLayoutState(): RecordController = this

    fun getParticipantAt(index: Int): Attendee? = participants.getParticipantAt(index)

    fun isWideScreen(): Boolean =
        RmApplication.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** A participant by endpoint id; the local participant answers for its own id. */
    fun getParticipant(endpointId: String?): Attendee? =
        if (endpointId != null && endpointId == localEndpointId()) localParticipant else participants.findParticipant(endpointId)

    /** Connected to the control server with the media sessions up. */
    fun isConnectDone(): Boolean = connected && isMediaConnected()

    /** The call volume in percent of its range. */
    fun getVolumeLevel(): Int {
        val manager = audioManager()
        val max = manager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
        return if (max <= 0) 0 else manager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) * 100 / max
    }

    fun containsDocument(documentId: String?): Boolean = sharedDocumentIds.contains(documentId)

    /** Mutes the others: the remote audio tracks are switched off. */
    fun setSpeakerMuted(muted: Boolean) {
        speakerMuted = muted
        remoteTracks.values.filter { it.kind() == MediaStreamTrack.AUDIO_TRACK_KIND }.forEach { it.setEnabled(!muted) }
    }

    /** Switches the local microphone and tells the conference. */
    fun setMicMuted(muted: Boolean) {
        // CameraMediaStreamManager.setMuted takes the enabled state.
        localMedia?.setMuted(!muted)
        micEnabledFlow.value = !muted
        micLiveData.postValue(!muted)
        localParticipant?.setAudioOn(!muted)
        controlService?.micStatus(DeviceStatus.fromBoolean(!muted), null)
    }

    /** The local participant of a channel: its key, name, room, title and channel number. */
    fun initEndpoint(roomId: String?, userKey: String?, subject: String?, channel: Int, name: String?) {
        localParticipant = Participant(userKey).apply { displayName = name }
        streamId = roomId.orEmpty()
        conferenceTitle = subject
        channelNumber = channel
    }

    /**
     * The local participant of an account. ConferenceFragment hands in, in this order, the user id,
     * the customer id, the display name, the authorization key, the e-mail, the profile picture's
     * address and whether it registers as a guest (ConferenceManager's parameter names differ).
     */
    fun initAccountEndpoint(
        roomId: String?, userKey: String?, subject: String?, accountId: String?, accountName: String?,
        accountToken: String?, guest: Boolean
    ) {
        localParticipant = Participant(accountId).apply {
            userId = roomId
            customerId = userKey
            displayName = subject
            imageUrl = accountToken
            type = if (guest) Attendee.AttendeeType.GUEST else Attendee.AttendeeType.USER
        }
    }

    /** Before the close request: the media stop and the heartbeat ends. */
    fun prepareClose() {
        stopHeartbeat()
        stopMedia()
    }

    fun getAudioLevel(endpointId: String?): Int = ((getParticipant(endpointId)?.volume ?: 0f) * 100).toInt()

    fun getParticipants(): List<Attendee> = participants.getParticipants()

    fun getSessionTag(): String? = localParticipant?.sessionTag

    /** The participants who joined besides this endpoint. */
    override fun getJoinedParticipants(): List<Attendee> = participants.getParticipants().filter { it.endpointId != localEndpointId() }

    fun isVideoEnabled(): Boolean = !audioOnly

    /** Takes a layout and announces it to the conference. */
    fun applyLayoutMode(mode: ConferenceLayoutMode) {
        layoutModeFlow.value = mode
        controlService?.meetingLayout(mode, null, false)
    }

    /** A locked room holds newcomers back until they are let in. */
    fun isLobbyEnabled(): Boolean = locked

    fun setNoiseSuppression(enabled: Boolean) {
        noiseSuppression = enabled
    }

    fun setBeautyFilter(enabled: Boolean) {
        beautyFilter = enabled
    }

    fun getParticipantByNumber(number: Int): Attendee? = participants.getParticipantAt(number)

    fun setCaptionEnabled(enabled: Boolean) {
        captionOn = enabled
    }

    fun isCaptionOn(): Boolean = captionOn

    /** The control server is reached over TLS (wss) on ports 443 and 8443. */
    fun isEncrypted(): Boolean = serverPort == 443 || serverPort == 8443

    fun getNetworkQuality(): NetworkQuality.Level = networkLevel

    /** In a seminar only the presenter speaks; the others listen. */
    fun isListenerOnly(): Boolean = isSeminar() && !isPresenter()

    fun getNameOf(endpointId: String?): String = getParticipant(endpointId)?.displayName.orEmpty()

    fun getChatController(): ChatController = this

    /** Keeps the room's lock and tells the conference of it: the lock type and the password. */
    fun setLockState(locked: Boolean, type: String?, password: String?) {
        this.locked = locked
        lockType = type
        lockPassword = password
        controlService?.lockStatus(locked, type, password)
    }

    fun stopCamera() {
        localMedia?.stop()
        cameraEnabledFlow.value = false
        localParticipant?.setVideoOn(false)
        updateConferenceState()
    }

    fun getTitle(): String? = conferenceTitle ?: conferenceData?.title ?: conferenceData?.subject

    /** Starts the camera's capture (not in audio-only mode) and tells the conference. */
    fun startCapture() {
        if (audioOnly) return
        localMedia?.switchCamera()
        cameraEnabledFlow.value = true
        localParticipant?.setVideoOn(true)
        updateConferenceState()
    }

    @Throws(MediaException::class)
    fun startCamera(eglContext: EglBase.Context?) {
        val media = localMedia ?: throw MediaException("media not started")
        media.resume()
        startCapture()
    }

    fun getMicEnabledFlow(): CollectableFlow<Boolean> = object : CollectableFlow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            micEnabledFlow.collect(collector)
        }
    }

    /** Asks the recording server to start or stop, in the name of userName. */
    fun setRecordingEnabled(on: Boolean, userName: String?) {
        controlService?.recordingChanged(on, userName, null, false)
    }

    /** Shares the screen the projection intent grants and tells the conference (the screens: 203). */
    fun startScreenCapture(intent: Intent) {
        getScreenShareController().startScreenShare(media, intent)
        screenSharingFlow.value = true
        sharerId = localEndpointId()
        controlService?.screenStatusChanged(true)
        listener?.dispatch(203, null, null)
    }

    fun getMicLiveData(): LiveData<Boolean> = micLiveData

    fun getVideoController(): VideoController = this

    /** Announces the current layout again. */
    fun refreshLayout() {
        controlService?.meetingLayout(layoutModeFlow.value, null, false)
    }

    /** The user's own camera off (the meeting menus' camera toggle): the capture and the status the others see. */
    fun pauseCamera() {
        stopCamera()
        videoPaused = true
    }

    /** The user's own camera on again (the meeting menus' camera toggle), also when it started off. */
    fun resumeCamera() {
        startCapture()
        videoPaused = false
    }

    /** Opens the camera anew, on the front or back one when given. */
    @Throws(MediaException::class)
    fun restartCamera(eglContext: EglBase.Context?, front: Boolean?) {
        val media = localMedia ?: throw MediaException("media not started")
        front?.let { frontCamera = it }
        media.stopCapture()
        media.resume()
        startCapture()
    }

    fun switchCamera(facing: CameraConfig.Facing) {
        val front = facing == CameraConfig.Facing.FRONT
        if (front != frontCamera) restartCamera(null, front)
    }

    /** Asks another endpoint to switch its camera. */
    fun setRemoteCamera(enabled: Boolean, endpointId: String) {
        controlService?.cameraStatusChanged(endpointId, enabled)
    }

    /** Asks another endpoint to switch its microphone. */
    fun setRemoteMic(enabled: Boolean, endpointId: String?) {
        controlService?.voiceGroup(enabled, endpointId)
    }

    fun isMicEnabled(): Boolean = micEnabledFlow.value

    override fun startRecording() {
        setRecordingEnabled(true, localParticipant?.displayName)
    }

    fun isVideoPaused(): Boolean = videoPaused

    override fun stopRecording() {
        setRecordingEnabled(false, localParticipant?.displayName)
    }

    fun isAudioMuted(): Boolean = !micEnabledFlow.value

    fun isFrontCamera(): Boolean = frontCamera

    fun isSpeakerOn(): Boolean = audioManager().isSpeakerphoneOn

    fun raiseHand() {
        setHandRaised(true, null)
    }

    fun resetParticipants() {
        participants.reset()
    }

    fun setNickname(nickname: String) {
        localParticipant?.displayName = nickname
        participants.setDisplayName(localEndpointId(), nickname)
    }

    fun toggleSpeaker() {
        setAudioOutput(!isSpeakerOn())
    }

    /** The media sessions anew, as the participant who joined. */
    fun reconnectMedia() {
        stopMedia()
        startMedia(false)
    }

    /** A raised or lowered hand, of this endpoint when none is named. */
    fun setHandRaised(raised: Boolean, endpointId: String?) {
        getParticipant(endpointId ?: localEndpointId())?.handRaised = raised
    }

    fun hasParticipant(endpointId: String?): Boolean = getParticipant(endpointId) != null

    /** A chat message from this endpoint; the target names who it is for. */
    fun sendChatMessage(target: String, message: String) {
        controlService?.userMessage(localEndpointId().orEmpty(), target, message)
    }

    fun getActiveSpeakerId(): String? = mainSpeakerEndpointId

    fun isMuted(endpointId: String?): Boolean = getParticipant(endpointId)?.isAudioOn != true

    fun getAudioRouter(): AudioRouter = this

    fun getParticipantName(endpointId: String?): String = getNameOf(endpointId)

    fun getPollController(): PollController = this

    fun getParticipantRole(endpointId: String?): String? = getParticipant(endpointId)?.roleName

    /** The virtual background (a picture, or none) on the camera's frames that this endpoint sends. */
    fun setBackgroundBlur(enabled: Boolean, url: String?) {
        backgroundBlur = enabled
        media?.let { localMedia?.sendMessage(enabled, url, it.videoCodec) }
    }

    fun enableDocumentSync() {
        documentSync = true
    }

    fun disableDocumentSync() {
        documentSync = false
    }

    fun getParticipantIndex(endpointId: String?): Int = participants.indexOf(endpointId)

    /** The owner of the conference: this endpoint or another participant. */
    fun getHostId(): String? =
        localParticipant?.takeIf { it.isOwner }?.endpointId ?: participants.getParticipants().firstOrNull { it.isOwner }?.endpointId

    fun getAudioState(): MediaState = when {
        audioPaused -> MediaState.PAUSED
        speakerMuted -> MediaState.OFF
        else -> MediaState.ON
    }

    fun setLanguage(language: String) {
        this.language = language
    }

    fun startAudioShare() {
        audioShare = true
    }

    fun getParticipantLimit(): Int = conferenceData?.maxObserverCount?.toIntOrNull()?.plus(getMaxParticipants()) ?: getMaxParticipants()

    /** Asks the control server to translate the speech into this session's language, or stops it. */
    fun setTranslation(enabled: Boolean) {
        translationOn = enabled
        if (enabled) controlService?.translateRequest(language) else controlService?.translateStop()
    }

    fun stopAudioShare() {
        audioShare = false
    }

    fun getInviteCode(): String? = conferenceData?.accessCode

    /** Set up to join but not yet let into the conference's control server. */
    fun isWaitingRoom(): Boolean = localParticipant != null && !connected

    fun acceptInvite() {
        if (isWaitingRoom()) connect()
    }

    /** Everyone else's microphone off (the host's group control). */
    fun muteAllMics() {
        controlService?.voiceGroup(false, null)
    }

    fun unmuteAllMics() {
        controlService?.voiceGroup(true, null)
    }

    fun getRecordController(): RecordController = this

    fun stopAllCameras() {
        controlService?.cameraGroupChanged(false, null)
    }

    /** Takes or gives up the admin role: the control server tells every endpoint (voiceAdminGain). */
    fun setVoiceAdmin(enabled: Boolean) {
        controlService?.voiceAdminGain(enabled, null, null)
    }

    /** The local media as bits (1 microphone, 2 camera, 4 screen, 8 recording) and the main speaker. */
    fun getConferenceState(): ConferenceState = ConferenceState.Snapshot(
        (if (isMicEnabled()) 1 else 0) or (if (isCameraEnabled()) 2 else 0) or
            (if (screenSharingFlow.value) 4 else 0) or (if (recordState is RecordingState.Started) 8 else 0),
        getParticipant(mainSpeakerEndpointId)
    )

    override fun getRecordState(): RecordingState = recordState

    fun setMirror(mirror: Boolean) {
        this.mirror = mirror
    }

    fun getPresenterId(): String? = sharerId

    /** Drops a participant from the conference. */
    fun removeParticipant(endpointId: String) {
        controlService?.outOfConference(endpointId)
        participants.removeParticipant(endpointId)
    }

    fun setAutoGain(enabled: Boolean) {
        autoGain = enabled
    }

    fun startAllCameras() {
        controlService?.cameraGroupChanged(true, null)
    }

    /** Asks the host for the floor. */
    fun requestFloor() {
        getHostId()?.let { controlService?.voiceRequest(it, true) }
    }

    fun lowerAllHands() {
        participants.getParticipants().forEach { it.handRaised = false }
        localParticipant?.handRaised = false
    }

    fun isSpeaking(endpointId: String?): Boolean =
        endpointId != null && (endpointId == mainSpeakerEndpointId || getParticipant(endpointId)?.speaking == true)

    fun setEchoCancel(enabled: Boolean) {
        echoCancel = enabled
    }

    /** The audio and video settings back to their defaults. */
    fun resetAllSettings() {
        noiseSuppression = false
        echoCancel = true
        autoGain = true
        beautyFilter = false
        backgroundBlur = false
        mirror = true
    }

    /** Only the conference's owner records. */
    fun isRecordingAllowed(): Boolean = localParticipant?.isOwner == true

    fun setParticipantHidden(endpointId: String?, hidden: Boolean) {
        getParticipant(endpointId)?.visible = !hidden
    }

    fun getScreenShareController(): ScreenShareController =
        screenShareController ?: LocalScreenShareController(sessionJob, screenIntentProvider ?: object : IntentProvider {
            override suspend fun provideIntent(): Intent? =
                (RmApplication.context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager)
                    ?.createScreenCaptureIntent()

            override fun release() {}
        }, localMedia, listener).also { screenShareController = it }

    fun isChatEnabled(): Boolean = chatEnabled

    fun setChatEnabled(enabled: Boolean) {
        chatEnabled = enabled
    }

    fun getVideoState(): MediaState = when {
        !cameraEnabledFlow.value -> MediaState.OFF
        videoPaused -> MediaState.PAUSED
        else -> MediaState.ON
    }

    fun getScreenState(): MediaState = if (screenSharingFlow.value) MediaState.ON else MediaState.OFF

    /** Pins a participant for everyone (the host's pin). */
    fun setParticipantPinned(endpointId: String?, pinned: Boolean) {
        getParticipant(endpointId)?.pinned = pinned
        controlService?.hostPin(endpointId, pinned)
    }

    fun isWhiteboardOn(): Boolean = whiteboardOn

    fun setWhiteboardEnabled(enabled: Boolean) {
        whiteboardOn = enabled
        if (!enabled) whiteboardSession?.stop()
    }

    fun setSubtitleEnabled(enabled: Boolean) {
        subtitleOn = enabled
    }

    /** Columns of the tile layout: the smallest square that holds everyone. */
    fun getLayoutColumns(): Int = Math.ceil(Math.sqrt((getParticipantCount() + 1).toDouble())).toInt()

    fun getShareState(): MediaState = if (sharerId != null) MediaState.ON else MediaState.OFF

    /** Reports this participant to the control server at once. */
    fun refreshToken() {
        startParticipantUpdate()
    }

    /** Asks an endpoint (the host) for the floor, or withdraws the request. */
    fun setSpeakerRequest(requested: Boolean, endpointId: String) {
        controlService?.voiceRequest(endpointId, requested)
    }

    /** The host's answer to a participant's request for the floor. */
    fun setParticipantSpeaker(endpointId: String, speaker: Boolean) {
        controlService?.voiceResponse(endpointId, speaker)
    }

    /** The user's own microphone off (the meeting menus' mic toggle): the local audio track and the status the others see. */
    fun pauseAudio() {
        audioPaused = true
        setMicMuted(true)
    }

    fun getServerRegion(): String? = mediaServer?.domain

    fun isFullScreen(): Boolean = !pipMode

    fun setEndpointCamera(endpointId: String?, enabled: Boolean) {
        getParticipant(endpointId)?.setVideoOn(enabled)
    }

    fun lockLayout() {
        layoutLockedB = true
    }

    /** The user's own microphone on again (the meeting menus' mic toggle). */
    fun resumeAudio() {
        audioPaused = false
        setMicMuted(false)
    }

    fun getSelfIndex(): Int = participants.indexOf(localEndpointId())

    fun getMicState(): MediaState = if (micEnabledFlow.value) MediaState.ON else MediaState.OFF

    fun getStateInfo(state: MediaState): StateInfo = StateInfo(
        state,
        listOf("mic" to getMicState(), "audio" to getAudioState(), "video" to getVideoState(),
            "screen" to getScreenState(), "share" to getShareState()).filter { it.second == state }.map { it.first }
    )

    fun setKeepScreenOn(keepOn: Boolean) {
        keepScreenOn = keepOn
    }

    fun getSessionMessage(): String? = lastMessage

    fun isGuest(): Boolean = localParticipant?.isGuest == true

    fun setAudioOutput(speaker: Boolean) {
        audioManager().isSpeakerphoneOn = speaker
    }

    fun getCaptionController(): CaptionController = this

    fun getSpeakerController(): SpeakerController = this

    /** The host locked this endpoint's microphone. */
    fun isMicBlocked(): Boolean = localParticipant?.mutedAudio == true

    fun setProximityEnabled(enabled: Boolean) {
        proximityEnabled = enabled
    }

    fun getVoteController(): VoteController = this

    fun getDrawingController(): ConferenceDrawing = this

    /** In picture-in-picture the conference hears of it. */
    fun setPipMode(enabled: Boolean) {
        pipMode = enabled
        controlService?.pipStatusChanged(enabled)
    }

    fun getNoticeController(): NoticeController = this

    /** The host's pins for everyone. */
    fun setPinList(pins: List<Pin>) {
        controlService?.hostPins(pins)
    }

    override fun setConferenceListener(listener: ConferenceListener?) {
        conferenceListener = listener
    }

    fun setMediaEventListener(provider: IntentProvider?) {
        screenIntentProvider = provider
    }

    fun setDocumentListener(listener: DocumentListener?) {
        documentListener = listener
    }

    fun setContentType(type: ContentType) {
        contentType = type
    }

    /**
     * Draws a track on a view: the self views show the local camera, the share views the received
     * screen, the picture-in-picture views the pip session, the others the received video.
     */
    fun attachRenderer(target: RendererType, renderer: org.webrtc.SurfaceViewRenderer) {
        renderers[target] = renderer
        val track = when (target) {
            RendererType.SelfMain, RendererType.PipSelf, RendererType.DualSelf, RendererType.DivideModeSelf ->
                localMedia?.getLocalVideoTrack()
            RendererType.ShareModeRender, RendererType.BoxShareModeRender -> remoteTracks[SessionType.ST_SCREEN_RECEIVE]
            RendererType.Pip, RendererType.PipOther -> remoteTracks[SessionType.ST_PIP]
            else -> remoteTracks[SessionType.ST_VIDEO_RECEIVE]
        }
        (track as? org.webrtc.VideoTrack)?.addSink(renderer)
    }

    // The conference screen's calls (ConferenceFragment)

    /** The camera state the screen asked for; the local media take it up once they run. */
    private var cameraWanted = false

    /** When the conference started (ms), as the room info gives it; 0 before. */
    fun getStartTime(): Long = conferenceData?.startTimeUTC?.toLongOrNull() ?: 0L

    /** The room info of the create/join response, null before it came. */
    fun getRoomInfo(): ConferenceDataRepo? = conferenceData

    fun getConferenceType(): Int = channelNumber

    /** Whether this participant may use a feature the conference allows at a level (NONE: no restriction). */
    fun getAccess(level: AccessLevel): ChatAccess = when (level) {
        AccessLevel.NONE -> ChatAccess.Allowed
    }

    /** This endpoint's microphone state, to one endpoint or (null) to everyone. */
    fun sendMicStatus(endpointId: String?) {
        controlService?.micStatus(DeviceStatus.fromBoolean(micEnabledFlow.value), endpointId)
    }

    /** The minutes between the conference's start and its expiry (0: not given). */
    fun getTimeLimitMinutes(): Int {
        val start = conferenceData?.startTimeUTC?.toLongOrNull() ?: return 0
        val end = conferenceData?.expiryTimeUTC?.toLongOrNull() ?: return 0
        return ((end - start) / 60000).toInt()
    }

    /** The camera chosen before the local media run: the own camera state until startCamera starts or stops it. */
    fun setVideoCapture(enabled: Boolean) {
        cameraEnabledFlow.value = enabled
    }

    /**
     * The camera on or off. Before the local media run (they start once connected) the state is
     * kept; the serial executor applies it after any startMedia queued before.
     */
    fun startCamera(eglContext: EglBase.Context?, cameraOn: Boolean) {
        cameraWanted = cameraOn
        executor.execute {
            if (localMedia != null) {
                if (cameraWanted) startCapture() else stopCamera()
            }
        }
    }

    /** The live meeting's bot starts again, with its intro (LiveMeetingVideoType.TYPE_INTRO, the only video). */
    fun playLiveMeetingVideo(type: Int) {
        if (type == LiveMeetingVideoType.TYPE_INTRO.value) controlService?.lmBotCreate()
    }
}
