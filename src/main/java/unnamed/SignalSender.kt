/*
 * Declares one method per outgoing signalling message, covering media session negotiation, device
 * and share state, documents, recording, voice admin, notes, chat and reactions. Most methods take
 * a nullable target endpoint id. The session and candidate methods take a SessionType instead,
 * whose ST_P2P_CONNECT counts as both sending and receiving.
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
 * Everything an endpoint sends over the conference signalling. ConferenceSignalSender builds and
 * routes each message; ControlServiceManager hands each call to it once connected.
 */
interface SignalSender {
    fun screenStatusChanged(isEnabled: Boolean)
    /**
     * documentShareUpload and documentShareStarted carry the same target, upload directory, file
     * and page count fields. Only documentShareStarted adds an isEnabled flag.
     */
    fun documentShareUpload(targetEndpointId: String?, uploadDir: String?, fileId: String?, fileName: String?, pageCount: Int)
    fun documentShareDeleteReadyByName(fileId: String, fileName: String)
    /**
     * Each delete-related message comes in two forms: one takes an UploadTask, the other takes a
     * fileId and fileName pair (the ByName variants).
     */
    fun documentShareDeleted(documents: UploadTask)
    fun recordingServerStatus(isRunning: Boolean, serverUrl: String?, targetEndpointId: String?, isSecure: Boolean)
    fun documentShareStarted(targetEndpointId: String?, uploadDir: String?, fileId: String?, fileName: String?, pageCount: Int, isEnabled: Boolean)
    fun cameraStatusChanged(requestedEndpointID: String, isEnabled: Boolean)
    fun outOfConference(endpointID: String)
    fun pipStatusChanged(isEnabled: Boolean)
    /**
     * sessionAnswer and sessionOffer name the remote endpoint, while sessionAnswerLocal and
     * iceCandidate take only the SessionType and the SDP or candidate.
     */
    fun sessionAnswer(sessionType: SessionType, connectEndpointID: String, sdp: SessionDescription)
    fun cameraGroupChanged(isEnabled: Boolean, targetEndpointId: String?)
    /**
     * Unlike iceCandidate, this form also names the endpoint that the candidate is sent for.
     */
    fun sendIceCandidate(sessionType: SessionType, connectEndpointID: String, candidate: IceCandidate)
    fun meetingLayout(conferenceLayoutMode: ConferenceLayoutMode, pinnedEndpointId: String?, isPinned: Boolean)
    fun documentPage(targetEndpointId: String?, pageNumber: Int)
    fun mediaTransportReport(targetEndpointId: String?, transportReport: String?)
    fun documentShareDeleteReady(targetEndpointId: String?, documents: UploadTask)
    /**
     * Carries the same AdminData as voiceAdminGain but without its isEnabled flag or target
     * endpoint.
     */
    fun voiceAdminGainNoState(data: AdminData?)
    fun shareStarted(user: String)
    fun lockStatus(isLocked: Boolean, lockOwnerId: String?, lockOwnerName: String?)
    fun sessionOffer(sessionType: SessionType, connectEndpointID: String, sdp: SessionDescription)
    fun mediaConnectionRequest(sourceEndpointId: String?, targetEndpointId: String?, sessionType: SessionType, mediaId: String?, mediaName: String?)
    fun aruResponse(response: AruMessageResponse?, aruEndpointID: String)
    fun documentShareDeleteFailed(fileId: String, fileName: String)
    fun networkState(targetEndpointId: String?, kind: Int, level: Int, state: Int, rate: Float, ratio: Float)
    fun translateStop()
    fun recordingChanged(isRecording: Boolean, recordingId: String?, recordingUrl: String?, isCloud: Boolean)
    fun translateRequest(targetLanguage: String?)
    fun pointerEvent(event: PointerEvent)
    /**
     * meetingNotes and meetingNotesLog take identical notes fields, and only meetingNotes adds a
     * userID. tasks may be null, and its entries may be null too.
     */
    fun meetingNotes(notesId: String?, notesTitle: String?, tasks: List<MeetingNotesTask?>?, notesContent: String?, isComplete: Boolean, notesOwner: String?, notesLink: String?, userID: String)
    fun voiceAdminGain(isEnabled: Boolean, targetEndpointId: String?, data: AdminData?)
    fun documentScroll(targetEndpointId: String?, startX: Int, startY: Int, endX: Int, endY: Int, page: Int)
    /**
     * userMessage is overloaded. This form takes a whole Timeline entry; the other takes sender
     * id, type and body as separate strings.
     */
    fun userMessage(timeline: Timeline)
    fun sendAdvanceMediaText(text: String?)
    fun documentShareDeleteFailedByUpload(documents: UploadTask)
    fun whisper(targetEndpoint: String, isEnabled: Boolean)
    fun drawingEvent(event: DrawingToolState)
    fun shareStateChanged(isShared: Boolean)
    fun forceVideoRelay(isEnabled: Boolean)
    fun lmBotCreate()
    /**
     * The reaction is passed as an Int code, together with its type string and the sending
     * endpoint.
     */
    fun userReaction(type: String, endpointID: String, reaction: Int)
    fun userMessage(senderID: String, type: String, body: String)
    fun meetingNotesLog(notesId: String?, notesTitle: String?, tasks: List<MeetingNotesTask?>?, notesContent: String?, isComplete: Boolean, notesOwner: String?, notesLink: String?)
    fun shareActive()
    fun iceCandidate(sessionType: SessionType, candidate: IceCandidate)
    fun voiceResponse(requestedEndpointID: String, isAccepted: Boolean)
    fun voiceRequest(voiceAdminUserEndPointID: String, isEnabled: Boolean)
    fun documentShareFinished(isFinished: Boolean)
    fun mediaConnectionTerminate(targetEndpointId: String?, sessionType: SessionType)
    fun sessionAnswerLocal(sessionType: SessionType, sdp: SessionDescription)
    fun documentShareDeletedByName(fileId: String, fileName: String)
    fun mediaChannelCreate(channelId: String?, channelName: String?, channelType: String?, targetEndpointId: String?, width: Int, height: Int, bitrate: Int, codec: String?, transport: String?)
    fun recordingConsent(isConsented: Boolean)
    fun mediaTypeChange(targetEndpointId: String?, mediaType: String?)
    /**
     * cameraEnabled and micStatus take a DeviceStatus and an optional target. cameraStatusChanged
     * takes a plain flag and a required endpoint id.
     */
    fun cameraEnabled(deviceStatus: DeviceStatus, targetEndpointId: String?)
    fun documentPreview(isPreview: Boolean)
    fun mediaStatus(targetEndpointId: String?, mediaId: String?, isEnabled: Boolean)
    fun voiceGroup(isGroup: Boolean, targetEndpointId: String?)
    fun pipSize(isLarge: Boolean)
    fun micStatus(deviceStatus: DeviceStatus, targetEndpointId: String?)
    fun speakingState(isSpeaking: Boolean)
    /**
     * hostPin sets or clears one pinned endpoint, while hostPins sends the complete list of Pin
     * entries.
     */
    fun hostPin(pinEndpointId: String?, isEnabled: Boolean)
    fun relayStatus(isRelayed: Boolean)
    fun hostPins(pins: List<Pin>)
    fun lmBotMessage(message: String?)
    fun meetingNotesOpen()
    fun userEvent(event: UserEvent?)
    fun pong()
}
