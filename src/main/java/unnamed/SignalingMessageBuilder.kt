/*
 * Turns the client's signaling events into JSON strings for the signaling channel, covering media
 * sessions, status changes, documents, pointers and drawing, voice, translation, recording and
 * meeting notes. Apart from buildPongMessage, each builder fills a request or data object, wraps
 * it in its message envelope class, and hands it to serialize. serialize converts it with the one
 * Gson instance the class holds. The class keeps no other state, so builders can be called in any
 * order and any number of times. Many status updates share the StatusChangedReq/StatusChanged pair
 * and differ only in which field they set.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.AdminData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CameraGroupChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CameraGroupChangedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CameraStatusChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CameraStatusChangedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CandidateData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CandidateInfo
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.ChangeMeetingLayout
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.ChangeMeetingLayoutData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CreateLMBotMessage
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CreateLMBotMessageData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentPageChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentPageChangedElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentPreviewEnable
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentPreviewEnableData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentScrollChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentScrollChangedElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareDeleteFailed
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareDeleteReady
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareDeleted
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareDeletedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareFinished
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareFinishedElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareStarted
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareUpload
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Documents
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingFinished
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingFinishedElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingPos
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingPosElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingStarted
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingStartedElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingUndo
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DrawingUndoElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.HostPin
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LMBotMessage
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LMBotMessageData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MediaChannelCreateRequest
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MediaChannelCreateRequestData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MediaConnectionRequest
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MediaConnectionRequestData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MediaConnectionTerminateRequest
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MediaDisConnectionRequestData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MediaTransportReport
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MediaTransportReportReq
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MediaTypeChange
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MediaTypeChangedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotes
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataControlServer
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesTask
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.NetworkState
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.OutOfConferenceUser
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.OutOfConferenceUserData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Pin
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.PinRequest
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.PinRequestData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.PointerFinished
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.PointerFinishedElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.PointerPos
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.PointerPosElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.PointerStarted
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.PointerStartedElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.RecordingChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.RecordingChangedReq
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.RecordingConsent
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.RecordingConsentData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.RecordingServerStatusChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.RecordingServerStatusChangedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SessionAnswer
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SessionData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SessionOffer
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SetHostPins
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SpeakingStateChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SpeakingStateChangedReq
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.StatusChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.StatusChangedReq
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateRequest
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateRequestData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateStop
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateStopData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateUpdate
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateUpdateData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.UserMessage
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.UserMessageReq
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.UserReaction
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.UserReactionData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceAdminGain
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceAdminGainData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceGroupChanged
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceGroupChangedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceRequest
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceRequestData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceResponse
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceResponseData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Whisper
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.WhisperData

import java.util.Locale

import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

/**
 * Builds the JSON payloads of the signaling messages.
 */
class SignalingMessageBuilder {
    /**
     * One Gson built with default settings and reused by serialize for every message. Under those
     * defaults, fields left null are omitted from the JSON rather than written as null. Several
     * builders rely on that when they pass nullable values straight through.
     */
    private val gson: Gson = GsonBuilder().create()

    /**
     * Sends the lock state, lock type and password in one StatusChanged update. With Gson's
     * defaults, a null lockType or password simply does not appear in the output. For example, an
     * unlock with both null carries only the endpoint and the lock flag.
     */
    fun buildLockStatus(
        selfEndpointID: String,
        isLocked: Boolean,
        lockType: String?,
        password: String?
    ): String {
        // Inside apply, an unqualified name resolves to the function parameter before the
        // receiver's property. That is why isLocked, lockType and password need this. to reach the
        // request; without it, the code would try to assign to the read-only parameter and fail to
        // compile.
        val statusChangedReq = StatusChangedReq<String>().apply {
            endpointID = selfEndpointID
            this.isLocked = isLocked
            this.lockType = lockType
            this.password = password
        }
        val statusChanged = StatusChanged(statusChangedReq)
        return serialize(statusChanged)
    }

    /**
     * Only the enabled flag of DeviceStatus is sent. A fresh request per call means no value from
     * an earlier status message is carried over.
     */
    fun buildMicStatus(state: DeviceStatus, selfEndpoint: String): String {
        val req = StatusChangedReq<String>()
        req.micEnabled = state.enabled
        req.endpointID = selfEndpoint
        val statusChanged = StatusChanged(req)
        return serialize(statusChanged)

    }

