/*
 * Connects one endpoint of one conference to an MQTT signaling client, turns incoming topic
 * messages into numbered callbacks, and forwards every outgoing SignalSender call to a delegate.
 * connect runs on the IO dispatcher. On success it installs a ConferenceSignalSender built from
 * the topic, media-channel and conference helpers, starts collecting messages, subscribes three
 * topics and reports status 1. Incoming messages pass through receiveSignalingMessage, which
 * queues all but a few direct types until flushPendingMessages replays them through dispatchSafely
 * into dispatchTopicMessage. That dispatcher names a MessageType by matcher, drops some echoes of
 * this endpoint, parses the payload and calls logEntry, onEvent or onStatus on the EventCodes
 * listener, or onSignalingMessage on the optional connection listener.
 */
package unnamed

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.aru.data.AruMessageResponse
import com.raltetix.remotemeeting.application.aru.data.UserEvent
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.AMSMessage
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.AdminData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CameraGroupChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CameraStatusChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CandidateInfo
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.ChangeMediaConstraintsRepo
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.ChangeMeetingLayout
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.ConferenceStatusChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentPageChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentPreviewEnable
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentScrollChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareDeleteFailed
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareDeleteReady
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareDeleted
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareFinished
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareStarted
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareUpload
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingFinished
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingPosElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingStarted
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingUndo
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.EndpointStatusChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.HostPin
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.ImageShare
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LayoutDescription
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LiveMeetingMessage
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MainSpeakerState
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MediaChannelCreateResponse
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MediaProcessingReady
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MediaTypeChange
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesControlServer
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesTask
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.OutOfConferenceUser
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.ParticipateResponse
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Pin
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.PipIndexChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.PointerFinished
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.PointerPosElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.PointerStarted
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.RecordingServerStatusChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SessionAnswer
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SessionOffer
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SessionTerminate
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SpeechToText
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.StatusChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateStarted
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateStop
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateUpdate
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.UserMessage
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.UserReactionData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceAdminGain
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceGroupChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceRequest
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceResponse
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Whisper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

/**
 * Owns one MqttMessageClient per instance. The conference and endpoint IDs are fixed for its
 * lifetime and feed the topics, the leave payload, the echo filtering and the sender built on
 * connect. The injected coroutineContext is the scope for every launch here, so if it holds a Job,
 * cancelling that Job stops collection and any connect still running.
 */
