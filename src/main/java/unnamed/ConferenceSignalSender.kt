/*
 * Converts conference signaling calls into messages made by one SignalingMessageBuilder and passes
 * each message to one of three publishers given at construction. Most calls stamp the message with
 * this sender's endpointID, and session, candidate, recording, speaking and bot messages also
 * carry conferenceID. Methods with a nullable target follow one pattern: a non-null target goes to
 * conferenceMessagePublisher.setUserProperty keyed by that endpoint, while null goes to logWarning
 * and, for some kinds, also to advanceMediaMessagePublisher.onError. Pointer and drawing events
 * are dispatched by their type to private helpers. The class holds only read-only fields, so its
 * calls need no particular order.
 */
package unnamed

import com.raltetix.remotemeeting.application.aru.data.AruMessageResponse
import com.raltetix.remotemeeting.application.aru.data.UserEvent
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.AdminData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesTask
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Pin
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

/**
 * hostName and hostPort are read only by mediaChannelCreate; conferenceID is added only to
 * session, candidate, media connection request, recording change, speaking state and bot creation
 * messages; endpointID is the sender id placed in most other messages.
 */
class ConferenceSignalSender(
    private val conferenceID: String,
    private val hostName: String,
    private val hostPort: Int,
    private val endpointID: String,
    private val conferenceMessagePublisher: AnalyticsSink,
    private val advanceMediaMessagePublisher: Listener,
    private val liveMeetingMessagePublisher: LiveMeetingMessagePublisher,
) : SignalSender {
    /**
     * One builder per sender, shared by every method; each method builds its message through it
     * and passes the result on without storing it.
     */
    private val messageBuilder: SignalingMessageBuilder = SignalingMessageBuilder()

    /**
     * Reached from drawingEvent for DRAWING_FINISHED; the message is built from endpointID alone
     * and, like every drawing helper, goes to logWarning.
     */
    private fun sendDrawingFinished(state: DrawingToolState) {
        conferenceMessagePublisher.logWarning(messageBuilder.buildDrawingFinished(endpointID))
    }

    /**
     * Reached from drawingEvent for DRAWING_MOVING; the position message is built from the state
     * and endpointID.
     */
    private fun sendDrawingPos(state: DrawingToolState) {
        conferenceMessagePublisher.logWarning(
            messageBuilder.buildDrawingPos(state, endpointID)
        )
    }

    /**
     * Reached from drawingEvent for DRAWING_STARTED.
     */
    private fun sendDrawingStarted(state: DrawingToolState) {
        conferenceMessagePublisher.logWarning(
            messageBuilder.buildDrawingStarted(
                state,
                endpointID,
            )
        )
    }

    /**
     * Reached from drawingEvent for DRAWING_UNDO_ALL; the builder gets the state and endpointID.
     */
    private fun sendDrawingUndo(state: DrawingToolState) {
        val drawingUndo = messageBuilder.buildDrawingUndo(state, endpointID)
        conferenceMessagePublisher.logWarning(drawingUndo)
    }

    /**
     * Pointer helpers mirror the drawing ones: each builds from the event and endpointID and goes
     * to logWarning; this one serves POINTER_FINISHED.
     */
    private fun sendPointerFinished(event: PointerEvent) {
        conferenceMessagePublisher.logWarning(
            messageBuilder.buildPointerFinished(
                event,
                endpointID,
            )
        )
    }

    /**
     * Serves POINTER_MOVING from pointerEvent.
     */
    private fun sendPointerPos(event: PointerEvent) {
        conferenceMessagePublisher.logWarning(messageBuilder.buildPointerPos(event, endpointID))
    }

    /**
     * Serves POINTER_STARTED from pointerEvent.
     */
    private fun sendPointerStarted(event: PointerEvent) {
        conferenceMessagePublisher.logWarning(
            messageBuilder.buildPointerStarted(
                event,
                endpointID,
            )
        )
    }

    /**
     * Screen status goes only to advanceMediaMessagePublisher.onError, never to the conference
     * publisher, as do the pip, layout, translate and relay messages.
     */
    override fun screenStatusChanged(isEnabled: Boolean) {
        advanceMediaMessagePublisher.onError(
            messageBuilder.buildScreenStatus(endpointID, isEnabled)
        )
    }

    /**
     * targetEndpointId only picks the route; it is not passed to the builder, so a targeted
     * message has the same content as the untargeted one.
     */
    override fun documentShareUpload(
        targetEndpointId: String?,
        uploadDir: String?,
        fileId: String?,
        fileName: String?,
        pageCount: Int,
    ) {
        val message = messageBuilder.buildDocumentShareUpload(
            endpointID,
            uploadDir,
            fileId,
            fileName,
            pageCount
        )
        // Null target sends the message twice, logWarning first and then onError; a target such as
        // "ep-7" sends it once, as setUserProperty("ep-7", message).
        if (targetEndpointId == null) {
            conferenceMessagePublisher.logWarning(message)
            advanceMediaMessagePublisher.onError(message)
        } else {
            conferenceMessagePublisher.setUserProperty(targetEndpointId, message)
        }
    }

    /**
     * The builder gets endpointID first, then fileId and fileName; documentShareDeleteFailed takes
     * the same kind of fields with endpointID last.
     */
    override fun documentShareDeleteReadyByName(fileId: String, fileName: String) {
        conferenceMessagePublisher.logWarning(
            messageBuilder.buildDocumentShareDeleteReadyByName(endpointID, fileId, fileName)
        )
    }

    /**
     * The whole UploadTask goes to the builder, unlike documentShareDeleteFailedByUpload, which
     * passes only its fileId and fileName.
     */
    override fun documentShareDeleted(documents: UploadTask) {
        conferenceMessagePublisher.logWarning(
            messageBuilder.buildDocumentShareDeleted(endpointID, documents)
        )
    }

    override fun recordingServerStatus(
        isRunning: Boolean,
        serverUrl: String?,
        targetEndpointId: String?,
        isSecure: Boolean,
    ) {
        // The builder gets isRunning, endpointID and serverUrl; serverUrl may be null and is
        // passed on as is.
        val message = messageBuilder.buildRecordingServerStatus(isRunning, endpointID, serverUrl)
        // Unlike the document routes, a null target reaches only logWarning, not onError.
        if (targetEndpointId == null) {
            conferenceMessagePublisher.logWarning(message)
        } else {
            conferenceMessagePublisher.setUserProperty(targetEndpointId, message)
        }
    }

    override fun documentShareStarted(
        targetEndpointId: String?,
        uploadDir: String?,
        fileId: String?,
        fileName: String?,
        pageCount: Int,
        isEnabled: Boolean,
    ) {
        // Same routing as documentShareUpload; isEnabled is the only field added beyond the upload
        // message's.
        val message = messageBuilder.buildDocumentShareStarted(
            endpointID,
            uploadDir,
            fileId,
            fileName,
            pageCount,
            isEnabled,
        )
        if (targetEndpointId == null) {
            conferenceMessagePublisher.logWarning(message)
            advanceMediaMessagePublisher.onError(message)
        } else {
            conferenceMessagePublisher.setUserProperty(targetEndpointId, message)
        }
    }

    /**
     * Sent only to requestedEndpointID; the builder gets only isEnabled, not endpointID.
     */
    override fun cameraStatusChanged(requestedEndpointID: String, isEnabled: Boolean) {
        conferenceMessagePublisher.setUserProperty(
            requestedEndpointID,
            messageBuilder.buildCameraStatusChanged(isEnabled)
        )
    }

    /**
     * The parameter endpointID shadows the property, so the message names the endpoint passed in,
     * not this sender.
     */
    override fun outOfConference(endpointID: String) {
        conferenceMessagePublisher.logWarning(
            messageBuilder.buildOutOfConference(endpointID)
        )
    }

    override fun pipStatusChanged(isEnabled: Boolean) {
        advanceMediaMessagePublisher.onError(
            messageBuilder.buildPipStatus(endpointID, isEnabled)
        )
    }

    override fun sessionAnswer(
        sessionType: SessionType,
        connectEndpointID: String,
        sdp: SessionDescription
    ) {
        // The answer carries sessionType, this endpoint, conferenceID and the SDP and goes only to
        // connectEndpointID; sessionAnswerLocal builds the same message but hands it to onError
        // instead.
        val message = messageBuilder.buildSessionAnswer(sessionType, endpointID, conferenceID, sdp)
        conferenceMessagePublisher.setUserProperty(connectEndpointID, message)
    }

    /**
     * Argument order puts isEnabled before the target, unlike most targeted methods here; a null
     * target reaches only logWarning.
     */
    override fun cameraGroupChanged(isEnabled: Boolean, targetEndpointId: String?) {
        val message = messageBuilder.buildCameraGroupChanged(endpointID, isEnabled)
        if (targetEndpointId == null) {
            conferenceMessagePublisher.logWarning(message)
        } else {
            conferenceMessagePublisher.setUserProperty(targetEndpointId, message)
        }
    }

    override fun sendIceCandidate(
        sessionType: SessionType,
        connectEndpointID: String,
        candidate: IceCandidate,
    ) {
        // The role string is always the literal "answer", whatever sessionType is; iceCandidate
        // uses the same literal.
        conferenceMessagePublisher.setUserProperty(
            connectEndpointID,
            messageBuilder.buildCandidate(sessionType, endpointID, conferenceID, "answer", candidate)
        )
    }

    override fun meetingLayout(
        conferenceLayoutMode: ConferenceLayoutMode,
        pinnedEndpointId: String?,
        isPinned: Boolean,
    ) {
        // pinnedEndpointId may be null and is passed to the builder as is, together with
        // endpointID, the mode and isPinned.
        advanceMediaMessagePublisher.onError(
            messageBuilder.buildMeetingLayout(
                endpointID,
                conferenceLayoutMode,
                pinnedEndpointId,
                isPinned,
            )
        )
    }

    override fun documentPage(targetEndpointId: String?, pageNumber: Int) {
        // Only endpointID and pageNumber form the message; routing matches documentShareUpload, so
        // a null target reaches both publishers.
        val message = messageBuilder.buildDocumentPage(endpointID, pageNumber)
        if (targetEndpointId == null) {
            conferenceMessagePublisher.logWarning(message)
            advanceMediaMessagePublisher.onError(message)
        } else {
            conferenceMessagePublisher.setUserProperty(targetEndpointId, message)
        }
    }

    override fun mediaTransportReport(targetEndpointId: String?, transportReport: String?) {
        // The only call to logError; targetEndpointId goes into the message instead of choosing a
        // route, and this sender's endpointID is not added.
        conferenceMessagePublisher.logError(
            messageBuilder.buildMediaTransportReport(targetEndpointId, transportReport)
        )
    }

    override fun documentShareDeleteReady(targetEndpointId: String?, documents: UploadTask) {
        // As in mediaTransportReport, the nullable target is passed into the builder and the
        // message always goes to logWarning.
        conferenceMessagePublisher.logWarning(
            messageBuilder.buildDocumentShareDeleteReady(targetEndpointId, documents)
        )
    }

    override fun voiceAdminGainNoState(data: AdminData?) {
        // data may be null and is passed on; there is no target routing here, unlike
        // voiceAdminGain.
        conferenceMessagePublisher.logWarning(
            messageBuilder.buildVoiceAdminGainNoState(endpointID, data)
        )
    }

    override fun shareStarted(user: String) {
        // Share state with the first flag true and the second false, the same message shareActive
        // builds, but sent to the named user instead of logWarning, then to onError.
        val state = messageBuilder.buildShareState(
            endpointID,
            true,
            false,
        )
        conferenceMessagePublisher.setUserProperty(user, state)
        advanceMediaMessagePublisher.onError(state)
    }

    override fun lockStatus(isLocked: Boolean, lockOwnerId: String?, lockOwnerName: String?) {
        // lockOwnerId and lockOwnerName may be null and are passed through with endpointID and
        // isLocked; the message always goes to logWarning.
        conferenceMessagePublisher.logWarning(
            messageBuilder.buildLockStatus(
                endpointID,
                isLocked,
                lockOwnerId,
                lockOwnerName,
            )
        )
    }

    override fun sessionOffer(
        sessionType: SessionType,
        connectEndpointID: String,
        sdp: SessionDescription,
    ) {
        // Mirror of sessionAnswer using buildSessionOffer; delivered only to connectEndpointID.
        val message = messageBuilder.buildSessionOffer(sessionType, endpointID, conferenceID, sdp)
        conferenceMessagePublisher.setUserProperty(connectEndpointID, message)
    }

    override fun mediaConnectionRequest(
        sourceEndpointId: String?,
        targetEndpointId: String?,
        sessionType: SessionType,
        mediaId: String?,
        mediaName: String?,
    ) {
        // sourceEndpointId comes from the caller rather than from endpointID; conferenceID is
        // added and the message goes to onError only.
        advanceMediaMessagePublisher.onError(
            messageBuilder.buildMediaConnectionRequest(
                sourceEndpointId,
                targetEndpointId,
                conferenceID,
                sessionType,
                mediaId,
                mediaName,
            )
        )
    }

    override fun aruResponse(response: AruMessageResponse?, aruEndpointID: String) {
        // The response goes through the generic serialize method rather than a dedicated builder,
        // and a null response is passed to it as is; delivery is to aruEndpointID only.
        conferenceMessagePublisher.setUserProperty(
            aruEndpointID,
            messageBuilder.serialize(response)
        )
    }

    override fun documentShareDeleteFailed(fileId: String, fileName: String) {
        // Argument order is fileId, fileName, then endpointID, the reverse placement of the
        // by-name delete messages.
        conferenceMessagePublisher.logWarning(
            messageBuilder.buildDocumentShareDeleteFailed(fileId, fileName, endpointID)
        )
    }

    override fun networkState(
        targetEndpointId: String?,
        kind: Int,
        level: Int,
        state: Int,
        rate: Float,
        ratio: Float,
    ) {
        // kind, level, state, rate and ratio are copied into the message with no checks here; a
        // null target reaches logWarning only.
        val message = messageBuilder.buildNetworkState(endpointID, kind, level, state, rate, ratio)
        if (targetEndpointId == null) {
            conferenceMessagePublisher.logWarning(message)
        } else {
            conferenceMessagePublisher.setUserProperty(targetEndpointId, message)
        }
    }

    override fun translateStop() {
        advanceMediaMessagePublisher.onError(messageBuilder.buildTranslateStop(endpointID))
    }

    override fun recordingChanged(
        isRecording: Boolean,
        recordingId: String?,
        recordingUrl: String?,
        isCloud: Boolean,
    ) {
        // conferenceID comes before endpointID in this builder call; the message goes to onError
        // only.
        advanceMediaMessagePublisher.onError(
            messageBuilder.buildRecordingChanged(
                conferenceID,
                endpointID,
                isRecording,
                recordingId,
                recordingUrl,
                isCloud,
            )
        )
    }

    override fun translateRequest(targetLanguage: String?) {
        // targetLanguage may be null and is forwarded to the builder as is.
        advanceMediaMessagePublisher.onError(
            messageBuilder.buildTranslateRequest(
                endpointID,
                targetLanguage
            )
        )
    }

    override fun pointerEvent(event: PointerEvent) {
        // Maps POINTER_STARTED, POINTER_MOVING and POINTER_FINISHED to their helpers, each of
        // which ends in logWarning.
        when (event.type) {
            PointerEvent.PointerEventType.POINTER_STARTED -> sendPointerStarted(event)
            PointerEvent.PointerEventType.POINTER_MOVING -> sendPointerPos(event)
            PointerEvent.PointerEventType.POINTER_FINISHED -> sendPointerFinished(event)
        }
    }

    override fun meetingNotes(
        notesId: String?,
        notesTitle: String?,
        tasks: List<MeetingNotesTask?>?,
        notesContent: String?,
        isComplete: Boolean,
        notesOwner: String?,
        notesLink: String?,
        userID: String,
    ) {
        // Sent only to userID; meetingNotesLog builds the same message from the same seven fields
        // but passes it to logWarning. tasks may be null or contain null entries.
        conferenceMessagePublisher.setUserProperty(
            userID,
            messageBuilder.buildMeetingNotes(
                notesId,
                notesTitle,
                tasks,
                notesContent,
                isComplete,
                notesOwner,
                notesLink,
            )
        )
    }

    override fun voiceAdminGain(
        isEnabled: Boolean,
        targetEndpointId: String?,
        data: AdminData?
    ) {
        // Null target sends the gain message to logWarning and onError; a set target gets it only
        // through setUserProperty. data may be null.
        val gainData = messageBuilder.buildVoiceAdminGain(endpointID, isEnabled, data)
        if (targetEndpointId == null) {
            conferenceMessagePublisher.logWarning(gainData)
            advanceMediaMessagePublisher.onError(gainData)
        } else {
            conferenceMessagePublisher.setUserProperty(targetEndpointId, gainData)
        }
    }

    override fun documentScroll(
        targetEndpointId: String?,
        startX: Int,
        startY: Int,
        endX: Int,
        endY: Int,
        page: Int,
    ) {
        // Coordinates and page are passed unchecked; e.g. a scroll from (0, 0) to (0, 300) on page
        // 2 with a null target reaches logWarning and onError with the same message.
        val message = messageBuilder.buildDocumentScroll(
            endpointID,
            startX,
            startY,
            endX,
            endY,
            page
        )
        if (targetEndpointId == null) {
            conferenceMessagePublisher.logWarning(message)
            advanceMediaMessagePublisher.onError(message)
        } else {
            conferenceMessagePublisher.setUserProperty(targetEndpointId, message)
        }
    }

    override fun userMessage(timeline: Timeline) {
        // Reads timeline.senderId, timeline.message.channelType.label and timeline.message.body;
        // the same builder serves the three-string userMessage overload.
        conferenceMessagePublisher.logWarning(
            messageBuilder.buildUserMessage(
                timeline.senderId,
                timeline.message.channelType.label,
                timeline.message.body
            )
        )
    }

    override fun sendAdvanceMediaText(text: String?) {
        // text must be non-null: the !! throws NullPointerException before anything is built or
        // sent.
        advanceMediaMessagePublisher.onError(
            messageBuilder.buildAdvanceMediaText(endpointID, text!!)
        )
    }

    override fun documentShareDeleteFailedByUpload(documents: UploadTask) {
        conferenceMessagePublisher.logWarning(
            messageBuilder.buildDocumentShareDeleteFailed(
                documents.fileId,
                documents.fileName,
                endpointID
            )
        )
    }

    override fun whisper(targetEndpoint: String, isEnabled: Boolean) {
        // onError receives the message first, then setUserProperty to targetEndpoint; both get the
        // one message holding this endpoint, the target and the flag.
        val message = messageBuilder.buildWhisper(endpointID, targetEndpoint, isEnabled)
        advanceMediaMessagePublisher.onError(message)
        conferenceMessagePublisher.setUserProperty(targetEndpoint, message)
    }

    override fun drawingEvent(event: DrawingToolState) {
        // Maps DRAWING_FINISHED, DRAWING_MOVING, DRAWING_STARTED and DRAWING_UNDO_ALL to their
        // helpers.
        when (event.event) {
            DrawingToolState.DrawingEvent.DRAWING_FINISHED -> sendDrawingFinished(event)
            DrawingToolState.DrawingEvent.DRAWING_MOVING -> sendDrawingPos(event)
            DrawingToolState.DrawingEvent.DRAWING_STARTED -> sendDrawingStarted(event)
            DrawingToolState.DrawingEvent.DRAWING_UNDO_ALL -> sendDrawingUndo(event)
        }
    }

    override fun shareStateChanged(isShared: Boolean) {
        // First flag false, second isShared; shareStarted and shareActive pass true and false
        // instead.
        val message = messageBuilder.buildShareState(endpointID, false, isShared)
        conferenceMessagePublisher.logWarning(message)
        advanceMediaMessagePublisher.onError(message)
    }

    override fun forceVideoRelay(isEnabled: Boolean) {
        advanceMediaMessagePublisher.onError(
            messageBuilder.buildForceVideoRelay(endpointID, isEnabled)
        )
    }

    override fun lmBotCreate() {
        // lmBotCreate and sendLmBotCreate build the same message from conferenceID alone and pass
        // it to liveMeetingMessagePublisher.logInfo; sendLmBotCreate is public and not an
        // override.
        liveMeetingMessagePublisher.logInfo(
            messageBuilder.buildLmBotCreate(
                conferenceID
            )
        )
    }

    fun sendLmBotCreate() {
        liveMeetingMessagePublisher?.logInfo(
            messageBuilder.buildLmBotCreate(
                conferenceID
            )
        )
    }

    /**
     * The parameter endpointID shadows the property, so the caller's id goes into the reaction
     * message.
     */
    override fun userReaction(type: String, endpointID: String, reaction: Int) {
        conferenceMessagePublisher.logWarning(
            messageBuilder.buildUserReaction(type, endpointID, reaction)
        )
    }

    /**
     * senderID comes from the caller rather than from endpointID; the message goes to logWarning.
     */
    override fun userMessage(senderID: String, type: String, body: String) {
        conferenceMessagePublisher.logWarning(
            messageBuilder.buildUserMessage(senderID, type, body)
        )
    }

    override fun meetingNotesLog(
        notesId: String?,
        notesTitle: String?,
        tasks: List<MeetingNotesTask?>?,
        notesContent: String?,
        isComplete: Boolean,
        notesOwner: String?,
        notesLink: String?,
    ) {
        conferenceMessagePublisher.logWarning(
            messageBuilder.buildMeetingNotes(
                notesId,
                notesTitle,
                tasks,
                notesContent,
                isComplete,
                notesOwner,
                notesLink,
            )
        )
    }

    /**
     * Same share-state message as shareStarted, but logWarning first and then onError, with no
     * specific user.
     */
    override fun shareActive() {
        val state = messageBuilder.buildShareState(
            endpointID,
            true,
            false,
        )
        conferenceMessagePublisher.logWarning(state)
        advanceMediaMessagePublisher.onError(state)
    }

    /**
     * Same candidate message as sendIceCandidate, with "answer" as role, handed to onError instead
     * of a specific endpoint.
     */
    override fun iceCandidate(sessionType: SessionType, candidate: IceCandidate) {
        advanceMediaMessagePublisher.onError(
            messageBuilder.buildCandidate(sessionType, endpointID, conferenceID, "answer", candidate)
        )
    }

    /**
     * Only isAccepted is in the reply, sent to requestedEndpointID.
     */
    override fun voiceResponse(requestedEndpointID: String, isAccepted: Boolean) {
        conferenceMessagePublisher.setUserProperty(
            requestedEndpointID,
            messageBuilder.buildVoiceResponse(isAccepted)
        )
    }

    /**
     * The request goes to voiceAdminUserEndPointID and carries this endpoint and isEnabled.
     */
    override fun voiceRequest(voiceAdminUserEndPointID: String, isEnabled: Boolean) {
        conferenceMessagePublisher.setUserProperty(
            voiceAdminUserEndPointID,
            messageBuilder.buildVoiceRequest(endpointID, isEnabled)
        )
    }

    override fun documentShareFinished(isFinished: Boolean) {
        // Sent to both publishers, logWarning first, with no target routing.
        val state = messageBuilder.buildDocumentShareFinished(endpointID, isFinished)
        conferenceMessagePublisher.logWarning(state)
        advanceMediaMessagePublisher.onError(state)
    }

    override fun mediaConnectionTerminate(
        targetEndpointId: String?,
        sessionType: SessionType,
    ) {
        // targetEndpointId may be null and is put into the message; routing does not depend on it.
        advanceMediaMessagePublisher.onError(
            messageBuilder.buildMediaConnectionTerminate(targetEndpointId, sessionType)
        )
    }

    override fun sessionAnswerLocal(sessionType: SessionType, sdp: SessionDescription) {
        advanceMediaMessagePublisher.onError(
            messageBuilder.buildSessionAnswer(sessionType, endpointID, conferenceID, sdp)
        )
    }

    override fun documentShareDeletedByName(fileId: String, fileName: String) {
        conferenceMessagePublisher.logWarning(
            messageBuilder.buildDocumentShareDeletedByName(endpointID, fileId, fileName)
        )
    }

    override fun mediaChannelCreate(
        channelId: String?,
        channelName: String?,
        channelType: String?,
        targetEndpointId: String?,
        width: Int,
        height: Int,
        bitrate: Int,
        codec: String?,
        transport: String?,
    ) {
        // The only call to onSuccess and the only use of hostName and hostPort, placed between
        // channelType and targetEndpointId in the builder call; width, height and bitrate are
        // passed as given.
        advanceMediaMessagePublisher.onSuccess(
            messageBuilder.buildMediaChannelCreate(
                channelId,
                channelName,
                channelType,
                hostName,
                hostPort,
                targetEndpointId,
                width,
                height,
                bitrate,
                codec,
                transport,
            )
        )
    }

    override fun recordingConsent(isConsented: Boolean) {
        advanceMediaMessagePublisher.onError(
            messageBuilder.buildRecordingConsent(
                endpointID,
                isConsented
            )
        )
    }

    override fun mediaTypeChange(targetEndpointId: String?, mediaType: String?) {
        // The target goes into the message rather than choosing a route; onError receives it
        // before logWarning.
        val status = messageBuilder.buildMediaTypeChange(targetEndpointId, mediaType)
        advanceMediaMessagePublisher.onError(status)
        conferenceMessagePublisher.logWarning(status)
    }

    override fun cameraEnabled(deviceStatus: DeviceStatus, targetEndpointId: String?) {
        val status = messageBuilder.buildCameraEnabled(deviceStatus, endpointID)
        // Null target: logWarning then onError; a set target gets only setUserProperty. micStatus
        // follows the same pattern.
        if (targetEndpointId == null) {
            conferenceMessagePublisher.logWarning(status)
            advanceMediaMessagePublisher.onError(status)
        } else {
            conferenceMessagePublisher.setUserProperty(targetEndpointId, status)
        }
    }

    override fun documentPreview(isPreview: Boolean) {
        // Goes only to logWarning, with no onError copy.
        val status = messageBuilder.buildDocumentPreview(endpointID, isPreview)
        conferenceMessagePublisher.logWarning(status)
    }

    override fun mediaStatus(targetEndpointId: String?, mediaId: String?, isEnabled: Boolean) {
        // Built with buildPinRequest from the target, mediaId and isEnabled, then sent to onError.
        advanceMediaMessagePublisher.onError(
            messageBuilder.buildPinRequest(
                targetEndpointId,
                mediaId,
                isEnabled
            )
        )
    }

    override fun voiceGroup(isGroup: Boolean, targetEndpointId: String?) {
        val status = messageBuilder.buildVoiceGroup(endpointID, isGroup)
        // A null target reaches logWarning only.
        if (targetEndpointId == null) {
            conferenceMessagePublisher.logWarning(status)
        } else {
            conferenceMessagePublisher.setUserProperty(targetEndpointId, status)
        }
    }

    override fun pipSize(isLarge: Boolean) {
        advanceMediaMessagePublisher.onError(messageBuilder.buildPipSize(endpointID, isLarge))
    }

    override fun micStatus(deviceStatus: DeviceStatus, targetEndpointId: String?) {
        val status = messageBuilder.buildMicStatus(deviceStatus, endpointID)
        if (targetEndpointId == null) {
            conferenceMessagePublisher.logWarning(status)
            advanceMediaMessagePublisher.onError(status)
        } else {
            conferenceMessagePublisher.setUserProperty(targetEndpointId, status)
        }
    }

    override fun speakingState(isSpeaking: Boolean) {
        // The only call to setUserId; the message holds conferenceID, endpointID and isSpeaking
        // and then also goes to onError.
        val speakingState = messageBuilder.buildSpeakingState(conferenceID, endpointID, isSpeaking)
        conferenceMessagePublisher.setUserId(speakingState)
        advanceMediaMessagePublisher.onError(speakingState)
    }

    override fun hostPin(pinEndpointId: String?, isEnabled: Boolean) {
        // pinEndpointId may be null; the builder gets it before endpointID.
        advanceMediaMessagePublisher.onError(
            messageBuilder.buildHostPin(pinEndpointId, endpointID, isEnabled)
        )
    }

    override fun relayStatus(isRelayed: Boolean) {
        advanceMediaMessagePublisher.onError(messageBuilder.buildRelayStatus(endpointID, isRelayed))
    }

    override fun hostPins(pins: List<Pin>) {
        // The whole pin list goes to the builder together with endpointID; an empty list is passed
        // on as is.
        advanceMediaMessagePublisher.onError(messageBuilder.buildHostPins(pins, endpointID))
    }

    override fun lmBotMessage(message: String?) {
        // message may be null; the built result goes to liveMeetingMessagePublisher.logWarning.
        liveMeetingMessagePublisher?.logWarning(
            messageBuilder.buildLmBotMessage(
                message
            )
        )
    }

    override fun meetingNotesOpen() {
        conferenceMessagePublisher.logWarning(messageBuilder.buildMeetingNotesOpen(endpointID))
    }

    override fun userEvent(event: UserEvent?) {
        // The event, possibly null, goes through serialize and then to logScreen.
        conferenceMessagePublisher?.logScreen(messageBuilder.serialize(event))
    }

    override fun pong() {
        // The only call to logEvent: endpointID is passed as a separate argument next to a pong
        // message built with no inputs.
        conferenceMessagePublisher.logEvent(endpointID, messageBuilder.buildPongMessage())
    }
}