    /**
     * Same shape as buildMicStatus, but the flag goes into cameraEnabled instead of micEnabled.
     */
    fun buildCameraEnabled(state: DeviceStatus, selfEndpoint: String): String {
        val req = StatusChangedReq<String>()
        req.cameraEnabled = state.enabled
        req.endpointID = selfEndpoint
        val statusChanged = StatusChanged(req)
        return serialize(statusChanged)
    }

    /**
     * Names the target endpoint rather than the sender. The flag is applied through the request's
     * setter, not through a property.
     */
    fun buildForceVideoRelay(endpoint: String, forceMediaRelay: Boolean): String {
        val req = StatusChangedReq<String>()
        req.endpointID = endpoint
        req.setForceVideoRelay(forceMediaRelay)
        val statusChanged = StatusChanged(req)
        return serialize(statusChanged)
    }

    /**
     * Both endpoints may be null. They are passed through unchanged, so a null one is dropped from
     * the JSON by Gson's defaults.
     */
    fun buildPinRequest(myEndpoint: String?, targetEndpoint: String?, isPin: Boolean): String {
        val data = PinRequestData(myEndpoint, targetEndpoint, isPin)
        val pinRequest = PinRequest(data)
        return serialize(pinRequest)
    }

    /**
     * The constructor takes its arguments by position, so the order matters. It is session type
     * value, endpoint, user, conference, codec, then resolution. Swapping two String arguments
     * would still compile but send the wrong fields.
     */
    fun buildMediaConnectionRequest(
        endpointID: String?,
        userID: String?,
        conferenceID: String,
        sessionType: SessionType, videoCodecTypeString: String?, videoResolution: String?
    ): String {
        // Only the value of the SessionType is serialized, not the enum constant itself.
        val req = MediaConnectionRequestData(
            sessionType.value,
            endpointID,
            userID,
            conferenceID, videoCodecTypeString, videoResolution
        )
        val connectionRequest = MediaConnectionRequest(req)
        return serialize(connectionRequest)
    }

    /**
     * Endpoint and view type are both nullable. They go into the data object as given and are
     * wrapped in a MediaTypeChange envelope.
     */
    fun buildMediaTypeChange(endPoint: String?, activeViewType: String?): String {
        val change =
            MediaTypeChange(MediaTypeChangedData(endPoint, activeViewType))
        return serialize(change)
    }

    /**
     * The SessionType parameter is named card here; as elsewhere, only its value is sent, together
     * with the endpoint being disconnected.
     */
    fun buildMediaConnectionTerminate(endpoint: String?, card: SessionType): String {
        val req = MediaDisConnectionRequestData(
            card.value,
            endpoint
        )
        val connectionTerminate = MediaConnectionTerminateRequest(req)
        return serialize(connectionTerminate)

    }

    fun buildMediaChannelCreate(
        conferenceId: String?,
        myEndpointID: String?,
        myUserId: String?,
        sourceAddress: String,
        sourcePort: Int,
        destinyAddress: String?,
        destinyPort: Int,
        videoBitrate: Int,
        screenBitrate: Int, videoCodecType: String?, screenCodecType: String?
    ): String {
        // The arguments are passed by position: the control server ("RCCP" is its protocol), the
        // media server, then the web API. The server API and protocol are read from ServerConfig
        // on every call.
        val data = MediaChannelCreateRequestData(
            conferenceId,
            myEndpointID,
            myUserId,
            sourceAddress,
            sourcePort,
            "RCCP",
            destinyAddress,
            destinyPort,
            ServerConfig.getServerApi(),
            ServerConfig.getServerProtocol(), videoBitrate, screenBitrate,
            videoCodecType, screenCodecType
        )
        // All bitrates and codec types reach the request unchanged. No range or null check is made
        // here, so a null codec type is simply left out of the JSON.
        val create = MediaChannelCreateRequest(data)
        return serialize(create)
    }

    /**
     * Identifies the report by user and conference only, unlike most builders, which carry an
     * endpoint ID.
     */
    fun buildMediaTransportReport(userId: String?, conferenceId: String?): String {
        val req = MediaTransportReportReq()
        req.userID = userId
        req.conferenceID = conferenceId
        val report = MediaTransportReport(req)
        return serialize(report)
    }