internal class ControlServiceManager(
    override val coroutineContext: CoroutineContext,
    private val conferenceID: String,
    private val endpointID: String,
    advancedMediaServerDomain: String,
    private val signalingMessageListener: EventCodes
) : CoroutineScope, SignalSender {

    companion object {
        const val TAG = "ControlServiceManager"
    }

    /**
     * Optional receiver of media-channel and session events 1 to 5. While it is null, those
     * messages are still parsed and then dropped.
     */
    private var connectionListener: SignalingMessageHandler? = null
    /**
     * Coroutine that collects signalingClient.messages. It is replaced by startCollectingMessages
     * and set to null by cancelCollectJob.
     */
    private var collectJob: Job? = null
    /**
     * Coroutine that collects signalingClient.states for the loss report. It is set only after a
     * successful connect.
     */
    private var connectionJob: Job? = null

    /**
     * Created with the manager and never reassigned. disconnect closes it, but the next connect
     * reuses the same instance.
     */
    private val signalingClient: SignalingClient = MqttMessageClient()

    // ── modular components ──────────────────────────────────────────────
    private val topics = Topics(conferenceID, endpointID)
    /**
     * The media server domain is used only here, so it is not kept as a property.
     */
    private val mediaChannel = MediaChannel(conferenceID, advancedMediaServerDomain)
    /**
     * On connect, topics, mediaChannel and conferenceHelper each bind to the same client and
     * become one of the three publishers handed to ConferenceSignalSender.
     */
    private val conferenceHelper = ConferenceHelper(conferenceID)

    // ── message buffering ───────────────────────────────────────────────
    private var buffering = true
    /**
     * Holds non-direct messages while buffering is true, which it is from construction. It is also
     * the lock object that guards both the flag and the queue. The capacity of 20 only presizes
     * the list; it grows past that.
     */
    private val pendingMessages = ArrayList<TopicMessage>(20)
    /**
     * These types are dispatched at once even while buffering, so channel creation results,
     * session offers, candidate offers, AMS messages and media-processing results are not held
     * back until flushPendingMessages runs.
     */
    private val directMessageTypes = listOf(
        MessageType.MEDIA_CHANNEL_CREATE_RESPONSE,
        MessageType.SESSION_OFFER,
        MessageType.CANDIDATE_OFFER,
        MessageType.AMS_MESSAGE,
        MessageType.MEDIA_PROCESSING_READY
    )

    /**
     * Target of every SignalSender override. It starts as an anonymous SignalingListenerAdapter
     * and is replaced only by a successful connect. disconnect and a failed connect leave the last
     * sender in place.
     */
    private var delegate: SignalSender = object : SignalingListenerAdapter() {}
    private var hostName: String = ""
    private var port: Int = 443
    /**
     * One Gson instance with default settings parses every payload in dispatchTopicMessage, except
     * drawing and pointer positions, which go through JSONObject.
     */
    private val gson = GsonBuilder().create()

    // ── connection state ────────────────────────────────────────────────

    private fun onConnectionState(state: SignalingState) {
        // Only a lost connection is reported, as status 4; every other state is ignored.
        if (state is SignalingState.ConnectionLost) {
            // Status 4 goes to the EventCodes listener, not to connectionListener.
            signalingMessageListener.onStatus(4, null)
        }
    }

    /**
     * Routes a media-channel or session event to connectionListener. When no listener is set, the
     * safe call makes this do nothing.
     */
    private fun notifyConnectionListener(event: Int, message: Any?) {
        connectionListener?.onSignalingMessage(event, message)
    }

    /**
     * Any earlier observer is cancelled before the new launch, so repeated connects do not stack
     * state collectors.
     */
    private fun observeConnectionState() {
        cancelConnectionJob()
        connectionJob = launch {
            // launch here is this object's own, so collection runs with the dispatcher of
            // coroutineContext, not on the IO dispatcher that connect uses.
            signalingClient.states.collect { onConnectionState(it) }
        }
    }

    // ── connect / disconnect ────────────────────────────────────────────

    fun disconnect() {
        // Message collection is cancelled before the client closes, and the state observer only
        // after, so a state the client emits while closing may still be seen and reported as
        // status 4. Topics are not unsubscribed here, and the delegate and the pending queue are
        // left as they are.
        cancelCollectJob()
        signalingClient.close()
        cancelConnectionJob()
    }

    /**
     * Returns at once. The attempt runs in a coroutine on Dispatchers.IO, and its outcome arrives
     * only as onStatus 1 or 2. An already connected client is first torn down through disconnect
     * on the caller's thread. password may be null and is passed through as given.
     */
    fun connect(hostName: String, port: Int, userName: String, password: String?) {
        if (signalingClient.isConnected()) disconnect()
        this.hostName = hostName
        this.port = port

        launch(Dispatchers.IO) {
            val payload =
                "{\"conferenceLeave\":{\"conferenceID\" :\"$conferenceID\",\"endpointID\":\"$endpointID\"}}"
            // The leave message is handed to the client along with the connect options. It targets
            // the publish topic at QoS 2, MQTT's exactly-once level. trustAllCertificates is the
            // inverse of the stored flag preference.
            val connectParams = ConnectOption(
                TopicMessage(topic = topics.publishTopic(), payload = payload, qos = 2),
                receiveMax = 10,
                trustAllCertificates = !FileUtils.readFlagPreference(RmApplication.context)
            )
            // The attempt's result is examined once it returns. A result that is neither Success
            // nor Failure takes neither branch, so no status is reported for it.
            val result =
                signalingClient.connect(hostName, port, endpointID, userName, password, connectParams)

            if (result is SignalingClient.ConnectResult.Success) {
                // Built from the connect arguments, not from the stored hostName and port fields.
                // Each helper binds to the same signalingClient and yields one publisher: one for
                // conference messages, one for advanced media messages and one for live meeting
                // messages.
                delegate = ConferenceSignalSender(
                    conferenceID = conferenceID,
                    hostName = hostName,
                    hostPort = port,
                    endpointID = endpointID,
                    conferenceMessagePublisher = topics.bindTo(signalingClient),
                    advanceMediaMessagePublisher = mediaChannel.bindTo(signalingClient),
                    liveMeetingMessagePublisher = conferenceHelper.bindTo(signalingClient),
                )

                // Order matters here. Message collection starts before the topics are subscribed,
                // status 1 is reported once the sender is in place and the topics are asked for
                // (what the listener sends on it goes out, and the answers come back), and
                // connection-state observation starts last, so status 4 can only be reported
                // after a successful connect.
                startCollectingMessages()
                subscribeTopics()
                signalingMessageListener.onStatus(1, null)
                observeConnectionState()
            } else if (result is SignalingClient.ConnectResult.Failure) {
                // A failed attempt reports status 2, cancels collection and state observation, and
                // unsubscribes the three topics. The delegate keeps whatever an earlier success
                // installed.
                signalingMessageListener.onStatus(2, null)
                cancelCollectJob()
                unsubscribeTopics()
                cancelConnectionJob()
            }
        }
    }

    // ── message dispatch ────────────────────────────────────────────────

    fun dispatchTopicMessage(topicMessage: TopicMessage) {
        // The type is the first MessageType constant, in declaration order, that the matcher
        // accepts. It is null when none match; a null type then falls to the else branch and the
        // message is ignored. Reordering the enum constants can change which type wins when more
        // than one matches.
        val messageType = MessageType.values().firstOrNull {
            TopicMessageMatcher.matchesEnumType(topicMessage, it)
        }
        // payload() gives the raw JSON text that every branch below parses or forwards.
        val message = topicMessage.payload()

        // Skip messages originated by this endpoint for certain types
        when (messageType) {
            MessageType.DRAWING_STARTED,
            MessageType.DRAWING_POS,
            MessageType.DRAWING_FINISHED,
            MessageType.DRAWING_UNDO,
            MessageType.DOCUMENT_PAGE_CHANGED,
            MessageType.DOCUMENT_SCROLL_CHANGED -> {
                // The test is a plain substring search over the whole payload, so this endpoint's
                // ID appearing in any field, not only the sender field, drops the message. For
                // example, with endpointID ep7, a drawingPos whose endpointID is ep7 is dropped
                // here before any parsing.
                if (message.contains(endpointID)) return
            }
            else -> {}
        }

        when (messageType) {
            MessageType.DRAWING_STARTED -> {
                // Gson parse errors and null nested objects in these branches are not caught here.
                // dispatchSafely catches JsonParseException and NullPointerException, but a caller
                // that invokes this public method directly receives them.
                val drawingStarted = gson.fromJson(message, DrawingStarted::class.java)
                // logEntry takes the sender ID, a fixed numeric code, the parsed element object
                // and, for most types, the raw payload.
                signalingMessageListener.logEntry(
                    drawingStarted.drawingStartedElements.endpointID,
                    24,
                    drawingStarted.drawingStartedElements,
                    message
                )
            }
            MessageType.DRAWING_POS -> try {
                // Parsed by hand rather than with Gson. A missing drawingPos, x, y or endpointID,
                // or an x or y that cannot be read as an int, throws JSONException, which is
                // printed, and the message is dropped.
                val drawingPos = JSONObject(message).getJSONObject("drawingPos")
                val drawingPosElements = DrawingPosElements()
                drawingPosElements.x = drawingPos.getInt("x")
                drawingPosElements.y = drawingPos.getInt("y")
                drawingPosElements.endpointID = drawingPos.getString("endpointID")
                signalingMessageListener.logEntry(
                    drawingPosElements.endpointID,
                    26,
                    drawingPosElements,
                    message
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            MessageType.DRAWING_FINISHED -> {
                val drawingFinished = gson.fromJson(message, DrawingFinished::class.java)
                signalingMessageListener.logEntry(
                    drawingFinished.drawingFinishedElements.endpointID,
                    25,
                    drawingFinished.drawingFinishedElements,
                    message
                )
            }
            MessageType.DRAWING_UNDO -> {
                val drawingUndo = gson.fromJson(message, DrawingUndo::class.java)
                signalingMessageListener.logEntry(
                    drawingUndo.drawingUndoElements.endpointID,
                    27,
                    drawingUndo.drawingUndoElements,
                    message
                )
            }
            MessageType.DOCUMENT_PAGE_CHANGED -> {
                val documentPageChanged = gson.fromJson(message, DocumentPageChanged::class.java)
                signalingMessageListener.logEntry(
                    documentPageChanged.documentPageChangedElements.endpointID,
                    32,
                    documentPageChanged.documentPageChangedElements,
                    message
                )
            }
            MessageType.DOCUMENT_SCROLL_CHANGED -> {
                val documentScrollChanged = gson.fromJson(message, DocumentScrollChanged::class.java)
                signalingMessageListener.logEntry(
                    documentScrollChanged.documentScrollChangedElements.endpointID,
                    33,
                    documentScrollChanged.documentScrollChangedElements,
                    message
                )
            }
            MessageType.STATUS_CHANGED -> {
                val statusChanged = gson.fromJson(message, StatusChanged::class.java)
                // This endpoint's own status echo is dropped only when all four checks hold: the
                // ID is non-null, it matches endpointID, no displayName is set and isLockEmpty is
                // true. A status for this endpoint that carries a displayName still goes through.
                if (
                    statusChanged.statusChanged.endpointID != null
                    && statusChanged.statusChanged.endpointID == endpointID
                    && statusChanged.statusChanged.displayName == null
                    && statusChanged.statusChanged.isLockEmpty
                ) return
                signalingMessageListener.logEntry(
                    statusChanged.statusChanged.endpointID,
                    41,
                    statusChanged.statusChanged,
                    message
                )
            }
            // The payload is not parsed. Only code 5 is reported, with a null ID, null data and a
            // null message.
            MessageType.PARTICIPANTS_RESPONSE -> signalingMessageListener.logEntry(
                null, 5, null, null
            )
            MessageType.USER_MESSAGE -> {
                // The sender comes from sendMessage.senderID rather than from an endpointID field.
                val chatMessage = gson.fromJson(message, UserMessage::class.java)
                signalingMessageListener.logEntry(
                    chatMessage.sendMessage.senderID,
                    17,
                    chatMessage.sendMessage,
                    message
                )
            }
            MessageType.DOCUMENT_SHARE_STARTED -> {
                val documentShareStarted = gson.fromJson(message, DocumentShareStarted::class.java)
                signalingMessageListener.logEntry(
                    documentShareStarted.documentShareStartedElements.endpointID,
                    30,
                    documentShareStarted.documentShareStartedElements,
                    message
                )
            }
            MessageType.DOCUMENT_SHARE_UPLOAD -> {
                val documentUploadStatus = gson.fromJson(message, DocumentShareUpload::class.java)
                signalingMessageListener.logEntry(
                    documentUploadStatus.documentShareUpload.endpointID,
                    34,
                    documentUploadStatus.documentShareUpload,
                    message
                )
            }
            MessageType.DOCUMENT_SHARE_FINISHED -> {
                val documentShareFinished = gson.fromJson(message, DocumentShareFinished::class.java)
                signalingMessageListener.logEntry(
                    documentShareFinished.documentShareFinishedElements.endpointID,
                    31,
                    documentShareFinished.documentShareFinishedElements,
                    message
                )
            }
            MessageType.POINTER_STARTED -> {
                val pointerStarted = gson.fromJson(message, PointerStarted::class.java)
                // Pointer events pass null as the raw message, unlike the drawing events above.
                signalingMessageListener.logEntry(
                    pointerStarted.pointerStartedElements.endpointID,
                    21,
                    pointerStarted.pointerStartedElements,
                    null
                )
            }
            MessageType.POINTER_FINISHED -> {
                val pointerFinished = gson.fromJson(message, PointerFinished::class.java)
                signalingMessageListener.logEntry(
                    pointerFinished.pointerFinishedElements.endpointID,
                    22,
                    pointerFinished.pointerFinishedElements,
                    null
                )
            }
            MessageType.POINTER_POS -> try {
                val pointerPos = JSONObject(message).getJSONObject("pointerPos")
                val pointerPosElements = PointerPosElements()
                // Parsed by hand like DRAWING_POS, but here a JSONException is dropped without
                // printing.
                pointerPosElements.endpointID = pointerPos.getString("endpointID")
                pointerPosElements.x = pointerPos.getInt("x")
                pointerPosElements.y = pointerPos.getInt("y")
                signalingMessageListener.logEntry(
                    pointerPosElements.endpointID,
                    23,
                    pointerPosElements,
                    null
                )
            } catch (e: JSONException) {
                // malformed pointer positions are ignored
            }
            MessageType.MEDIA_CHANNEL_CREATE_RESPONSE -> {
                val channelCreateResponse = gson.fromJson(message, MediaChannelCreateResponse::class.java)
                // isChannelCreated false gives event 1 and true gives event 2. No data object is
                // passed.
                notifyConnectionListener(
                    if (!channelCreateResponse.responseData.isChannelCreated)
                        1
                    else
                        2,
                    null
                )
            }
            // Session offers, answers and candidates go to connectionListener as events 3, 4 and 5
            // with the parsed object. CANDIDATE_INFO and CANDIDATE_ANSWER share event 5 and the
            // CandidateInfo model.
            MessageType.SESSION_OFFER -> notifyConnectionListener(
                3, gson.fromJson(message, SessionOffer::class.java)
            )
            MessageType.SESSION_ANSWER -> notifyConnectionListener(
                4, gson.fromJson(message, SessionAnswer::class.java)
            )
            MessageType.CANDIDATE_INFO, MessageType.CANDIDATE_ANSWER -> notifyConnectionListener(
                5, gson.fromJson(message, CandidateInfo::class.java)
            )
            MessageType.IMAGE_SHARE -> {
                val imageShare = gson.fromJson(message, ImageShare::class.java)
                // Image share and meeting notes pass an empty sender ID and a null raw message.
                signalingMessageListener.logEntry(
                    "", 51,
                    imageShare.imageShareData,
                    null
                )
            }
            MessageType.MEETING_NOTES -> {
                // Own meeting notes are dropped with the same substring test used for the drawing
                // and document types.
                if (message.contains(endpointID)) return
                val meetingNotes = gson.fromJson(message, MeetingNotesControlServer::class.java)
                signalingMessageListener.logEntry(
                    "", 52,
                    meetingNotes.meetingNotesShareData,
                    null
                )
            }
            MessageType.MAIN_SPEAKER_STATE -> {
                val mainSpeakerState = gson.fromJson(message, MainSpeakerState::class.java)
                // In this dispatcher, this is the only type reported through onStatus, with code
                // 15 and the parsed mainSpeakerState.
                signalingMessageListener.onStatus(
                    15,
                    mainSpeakerState.mainSpeakerState
                )
            }
            MessageType.PIP_INDEX_CHANGED -> {
                Logger.info("SamTrace-PNS", "ControlServiceManager onControlServerMessage pipIndexChanged")
                val pipIndex = gson.fromJson(message, PipIndexChanged::class.java)
                signalingMessageListener.logEntry(
                    null,
                    53,
                    pipIndex,
                    message
                )
            }
            // Status strings are compared exactly and case-sensitively. started gives 71 and
            // finished gives 72, both with ownerId. failed gives 73 only when this endpoint owns
            // the recording. Any other string, or a null one, is ignored.
            MessageType.RECORDING_SERVER_STATUS_CHANGED -> {
                val recordingServerStatusChanged = gson.fromJson(message, RecordingServerStatusChanged::class.java)
                if (recordingServerStatusChanged.recordingStatusString == "started") {
                    signalingMessageListener.onEvent(
                        71,
                        recordingServerStatusChanged.ownerId
                    )
                } else if (recordingServerStatusChanged.recordingStatusString == "finished") {
                    signalingMessageListener.onEvent(
                        72,
                        recordingServerStatusChanged.ownerId
                    )
                } else if (recordingServerStatusChanged.recordingStatusString == "failed") {
                    if (recordingServerStatusChanged.ownerId == endpointID) {
                        signalingMessageListener.onEvent(73, null)
                    }
                }
            }
            MessageType.CONFERENCE_STATUS_CHANGED -> {
                val statusChanged = gson.fromJson(message, ConferenceStatusChanged::class.java)
                // Only finishedByExpireTime is acted on, as event 94. Every other conference
                // status is parsed and then dropped.
                if (statusChanged.conferenceStatusChanged.status == "finishedByExpireTime") {
                    signalingMessageListener.onEvent(94, null)
                }
            }
            MessageType.SESSION_TERMINATE -> {
                // Each known reason maps to its own event code with no data. An unknown or null
                // reason falls to else and is ignored.
                when (gson.fromJson(message, SessionTerminate::class.java).sessionTerminate.reason) {
                    "endSessionByPartner" -> signalingMessageListener.onEvent(
                        92, null
                    )
                    "endSessionByAru" -> signalingMessageListener.onEvent(
                        161, null
                    )
                    "newSession" -> signalingMessageListener.onEvent(
                        91, null
                    )
                    "endSessionByHost" -> signalingMessageListener.onEvent(
                        160, null
                    )
                    else -> {}
                }
            }
            MessageType.AMS_MESSAGE -> {
                // Event 93 carries the inner messageCode read through getAMSMessage().
                val messageCode = gson.fromJson(message, AMSMessage::class.java)
                signalingMessageListener.onEvent(
                    93, messageCode.getAMSMessage().messageCode
                )
            }
            // Any result other than the exact string success, including a missing result, gives
            // 96.
            MessageType.MEDIA_PROCESSING_READY -> if (
                "success" == gson.fromJson(message, MediaProcessingReady::class.java).mediaProcessingReady.result
            ) {
                signalingMessageListener.onEvent(95, null)
            } else {
                signalingMessageListener.onEvent(96, null)
            }
            // A PING message is answered with a pong through the delegate. Before a successful
            // connect, that is the empty adapter.
            MessageType.PING -> pong()
            MessageType.LIVE_MEETING_MESSAGE -> {
                // Live meeting messages use code 97 with a null sender.
                val liveMeetingMessage = gson.fromJson(message, LiveMeetingMessage::class.java)
                signalingMessageListener.logEntry(
                    null, 97, liveMeetingMessage.liveMeetingMessage, message
                )
            }
            MessageType.MEDIA_TYPE_CHANGED -> {
                val mediaTypeChange = gson.fromJson(message, MediaTypeChange::class.java)
                signalingMessageListener.logEntry(
                    null, 100, null, null
                )
            }
            // From here through LAYOUT_DESCRIPTION, every branch parses with Gson and then calls
            // logEntry with a null sender, a fixed code, the inner object and the raw payload.
            MessageType.VOICE_ADMIN_GAIN -> {
                val voiceAdminGain = gson.fromJson(message, VoiceAdminGain::class.java)
                signalingMessageListener.logEntry(
                    null, 110,
                    voiceAdminGain.voiceAdminGain, message
                )
            }
            MessageType.VOICE_REQUEST -> {
                val voiceRequest = gson.fromJson(message, VoiceRequest::class.java)
                signalingMessageListener.logEntry(
                    null, 111,
                    voiceRequest.voiceRequest, message
                )
            }
            MessageType.VOICE_RESPONSE -> {
                val voiceResponse = gson.fromJson(message, VoiceResponse::class.java)
                signalingMessageListener.logEntry(
                    null, 112,
                    voiceResponse.voiceResponse, message
                )
            }
            MessageType.VOICE_GROUP_CHANGED -> {
                val voiceGroupStatus = gson.fromJson(message, VoiceGroupChanged::class.java)
                signalingMessageListener.logEntry(
                    null, 113,
                    voiceGroupStatus.voiceGroupChanged, message
                )
            }
            MessageType.CAMERA_STATUS_CHANGED -> {
                val cameraStatusChanged = gson.fromJson(message, CameraStatusChanged::class.java)
                signalingMessageListener.logEntry(
                    null, 114,
                    cameraStatusChanged.cameraStatusChanged, message
                )
            }
            MessageType.CAMERA_GROUP_CHANGED -> {
                val cameraGroupStatus = gson.fromJson(message, CameraGroupChanged::class.java)
                signalingMessageListener.logEntry(
                    null, 116,
                    cameraGroupStatus.cameraGroupChanged, message
                )
            }
            MessageType.OUT_OF_CONFERENCE_USER -> {
                val outOfConferenceUser = gson.fromJson(message, OutOfConferenceUser::class.java)
                signalingMessageListener.logEntry(
                    null, 115,
                    outOfConferenceUser.outOfConferenceUser, message
                )
            }
            MessageType.SPEECH_TO_TEXT -> {
                val speechToText = gson.fromJson(message, SpeechToText::class.java)
                signalingMessageListener.logEntry(
                    null, 120,
                    speechToText.speechToText, message
                )
            }
            MessageType.TRANSLATE_STARTED -> {
                val translateStarted = gson.fromJson(message, TranslateStarted::class.java)
                signalingMessageListener.logEntry(
                    null, 121,
                    translateStarted.translateStarted, message
                )
            }
            MessageType.TRANSLATE_STOP -> {
                val translateStop = gson.fromJson(message, TranslateStop::class.java)
                signalingMessageListener.logEntry(
                    null, 122,
                    translateStop.translateStop, message
                )
            }
            MessageType.TRANSLATE_UPDATE -> {
                val translateUpdate = gson.fromJson(message, TranslateUpdate::class.java)
                signalingMessageListener.logEntry(
                    null, 123,
                    translateUpdate.translateUpdate, message
                )
            }
            MessageType.PARTICIPATE_RESPONSE -> {
                val participateRes = gson.fromJson(message, ParticipateResponse::class.java)
                signalingMessageListener.logEntry(
                    null,
                    6,
                    participateRes.participateResponse,
                    message
                )
            }
            MessageType.ENDPOINT_STATUS_CHANGED -> {
                val endpointStatusChanged = gson.fromJson(message, EndpointStatusChanged::class.java)
                signalingMessageListener.logEntry(
                    null, 130,
                    endpointStatusChanged.endpointStatusChanged, message
                )
            }
            MessageType.DOCUMENT_SHARE_DELETE_READY -> {
                val documentShareDeleteReady = gson.fromJson(message, DocumentShareDeleteReady::class.java)
                signalingMessageListener.logEntry(
                    null, 142,
                    documentShareDeleteReady.documentShareDeleteReady, message
                )
            }
            MessageType.DOCUMENT_SHARE_DELETE_FAILED -> {
                val documentShareDeleteFailed = gson.fromJson(message, DocumentShareDeleteFailed::class.java)
                signalingMessageListener.logEntry(
                    null, 143,
                    documentShareDeleteFailed.documentShareDeleteFailed, message
                )
            }
            MessageType.DOCUMENT_SHARE_DELETED -> {
                val documentShareDeleted = gson.fromJson(message, DocumentShareDeleted::class.java)
                signalingMessageListener.logEntry(
                    null, 141,
                    documentShareDeleted.documentShareDeleted, message
                )
            }
            MessageType.CHANGE_MEETING_LAYOUT -> {
                val changeMeetingLayout = gson.fromJson(message, ChangeMeetingLayout::class.java)
                signalingMessageListener.logEntry(
                    null, 131,
                    changeMeetingLayout.changeMeetingLayout, message
                )
            }
            MessageType.SET_HOST_PINS -> {
                val hostPin = gson.fromJson(message, HostPin::class.java)
                // component1() is HostPin's first destructured value, and it is passed as the
                // data.
                signalingMessageListener.logEntry(
                    null, 132,
                    hostPin.component1(), message
                )
            }
            MessageType.CHANGE_MEDIA_CONSTRAINTS -> {
                val changeMediaConstraints = gson.fromJson(message, ChangeMediaConstraintsRepo::class.java)
                signalingMessageListener.logEntry(
                    null, 144,
                    changeMediaConstraints.changeMediaConstraints, message
                )
            }
            MessageType.LAYOUT_DESCRIPTION -> {
                val layoutDescription = gson.fromJson(message, LayoutDescription::class.java)
                signalingMessageListener.logEntry(
                    null, 150,
                    layoutDescription.layoutDescription, message
                )
            }
            MessageType.WHISPER -> {
                // Whisper, document preview and user reaction take the sender from the inner
                // endpointID. They are not filtered for this endpoint's own messages.
                val whisper = gson.fromJson(message, Whisper::class.java)
                signalingMessageListener.logEntry(
                    whisper.whisper.endpointID, 145, whisper.whisper, message
                )
            }
            MessageType.DOCUMENT_PREVIEW_CONTROL_ENABLE -> {
                val documentPreview = gson.fromJson(message, DocumentPreviewEnable::class.java)
                signalingMessageListener.logEntry(
                    documentPreview.documentPreviewEnable.endpointID,
                    146,
                    documentPreview.documentPreviewEnable,
                    message
                )
            }
            MessageType.USER_REACTION -> {
                val userReaction = gson.fromJson(message, UserReactionData::class.java)
                signalingMessageListener.logEntry(
                    userReaction.userReaction.endpointID,
                    147,
                    userReaction.userReaction,
                    message
                )
            }
            else -> {}
        }
    }

    // ── incoming message handling ───────────────────────────────────────

    fun receiveSignalingMessage(topicMessage: TopicMessage) {
        // Entry point for every collected message. The type is resolved here only to decide about
        // buffering, and is resolved again in dispatchTopicMessage. An unmatched type is not
        // direct, so it is queued while buffering.
        try {
            val messageType = MessageType.values().firstOrNull {
                TopicMessageMatcher.matchesEnumType(topicMessage, it)
            }
            // The buffering check and the enqueue happen under the same lock that
            // flushPendingMessages holds, so a message cannot be queued after the flush has
            // emptied the list and cleared the flag.
            synchronized(pendingMessages) {
                if (buffering) {
                    // Identity comparison works because enum constants are singletons. A null type
                    // never matches.
                    val isDirectType = directMessageTypes.find { it === messageType } != null
                    if (!isDirectType) {
                        // bufferMessage takes the pendingMessages lock again. JVM monitors are
                        // reentrant, so the nested lock on the same thread does not block.
                        bufferMessage(topicMessage)
                        return
                    }
                }
            }
            // Direct types while buffering, and every type once buffering is off, are dispatched
            // outside the lock. They can therefore overlap with a flush that another thread is
            // still running.
            dispatchSafely(topicMessage)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * Replays the queued messages in arrival order under the same lock that bufferMessage takes,
     * empties the queue, and only then clears the flag, so later arrivals go straight to dispatch.
     */
    fun flushPendingMessages() {
        synchronized(pendingMessages) {
            // Handlers run while the lock is held, so a slow handler delays every
            // receiveSignalingMessage call on other threads until the replay ends.
            for (msg in pendingMessages) dispatchSafely(msg)
            pendingMessages.clear()
            // Nothing in this class sets buffering back to true, so after the first flush a later
            // connect does not queue messages again.
            buffering = false
        }
    }

    // ── lifecycle ───────────────────────────────────────────────────────

    fun startCollectingMessages() {
        // Cancelling first keeps a single collector, so a reconnect does not deliver each message
        // twice.
        cancelCollectJob()
        collectJob = launch {
            // Messages are handled one at a time on this coroutine, in the order the flow emits
            // them.
            signalingClient.messages.collect { message -> receiveSignalingMessage(message) }
        }
    }

    fun cancelCollectJob() {
        // Setting the field to null after cancelling makes repeated calls harmless; the same holds
        // for cancelConnectionJob.
        collectJob?.cancel()
        collectJob = null
    }

    fun cancelConnectionJob() {
        connectionJob?.cancel()
        connectionJob = null
    }

    fun subscribeTopics() {
        // The same three topics are subscribed here and unsubscribed below. publishTopic, which
        // carries the leave payload, is not among them.
        signalingClient.subscribe(topics.conferenceTopic())
        signalingClient.subscribe(topics.endpointTopic())
        signalingClient.subscribe(topics.controlTopic())
    }

    fun unsubscribeTopics() {
        signalingClient.unsubscribe(topics.conferenceTopic())
        signalingClient.unsubscribe(topics.endpointTopic())
        signalingClient.unsubscribe(topics.controlTopic())
    }

    // ── internal helpers ────────────────────────────────────────────────

    private fun bufferMessage(message: TopicMessage) {
        // receiveSignalingMessage already holds this lock when it calls here. Taking it again
        // keeps the method correct if it is called from elsewhere.
        synchronized(pendingMessages) {
            pendingMessages.add(message)
        }
    }

    /**
     * Only Gson parse errors and null dereferences are caught. On the receive path, only
     * IllegalArgumentException is caught further up, so anything else a listener throws ends the
     * collecting coroutine.
     */
    private fun dispatchSafely(message: TopicMessage) {
        try {
            dispatchTopicMessage(message)
        } catch (e: JsonParseException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    // ── public accessors ────────────────────────────────────────────────

    val signalingClientView: MessageClientPublisher get() = signalingClient
    val signalingControl: MessageReceiver get() = signalingClient
    fun notifyDisconnected() {
        // Status 3 is reported only when a caller invokes this; disconnect does not call it.
        signalingMessageListener.onStatus(3, null)
    }

    fun setConnectionListener(l: SignalingMessageHandler?) {
        // Can be replaced at any time, and null detaches it. While it is null, events 1 to 5 are
        // no longer delivered.
        connectionListener = l
    }

    // ── SignalSender implementation ─────────────────────────────────────

    override fun screenStatusChanged(isMicrophoneOn: Boolean) {
        // Every SignalSender override from here on forwards its arguments unchanged to delegate.
        // Calls made before the first successful connect reach the initial adapter, and later
        // calls reach the ConferenceSignalSender that connect built.
        delegate.screenStatusChanged(isMicrophoneOn)
    }

    override fun documentShareUpload(
        docId: String?,
        fileName: String?,
        userId: String?,
        s3File: String?,
        fileSize: Int
    ) {
        delegate.documentShareUpload(docId, fileName, userId, s3File, fileSize)
    }

    override fun documentShareDeleteReadyByName(fileId: String, fileName: String) {
        delegate.documentShareDeleteReadyByName(fileId, fileName)
    }

    override fun documentShareDeleted(documents: UploadTask) {
        delegate.documentShareDeleted(documents)
    }

    override fun recordingServerStatus(isScreenShareOn: Boolean, userId: String?, userName: String?, isHighQuality: Boolean) {
        delegate.recordingServerStatus(isScreenShareOn, userId, userName, isHighQuality)
    }

    override fun documentShareStarted(streamId: String?, userId: String?, userName: String?,
                                     extra: String?, mediaType: Int, isDefaultVideo: Boolean) {
        delegate.documentShareStarted(streamId, userId, userName, extra, mediaType, isDefaultVideo)
    }

    override fun cameraStatusChanged(requestedEndpointID: String, isFull: Boolean) {
        delegate.cameraStatusChanged(requestedEndpointID, isFull)
    }

    override fun outOfConference(endpointID: String) {
        delegate.outOfConference(endpointID)
    }

    override fun pipStatusChanged(isConnected: Boolean) {
        delegate.pipStatusChanged(isConnected)
    }

    override fun sessionAnswer(sessionType: SessionType, connectEndpointID: String, sdp: SessionDescription) {
        // sessionAnswer, sessionOffer and sendIceCandidate address a peer by connectEndpointID,
        // unlike sessionAnswerLocal and iceCandidate, which take none.
        delegate.sessionAnswer(sessionType, connectEndpointID, sdp)
    }

    override fun cameraGroupChanged(isRecording: Boolean, userId: String?) {
        delegate.cameraGroupChanged(isRecording, userId)
    }

    override fun sendIceCandidate(sessionType: SessionType, connectEndpointID: String, candidate: IceCandidate) {
        delegate.sendIceCandidate(sessionType, connectEndpointID, candidate)
    }

    override fun meetingLayout(conferenceLayoutMode: ConferenceLayoutMode, endpointId: String?, mode: Boolean) {
        delegate.meetingLayout(conferenceLayoutMode, endpointId, mode)
    }

    override fun translateRequest(userId: String?) {
        delegate.translateRequest(userId)
    }

    override fun documentPage(userName: String?, statusCode: Int) {
        delegate.documentPage(userName, statusCode)
    }

    override fun mediaTransportReport(userId: String?, userName: String?) {
        delegate.mediaTransportReport(userId, userName)
    }

    override fun documentShareDeleteReady(token: String?, documents: UploadTask) {
        delegate.documentShareDeleteReady(token, documents)
    }

    override fun voiceAdminGainNoState(adminData: AdminData?) {
        delegate.voiceAdminGainNoState(adminData)
    }

    override fun shareStarted(user: String) {
        delegate.shareStarted(user)
    }

    override fun lockStatus(isMute: Boolean, userId: String?, userName: String?) {
        delegate.lockStatus(isMute, userId, userName)
    }

    override fun sessionOffer(sessionType: SessionType, connectEndpointID: String, sdp: SessionDescription) {
        delegate.sessionOffer(sessionType, connectEndpointID, sdp)
    }

    override fun mediaConnectionRequest(
        userId: String?,
        sessionId: String?,
        sessionType: SessionType,
        userName: String?,
        token: String?
    ) {
        // Four nullable strings in a row. Arguments are passed by position, so swapping any two
        // still compiles but sends the wrong fields.
        delegate.mediaConnectionRequest(userId, sessionId, sessionType, userName, token)
    }

    override fun aruResponse(response: AruMessageResponse?, aruEndpointID: String) {
        delegate.aruResponse(response, aruEndpointID)
    }

    override fun documentShareDeleteFailed(fileId: String, fileName: String) {
        delegate.documentShareDeleteFailed(fileId, fileName)
    }

    override fun networkState(userId: String?, width: Int, height: Int, rotation: Int, matrixValues: Float, scale: Float) {
        // The Int and Float parameters keep their declared order. Swapping width, height or
        // rotation, or matrixValues and scale, compiles without error.
        delegate.networkState(userId, width, height, rotation, matrixValues, scale)
    }

    override fun translateStop() {
        delegate.translateStop()
    }

    override fun recordingChanged(
        isAudioOn: Boolean,
        eventType: String?,
        userName: String?,
        isErrorMessage: Boolean
    ) {
        delegate.recordingChanged(isAudioOn, eventType, userName, isErrorMessage)
    }

    override fun sendAdvanceMediaText(title: String?) {
        delegate.sendAdvanceMediaText(title)
    }

    override fun pointerEvent(event: PointerEvent) {
        delegate.pointerEvent(event)
    }

    override fun meetingNotes(
        title: String?,
        meetingNotesTask: String?,
        notesId: List<MeetingNotesTask?>?,
        noteId: String?,
        sessionId: Boolean,
        fileId: String?,
        fileName: String?,
        userID: String
    ) {
        // Differs from meetingNotesLog below only by the trailing userID.
        delegate.meetingNotes(title, meetingNotesTask, notesId, noteId, sessionId, fileId, fileName, userID)
    }

    override fun voiceAdminGain(isAdminEnabled: Boolean, userName: String?, adminData: AdminData?) {
        delegate.voiceAdminGain(isAdminEnabled, userName, adminData)
    }

    override fun documentScroll(userId: String?, left: Int, top: Int, width: Int, height: Int, zIndex: Int) {
        // The five Int arguments are positional and are passed through in the same order.
        delegate.documentScroll(userId, left, top, width, height, zIndex)
    }

    override fun userMessage(timeline: Timeline) {
        // userMessage is overloaded. This one takes a Timeline, the other takes sender, type and
        // body strings, and each forwards to the delegate overload of the same shape.
        delegate.userMessage(timeline)
    }

    override fun lmBotMessage(errorMessage: String?) {
        delegate.lmBotMessage(errorMessage)
    }

    override fun documentShareDeleteFailedByUpload(documents: UploadTask) {
        delegate.documentShareDeleteFailedByUpload(documents)
    }

    override fun whisper(targetEndpoint: String, isLocked: Boolean) {
        delegate.whisper(targetEndpoint, isLocked)
    }

    override fun drawingEvent(event: DrawingToolState) {
        delegate.drawingEvent(event)
    }

    override fun shareStateChanged(isGuest: Boolean) {
        delegate.shareStateChanged(isGuest)
    }

    override fun forceVideoRelay(hand: Boolean) {
        delegate.forceVideoRelay(hand)
    }

    override fun userReaction(type: String, endpointID: String, reactionCode: Int) {
        delegate.userReaction(type, endpointID, reactionCode)
    }

    override fun userMessage(senderID: String, type: String, body: String) {
        delegate.userMessage(senderID, type, body)
    }

    override fun meetingNotesLog(
        title: String?,
        meetingNotesTask: String?,
        notesId: List<MeetingNotesTask?>?,
        noteId: String?,
        sessionId: Boolean,
        fileId: String?,
        fileName: String?
    ) {
        delegate.meetingNotesLog(title, meetingNotesTask, notesId, noteId, sessionId, fileId, fileName)
    }

    override fun lmBotCreate() {
        delegate.lmBotCreate()
    }

    override fun shareActive() {
        delegate.shareActive()
    }

    override fun iceCandidate(sessionType: SessionType, candidate: IceCandidate) {
        delegate.iceCandidate(sessionType, candidate)
    }

    override fun voiceResponse(requestedEndpointID: String, isFull: Boolean) {
        delegate.voiceResponse(requestedEndpointID, isFull)
    }

    override fun meetingNotesOpen() {
        delegate.meetingNotesOpen()
    }

    override fun voiceRequest(voiceAdminUserEndPointID: String, isVoiceAdmin: Boolean) {
        delegate.voiceRequest(voiceAdminUserEndPointID, isVoiceAdmin)
    }

    override fun documentShareFinished(isSpeaking: Boolean) {
        delegate.documentShareFinished(isSpeaking)
    }

    override fun mediaConnectionTerminate(hostAgentId: String?, sessionType: SessionType) {
        delegate.mediaConnectionTerminate(hostAgentId, sessionType)
    }

    override fun sessionAnswerLocal(sessionType: SessionType, sdp: SessionDescription) {
        delegate.sessionAnswerLocal(sessionType, sdp)
    }

    override fun documentShareDeletedByName(fileId: String, fileName: String) {
        delegate.documentShareDeletedByName(fileId, fileName)
    }

    override fun userEvent(userEvent: UserEvent?) {
        delegate.userEvent(userEvent)
    }

    override fun mediaChannelCreate(
        recordingUserName: String?,
        downloadUrl: String?,
        endTime: String?,
        recordingId: String?,
        recordingType: Int,
        recordingStatus: Int,
        recordingDuration: Int,
        recordingFileName: String?,
        recordingOwnerId: String?
    ) {
        // The nine arguments go through in the same order. Exchanging any of the String or Int
        // positions compiles and sends the wrong fields.
        delegate.mediaChannelCreate(
            recordingUserName, downloadUrl, endTime, recordingId, recordingType,
            recordingStatus, recordingDuration, recordingFileName, recordingOwnerId
        )
    }

    override fun recordingConsent(isPermissionGranted: Boolean) {
        delegate.recordingConsent(isPermissionGranted)
    }

    override fun mediaTypeChange(userId: String?, pin: String?) {
        delegate.mediaTypeChange(userId, pin)
    }

    override fun cameraEnabled(deviceStatus: DeviceStatus, userId: String?) {
        delegate.cameraEnabled(deviceStatus, userId)
    }

    override fun pong() {
        // Called by dispatchTopicMessage for each PING, as well as by outside callers.
        delegate.pong()
    }

    override fun documentPreview(isHost: Boolean) {
        delegate.documentPreview(isHost)
    }

    override fun mediaStatus(presenterEndpointID: String?, userId: String?, isPresenter: Boolean) {
        delegate.mediaStatus(presenterEndpointID, userId, isPresenter)
    }

    override fun voiceGroup(
        isShareStateChanged: Boolean,
        userId: String?
    ) {
        delegate.voiceGroup(isShareStateChanged, userId)
    }

    override fun pipSize(usrId: Boolean) {
        delegate.pipSize(usrId)
    }

    override fun micStatus(deviceStatus: DeviceStatus, userId: String?) {
        delegate.micStatus(deviceStatus, userId)
    }

    override fun speakingState(isLocked: Boolean) {
        delegate.speakingState(isLocked)
    }

    override fun hostPin(userId: String?, enableChat: Boolean) {
        delegate.hostPin(userId, enableChat)
    }

    override fun relayStatus(isRecording: Boolean) {
        delegate.relayStatus(isRecording)
    }

    override fun hostPins(pins: List<Pin>) {
        // Sends a whole list of Pin, while hostPin above takes one user ID and a flag.
        delegate.hostPins(pins)
    }
}
