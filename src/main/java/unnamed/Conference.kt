package unnamed

import android.os.Handler
import android.os.HandlerThread
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareDeletedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MainSpeakerStateRes
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceRCDRepo
import com.raltetix.remotemeeting.application.controller.web.transactions.MediaServer
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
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
class Conference(private val executor: SerialExecutor) : EventCodes, ConnectionEventListener {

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
    fun setMediaSessionId(mediaSessionId: String?) {
        streamId = mediaSessionId.orEmpty()
    }

    fun setChannelNumber(number: Int) {
        channelNumber = number
    }

    /** Starts a new session: the local participant carries the account's key into the create request. */
    fun createConference() {
        localParticipant = Participant(ServerConfig.CachedValue)
    }

    fun getParticipantManager(): Participant? = localParticipant

    /** The document server of the create or join response (uploads, conversion progress, captures). */
    fun getServerIpv4(): String? = documentServerIpv4

    fun isConnected(): Boolean = connected

    /**
     * Takes the conference, the local endpoint, the control and media server hosts and the MQTT
     * credentials from a create or join response. A response to a leave changes nothing.
     */
    fun applyConferenceRepo(rcd: ConferenceRCDRepo, isLeaved: Boolean) {
        if (isLeaved) return
        rcd.conference?.conferenceID?.let { streamId = it }
        rcd.endpoint?.let { endpoint ->
            localParticipant = Participant(localParticipant?.authString ?: ServerConfig.CachedValue).apply {
                endpointId = endpoint.endpointID
                userId = endpoint.userID
                displayName = endpoint.displayName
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
            localMedia = CameraMediaStreamManager(
                false, contentType == ContentType.VIDEO, captureCreator, factory, service.signalingControl,
                context, getEglContext(), false, true, listener
            ).also { it.resume() }
            media = WebRtcConnectionManager.WebRtcConnectionBuilder()
                .setSession(service).setRoomId(streamId)
                .setUserId(localParticipant?.endpointId).setDeviceId(localParticipant?.userId)
                .setListener(this).setIceServers(ArrayList()).setPeerConnectionFactory(factory)
                .setMediaServer(mediaServer).build()
                .also { it.connectAms(isCreator) }
        }
    }

    fun isMediaConnected(): Boolean = media?.isMediaConnected() == true

    fun stopMedia() {
        executor.execute {
            media?.release()
            media = null
            localMedia?.close()
            localMedia = null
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

    override fun onScreenSendConnected() {}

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

    override fun onSentFrames(framesDelta: Int, framesDropped: Int, bytesDelta: Long) {}

    override fun onResolutionChanged(swapped: Boolean) {}

    private fun connectControlServer() {
        val address = serverAddress ?: throw MqttException(MqttException.REASON_CODE_SERVER_CONNECT_ERROR.toInt())
        val participant = localParticipant?.endpointId.orEmpty()
        val service = controlService
            ?: ControlServiceManager(Dispatchers.IO + SupervisorJob(), streamId, participant, advancedMediaServerDomain, this)
                .also { controlService = it }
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
        listener?.dispatch(type, event, value0)
    }

    /**
     * Once the media server is ready (95), the messages that ControlServiceManager held back reach
     * the screens.
     */
    override fun onEvent(code: Int, value: Any?) {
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
}