    /**
     * Takes file ID and name from the UploadTask. buildDocumentShareDeletedByName produces the
     * same payload when the caller has no task object.
     */
    fun buildDocumentShareDeleted(
        myEndpoint: String?, task: UploadTask
    ): String {
        val deleted = DocumentShareDeleted(
            DocumentShareDeletedData(
                task.fileId, task.fileName, myEndpoint
            )
        )
        return serialize(deleted)
    }

    /**
     * Gives the same JSON as buildDocumentShareDeleted for equal ID, name and endpoint. Only the
     * source of the values differs.
     */
    fun buildDocumentShareDeletedByName(
        myEndpoint: String?, fileId: String,
        fileName: String
    ): String {
        val deleted = DocumentShareDeleted(
            DocumentShareDeletedData(fileId, fileName, myEndpoint)
        )
        return serialize(deleted)
    }

    /**
     * Reuses DocumentShareDeletedData inside a DocumentShareDeleteFailed envelope. Note that the
     * endpoint is the last parameter here, while the data constructor takes it third after fileId
     * and fileName.
     */
    fun buildDocumentShareDeleteFailed(
        fileId: String,
        fileName: String?,
        myEndpoint: String
    ): String {
        val failed = DocumentShareDeleteFailed(
            DocumentShareDeletedData(fileId, fileName, myEndpoint)
        )
        return serialize(failed)
    }

    /**
     * Same data as a deletion but wrapped as DocumentShareDeleteReady, so the receiver sees a
     * different message type for identical file fields.
     */
    fun buildDocumentShareDeleteReady(
        myEndpoint: String?, task: UploadTask
    ): String {

        val ready = DocumentShareDeleteReady(
            DocumentShareDeletedData(
                task.fileId, task.fileName, myEndpoint
            )
        )
        return serialize(ready)
    }

    /**
     * Name-based counterpart of buildDocumentShareDeleteReady, for callers that hold the file ID
     * and name without an UploadTask.
     */
    fun buildDocumentShareDeleteReadyByName(
        myEndpoint: String?,
        fileId:String,
        fileName: String
    ): String {
        val ready = DocumentShareDeleteReady(
            DocumentShareDeletedData(
                fileId, fileName, myEndpoint
            )
        )
        return serialize(ready)
    }
    /**
     * Two independent choices shape this message. isShareStart picks the state text, and
     * isForceStop replaces the sender with the literal "admin". For example, (id, false, true)
     * gives shareState "screenSharingFinished" with endpointID "admin", and the caller's ID is not
     * sent at all.
     */
    fun buildShareState(myEndpointId: String,isShareStart : Boolean,isForceStop : Boolean): String {
        val req = StatusChangedReq<String>()
        req.shareState =  if(isShareStart) "screenSharingStarted" else "screenSharingFinished"
        req.endpointID =  if(isForceStop) "admin" else myEndpointId
        val statusChanged = StatusChanged(req)
        return serialize(statusChanged)
    }

    /**
     * Only the SDP text of the SessionDescription is copied, not its type field. Offer and answer
     * build identical SessionData and differ only in the envelope class they wrap it in.
     */
    fun buildSessionOffer(type : SessionType,endpoint : String,conferenceId : String,sessionDescription: SessionDescription):String{
        val data = SessionData().apply {
            endpointID = endpoint
            // SDP and conference ID are set through setter methods, while endpoint and session
            // type are set as properties.
            setSDP(sessionDescription.description)
            sessionType = type.value
            setConferenceID(conferenceId)
        }

        val offer = SessionOffer(data)
        return serialize(offer)
    }

    /**
     * Mirror of buildSessionOffer with a SessionAnswer envelope. Any change to the SessionData
     * fields should be made in both.
     */
    fun buildSessionAnswer(type : SessionType,endpoint : String,conferenceId : String,sessionDescription: SessionDescription):String{
        val data = SessionData().apply {
            endpointID = endpoint
            setSDP(sessionDescription.description)
            sessionType = type.value
            setConferenceID(conferenceId)
        }
        val answer = SessionAnswer(data)
        return serialize(answer)
    }
    /**
     * The candidate type comes from the caller's sdpType argument, not from the IceCandidate. The
     * line index, mid and candidate string are copied from the IceCandidate's sdpMLineIndex,
     * sdpMid and sdp.
     */
    fun buildCandidate(type : SessionType,endpoint : String,conferenceId : String,sdpType:String,ice : IceCandidate) : String{
        val candidate = CandidateData()
        candidate.type = sdpType
        candidate.sdpMLineIndex = ice.sdpMLineIndex
        candidate.sdpMid = ice.sdpMid
        candidate.candidate = ice.sdp
        candidate.endpointID = endpoint
        candidate.sessionType = type.value
        candidate.conferenceID = conferenceId
        val sendingCandidate = CandidateInfo(candidate)
        return serialize(sendingCandidate)
    }

    /**
     * Carries the recording flag, sender, display name and whether recording consent is required,
     * all in one RecordingChangedReq.
     */
    fun buildRecordingChanged(
        conferenceId: String,
        selfEndpointID: String,
        isRecording: Boolean,
        name: String?,
        resolution: String?, isUseRecordingConsent: Boolean
    ) : String{
        val recordingChangedReq = RecordingChangedReq()
        recordingChangedReq.isRecording = isRecording
        recordingChangedReq.conferenceID = conferenceId
        recordingChangedReq.endpointID = selfEndpointID
        recordingChangedReq.displayName = name
        recordingChangedReq.needRecordingConsent = isUseRecordingConsent
        // Resolution is assigned only when non-null. A null argument therefore leaves whatever
        // value the request object starts with, instead of overwriting it with null.
        if (resolution != null) {
            recordingChangedReq.resolution = resolution
        }
        val recordingChanged = RecordingChanged(recordingChangedReq)
        return serialize(recordingChanged)
    }

    /**
     * Sends only the sender and the current x/y of the pointer. Color, size and page go out once,
     * in buildPointerStarted.
     */
    fun buildPointerPos(event: PointerEvent, endpointId: String): String {
        val elements = PointerPosElements()
        elements.endpointID = endpointId
        elements.x = event.x
        elements.y = event.y
        val pos = PointerPos(elements)
        return serialize(pos)
    }

    /**
     * Uses the tool state's toX/toY as the reported position. The from coordinates are not part of
     * a position update.
     */
    fun buildDrawingPos(event: DrawingToolState, endpointId: String): String {
        val elements = DrawingPosElements()
        elements.endpointID = endpointId
        elements.x = event.toX
        elements.y = event.toY
        val pos = DrawingPos(elements)
        return serialize(pos)
    }

    /**
     * Opens a pointer stroke with color, radius, the sender's screen size, start point and page.
     * Later buildPointerPos messages carry only coordinates.
     */
    fun buildPointerStarted(event: PointerEvent, endpointId: String): String {
        val started = PointerStarted(PointerStartedElements().apply {
            endpointID = endpointId
            color = event.color
            radius = event.radius
            screenWidth = event.screenWidth
            screenHeight = event.screenHeight
            x = event.x
            y = event.y
            page = event.page
        })
        return serialize(started)
    }

    /**
     * Tool name and colors come from the DrawingToolState accessor methods getToolName and
     * getColors, and brushSize is sent as thickness.
     */
    fun buildDrawingStarted(event: DrawingToolState, endpointId: String): String {
        val started = DrawingStarted(DrawingStartedElements().apply {
            endpointID = endpointId
            drawingType = event.getToolName()
            color = event.getColors()
            thickness = event.brushSize
            screenWidth = event.fromX
            screenHeight = event.fromY
            x = event.toX
            y = event.toY
            page = event.thickness
        })
        return serialize(started)
    }


    fun buildPointerFinished(event: PointerEvent, endpointId: String): String {
        val elements = PointerFinishedElements()
        elements.endpointID = endpointId
        val finished = PointerFinished(elements)
        return serialize(finished)
    }

    /**
     * Carries the endpoint only. No tool or position data is needed to end a stroke.
     */
    fun buildDrawingFinished(endpointId: String): String {
        val elements = DrawingFinishedElements()
        elements.endpointID = endpointId
        val finished = DrawingFinished(elements)
        return serialize(finished)
    }

     /**
      * The undo scope is taken from the tool state's getScopeLabel.
      */
     fun buildDrawingUndo(event: DrawingToolState, endpointId: String): String {
        val drawingUndo = DrawingUndoElements()
        drawingUndo.endpointID = endpointId
        drawingUndo.undoType = event.getScopeLabel()
        drawingUndo.page = event.thickness
        val undo = DrawingUndo(drawingUndo)
        return serialize(undo)
    }

    /**
     * Maps the flag to the text "show" or "hide". For example, false sends pipStatus "hide".
     */
    fun buildPipStatus(endpoint : String,isShow : Boolean):String{
        val req = StatusChangedReq<String>()
        req.endpointID = endpoint
        req.pipStatus =  if(isShow) "show"  else "hide"
        val statusChanged = StatusChanged(req)
        return  serialize(statusChanged)
    }

    /**
     * Same show/hide mapping as buildPipStatus, but it is written through the setRelayStatus
     * setter.
     */
    fun buildRelayStatus(endpoint : String,isShow: Boolean):String{
        val req = StatusChangedReq<String>()
        req.endpointID = endpoint
        req.setRelayStatus(if(isShow) "show"  else "hide")
        val statusChanged = StatusChanged(req)
        return  serialize(statusChanged)
    }

    /**
     * Sends a free-text title with the endpoint. The title is not checked or trimmed here.
     */
    fun buildAdvanceMediaText(endpoint: String, title: String): String {
        val req = StatusChangedReq<String>()
        req.endpointID = endpoint
        req.title = title
        val statusChanged = StatusChanged(req)
        return serialize(statusChanged)
    }

    /**
     * Same show/hide mapping, stored through setScreenStatus.
     */
    fun buildScreenStatus(endpoint : String,isShow: Boolean):String{
        val req = StatusChangedReq<String>()
        req.endpointID = endpoint
        req.setScreenStatus(if(isShow) "show"  else "hide")
        val statusChanged = StatusChanged(req)
        return  serialize(statusChanged)
    }
    /**
     * isSelf true sends "fullScreen", false sends "pip", through setPipSize.
     */
    fun  buildPipSize(selfEndpointID : String ,isSelf : Boolean):String{
        val req = StatusChangedReq<String>()
        req.endpointID = selfEndpointID
        req.setPipSize(if(isSelf) "fullScreen" else  "pip")
        val statusChanged = StatusChanged(req)
        return  serialize(statusChanged)
    }

    /**
     * Status text comes first in the data constructor. For example, true gives "started" and false
     * gives "finished". Endpoint and user name are nullable and are dropped from the JSON when
     * null.
     */
    fun buildRecordingServerStatus(
        isRecord: Boolean,
        endPointID: String?,
        userName: String?
    ):String{
        val data = RecordingServerStatusChangedData(
            if(isRecord) "started" else "finished",
            endPointID,
            userName
        )

        val serverStatusChanged = RecordingServerStatusChanged(data)
        return  serialize(serverStatusChanged)
    }

    /**
     * Packs the state code, width, height and sent/received figures into a NetworkState. They are
     * passed positionally in that order, and the values are not checked here.
     */
    fun buildNetworkState(
        selfEndpointID:String,
        networkState : Int,
        width : Int,
        height : Int,
        sent : Float,
        received : Float
    ): String{
        val req = StatusChangedReq<String>()
        req.networkState =  NetworkState(networkState,width,height,sent, received)
        req.endpointID = selfEndpointID
        val statusChanged = StatusChanged(req)
        return  serialize(statusChanged)
    }

    /**
     * With isPin false, the list stays empty and a SetHostPins with no targets is sent. With isPin
     * true, it holds exactly one Pin for endpointID.
     */
    fun buildHostPin(endpointID: String? , senderId : String, isPin :Boolean): String{
        val targetList = ArrayList<Pin>()
        if (isPin) {
            // The !! throws NullPointerException when isPin is true and endpointID is null. When
            // isPin is false, a null endpointID is accepted because it is never read.
            val pin = Pin(endpointID!!, 0)
            targetList.add(pin)
        }
        val hostPins = SetHostPins( senderId,targetList)
        val hostPin = HostPin(hostPins)
        return serialize(hostPin)
    }

    /**
     * Forwards the caller's list as given, using the three-argument SetHostPins constructor with
     * null in the middle position, unlike buildHostPin.
     */
    fun buildHostPins(list: List<Pin>, senderId: String): String{
        val hostPins = SetHostPins(senderId,null,list)
        val hostPin = HostPin(hostPins)

        return serialize(hostPin)
    }

    /**
     * isSpeaking is sent as the text "yes" or "no", not as a JSON boolean.
     */
    fun buildSpeakingState(conferenceId:String,endpointID: String , isSpeaking :Boolean): String{
        val req =  SpeakingStateChangedReq<String>()
        req.conferenceID = conferenceId
        req.endpointID =  endpointID
        req.isSpeaking = if (isSpeaking) "yes" else "no"
        val speakingStateChanged = SpeakingStateChanged(req)
        return  serialize(speakingStateChanged)
    }

    /**
     * Returns a fixed literal without Gson, so no field naming or null handling applies to it.
     */
    fun buildPongMessage():String{
        return "{\"pong\":{}}"
    }

    /**
     * The consent object is wrapped in RecordingConsentData, which serves as the envelope here.
     */
    fun buildRecordingConsent(endpoint : String ,consent :Boolean):String{
        val recordingConsent = RecordingConsent(endpoint, consent)
        val messageData = RecordingConsentData(recordingConsent)
        return serialize(messageData)
    }

    /**
     * Type and text are passed through unvalidated. The type string is chosen entirely by the
     * caller.
     */
    fun buildUserMessage(endpoint : String,type:String,text : String):String{
        val userMessageReq = UserMessageReq<String>(endpoint,type,text)
        val userMessage = UserMessage(userMessageReq)
        return serialize(userMessage)
    }

    /**
     * The boolean is sent as its text form, so true becomes the string "true" rather than a JSON
     * boolean. buildVoiceGroup, buildVoiceRequest and buildVoiceResponse follow the same pattern.
     */
    fun buildCameraGroupChanged(endpoint:String,isEnable : Boolean):String{
        val cameraGroupChangedData = CameraGroupChangedData(endpoint,isEnable.toString())
        val cameraGroupChanged = CameraGroupChanged(cameraGroupChangedData)
        return serialize(cameraGroupChanged)
    }

    /**
     * Carries no endpoint, only the text form of the flag, for example "false".
     */
    fun buildCameraStatusChanged(isCameraOn : Boolean):String{
        val cameraStatusChanged = CameraStatusChanged(CameraStatusChangedData(isCameraOn.toString()))
        return serialize(cameraStatusChanged)
    }

    /**
     * Same text-boolean convention as buildCameraGroupChanged, wrapped as VoiceGroupChanged.
     */
    fun buildVoiceGroup(endpoint: String, requestStart: Boolean):String {
        val voiceGroupChangedData = VoiceGroupChangedData(endpoint, requestStart.toString())
        val voiceGroupChanged = VoiceGroupChanged(voiceGroupChangedData)
        return serialize(voiceGroupChanged)
    }

    /**
     * Sends only the endpoint, wrapped in an OutOfConferenceUser message.
     */
    fun buildOutOfConference(endpoint: String):String{
        val outOfConferenceUserData = OutOfConferenceUserData(endpoint)
        val outOfConferenceUser = OutOfConferenceUser(outOfConferenceUserData)
        return serialize(outOfConferenceUser)
    }

    /**
     * The start flag is converted to "true" or "false" before it reaches VoiceRequestData.
     */
    fun buildVoiceRequest(endpoint: String, requestStart: Boolean): String {
        val voiceRequestData = VoiceRequestData(endpoint,requestStart.toString())
        val voiceRequest = VoiceRequest(voiceRequestData)
        return serialize(voiceRequest)
    }

    /**
     * Has no endpoint field. Only the text form of enabled is sent.
     */
    fun buildVoiceResponse(enabled: Boolean): String {
        val voiceResponseData = VoiceResponseData(enabled.toString())
        val voiceResponse = VoiceResponse(voiceResponseData)
        return serialize(voiceResponse)
    }

    /**
     * Announces one shared document. Its metadata matches buildDocumentShareUpload, with the
     * addition of the previewEnable flag on the elements.
     */
    fun buildDocumentShareStarted(
        myEndpoint: String,
        fileId: String?,
        fileName: String?,
        resultDirPath: String?,
        totalPageCount: Int, isPreviewEnable : Boolean
    ): String{
        // documents

        val doc = Documents().apply {
            this.fileId = fileId
            this.fileName = fileName
            // The file type is derived from the file name by FileUtils.getDottedFileExtension, so
            // it comes from the name and not from the file's content.
            fileType = FileUtils.getDottedFileExtension(fileName)
            this.resultDirPath = resultDirPath
            this.totalPageCount = totalPageCount
        }
        // The elements expect a list, so a single-element list is built even though exactly one
        // document is shared per message.
        val documents = ArrayList<Documents>()
        documents.add(doc)
        val documentShareElements = DocumentShareElements(myEndpoint,documents).apply {
            previewEnable = isPreviewEnable
        }
        val documentShareStarted = DocumentShareStarted(documentShareElements)
        return  serialize(documentShareStarted)
    }

    /**
     * Same document fields as buildDocumentShareStarted, but previewEnable is never set, and the
     * message goes out in a DocumentShareUpload envelope.
     */
    fun buildDocumentShareUpload(
        myEndpoint: String,
        fileId: String?,
        fileName: String?,
        resultDirPath: String?,
        totalPageCount: Int
    ): String{
        // documents
        val doc = Documents().apply {
                this.fileId = fileId
                this.fileName = fileName
                fileType = FileUtils.getDottedFileExtension(fileName)
                this.resultDirPath = resultDirPath
                this.totalPageCount = totalPageCount
        }
        val documents = ArrayList<Documents>()
        documents.add(doc)
        val documentShareElements = DocumentShareElements(myEndpoint,documents)
        val documentShareUpload = DocumentShareUpload(documentShareElements)
        return serialize(documentShareUpload)
    }

    /**
     * isAdminControl defaults to false. When it is true, "admin" replaces the endpoint, the same
     * convention buildShareState uses for a forced stop.
     */
    fun buildDocumentShareFinished(endpoint : String,isAdminControl: Boolean = false):String{
        val documentShareFinishedElements = DocumentShareFinishedElements()
        if(isAdminControl){
            documentShareFinishedElements.endpointID="admin"
        }else{
            documentShareFinishedElements.endpointID = endpoint
        }
        val documentShareFinished = DocumentShareFinished(documentShareFinishedElements)
        return serialize(documentShareFinished)
    }

    /**
     * Sends the sender and the preview flag, the same flag buildDocumentShareStarted carries.
     */
    fun buildDocumentPreview(myEndpoint: String, shouldEnable: Boolean): String {
        val data = DocumentPreviewEnableData(myEndpoint, shouldEnable)
        val previewEnable = DocumentPreviewEnable(data)
        return serialize(previewEnable)
    }

    /**
     * Sends only the sender and page number. The page is not range-checked here.
     */
    fun buildDocumentPage(selfEndpoint: String, page: Int): String {
        val element = DocumentPageChangedElements()
        element.endpointID = selfEndpoint
        element.page = page
        val pageChanged = DocumentPageChanged(element)
        return serialize(pageChanged)
    }

    /**
     * The parameter order (height, page, scrollLeft, scrollTop, width) differs from the order the
     * fields are set in. Named fields keep the JSON correct either way, but callers must pass the
     * arguments positionally in that order. The scroll offsets are set through setter methods.
     */
    fun buildDocumentScroll(selfEndpoint: String,
        height : Int,page : Int,scrollLeft : Int,
        scrollTop : Int,width : Int): String {
        val element = DocumentScrollChangedElements()
        element.endpointID = selfEndpoint
        element.height = height
        element.page = page
        element.setScrollLeft(scrollLeft)
        element.setScrollTop(scrollTop)
        element.width = width
        val scrollChanged = DocumentScrollChanged(element)
        return serialize(scrollChanged)
    }

    /**
     * The start flag is turned into action text by WhisperData.booleanActionToString, not by
     * toString as the other flag messages do.
     */
    fun buildWhisper(endpoint1: String, endpoint2: String, start: Boolean): String {
        val whisperData = WhisperData(endpoint1, endpoint2, WhisperData.booleanActionToString(start))
        val whisper = Whisper(whisperData)
        return serialize(whisper)
    }

    /**
     * The emoji is sent as its integer ID, together with the reaction type and the sender.
     */
    fun buildUserReaction(
        type: String,
        endPointId: String,
        emojiId: Int
    ): String {
        val data = UserReactionData(
            UserReaction(type, endPointId, emojiId)
        )
        return serialize(data)
    }

    /**
     * The !! on selfEndpoint throws NullPointerException if it is null, even though the parameter
     * type allows null. layoutId defaults to null and is passed through unchanged.
     */
    fun buildMeetingLayout(
        selfEndpoint: String?,
        meetingLayoutMode: ConferenceLayoutMode,
        layoutId: String? = null,
        startingMode:Boolean
    ): String {
        val changeMeetingLayoutData = ChangeMeetingLayoutData(
            meetingLayoutMode.value,
            selfEndpoint!!, layoutId
        ,startingMode)
        val changeMeetingLayout = ChangeMeetingLayout(changeMeetingLayoutData)
        return serialize(changeMeetingLayout)
    }

    /**
     * targetLanguage is declared nullable, but the !! makes a null value throw
     * NullPointerException before any message is built.
     */
    fun buildTranslateRequest(selfEndpoint: String, targetLanguage: String?): String {
        val translateRequestData = TranslateRequestData(selfEndpoint, targetLanguage!!)
        val translateRequest = TranslateRequest(translateRequestData)
        return serialize(translateRequest)
    }

    /**
     * Sends the endpoint the update comes from, together with the language text.
     */
    fun buildTranslateUpdate(fromEndpoint: String, translateLanguage: String): String {
        val data = TranslateUpdateData(fromEndpoint, translateLanguage)
        val translateUpdate = TranslateUpdate(data)
        return serialize(translateUpdate)
    }

    /**
     * The sub-type flag becomes the text "true" or "false". The option data may be null, in which
     * case Gson leaves it out.
     */
    fun buildVoiceAdminGain(
        endpoint: String,
        adminControlSubType: Boolean,
        adminControlOptionData: AdminData?
    ): String {
        val voiceAdminGainData =
            VoiceAdminGainData(endpoint, adminControlSubType.toString(), adminControlOptionData)
        val voiceAdminGain = VoiceAdminGain(voiceAdminGainData)
        return serialize(voiceAdminGain)
    }

    /**
     * Passes null where buildVoiceAdminGain passes the flag text, so with Gson's defaults the
     * state field is absent from the JSON rather than sent empty.
     */
    fun buildVoiceAdminGainNoState(
        endpoint: String,
        adminControlOptionData: AdminData?
    ): String {
        val voiceAdminGainData = VoiceAdminGainData(endpoint, null, adminControlOptionData)
        val voiceAdminGain = VoiceAdminGain(voiceAdminGainData)
        return serialize(voiceAdminGain)
    }

    /**
     * Sends only the endpoint whose translation stops.
     */
    fun buildTranslateStop(endpointId: String): String {
        val data = TranslateStopData(endpointId)
        val translateStop = TranslateStop(data)
        return serialize(translateStop)
    }

    /**
     * A null message is accepted and passed through to LMBotMessageData.
     */
    fun buildLmBotMessage(message: String?): String {
        val lmBotMessageData = LMBotMessageData(message)
        val lmBotMessage = LMBotMessage(lmBotMessageData)
        return serialize(lmBotMessage)
    }

    /**
     * The language is read from the JVM default Locale at call time, for example "fr" on a device
     * set to French. A locale change between calls therefore changes later messages.
     */
    fun buildLmBotCreate(conferenceId: String): String {
        val createLMBotMessageData = CreateLMBotMessageData(conferenceId, Locale.getDefault().language)
        val createLMBotMessage = CreateLMBotMessage(createLMBotMessageData)
        return serialize(createLMBotMessage)
    }

    /**
     * Sets only needOpen and senderID on a no-argument data object. No agenda, participants, tasks
     * or notes are sent with the open request.
     */
    fun buildMeetingNotesOpen(endpoint: String) : String{
        val data = MeetingNotesDataControlServer()
        data.needOpen = true
        data.senderID = endpoint
        return serialize(MeetingNotes(data))
    }

    /**
     * Note the argument order of the data constructor. It takes participants before agenda, the
     * reverse of this method's parameters. The participants-updated flag and sender are set after
     * construction.
     */
    fun buildMeetingNotes(
        agenda: String?,
        participants: String?,
        tasks: List<MeetingNotesTask?>?,
        notes: String?,
        participantsUpdated: Boolean,
        lastUpdatedUser: String?,
        sender: String?
    ): String {
        val meetingNotesData = MeetingNotesDataControlServer(
            participants, agenda, tasks, notes, lastUpdatedUser
        )
        meetingNotesData.isParticipantsUpdated = participantsUpdated
        meetingNotesData.senderID = sender
        val meetingNotes = MeetingNotes(meetingNotesData)
        return serialize(meetingNotes)
    }

    /**
     * Public and used by every builder except buildPongMessage. Gson turns a null argument into
     * the text "null" instead of throwing.
     */
    fun serialize(data: Any?): String {
        return gson.toJson(data)
    }
}
