/*
 * Gives every SignalSender callback an empty body, so a subclass overrides only the signals it
 * handles and the rest are silently dropped. Being abstract, it is used only through subclasses,
 * and no method here keeps state.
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
 * No-op base implementation of [SignalSender].
 */
abstract class SignalingListenerAdapter : SignalSender {
    override fun lockStatus(muted: Boolean, endpointId: String?, userName: String?) {
    }

    override fun outOfConference(user: String) {
    }

    /**
     * sessionOffer, sessionAnswer and sessionAnswerLocal all carry a WebRTC SessionDescription;
     * only the local variant has no endpoint ID, and each is ignored unless overridden separately.
     */
    override fun sessionAnswer(sessionType: SessionType, connectEndpointID: String, sdp: SessionDescription) {
    }

    override fun cameraGroupChanged(sharing: Boolean, endpointId: String?) {
    }

    override fun sessionOffer(sessionType: SessionType, connectEndpointID: String, sdp: SessionDescription) {
    }

    /**
     * Overloaded by userMessage(Timeline) below; overriding one overload leaves the other a no-op,
     * so a subclass handling both forms must override each.
     */
    override fun userMessage(senderID: String, type: String, body: String) {
    }

    override fun screenStatusChanged(hostEnabled: Boolean) {
    }

    override fun mediaStatus(presenterId: String?, presenterName: String?, active: Boolean) {
    }

    override fun recordingServerStatus(muted: Boolean, endpointId: String?, clientId: String?, active: Boolean) {
    }

    override fun cameraEnabled(deviceStatus: DeviceStatus, endpointId: String?) {
    }

    override fun pipStatusChanged(guestEnabled: Boolean) {
    }

    override fun hostPins(pins: List<Pin>) {
    }

    override fun shareStateChanged(locked: Boolean) {
    }

    override fun documentPage(text: String?, statusCode: Int) {
    }

    /**
     * Deletion outcomes arrive on separate callbacks, keyed either by an UploadTask
     * (documentShareDeleted, documentShareDeleteFailedByUpload, documentShareDeleteReady) or by
     * fileId and fileName (documentShareDeleteReadyByName, documentShareDeleteFailed,
     * documentShareDeletedByName); a subclass tracking deletions must override each one it needs.
     */
    override fun documentShareDeleted(documents: UploadTask) {
    }

    override fun documentScroll(
        endpointId: String?,
        width: Int,
        height: Int,
        offsetX: Int,
        offsetY: Int,
        bitrate: Int
    ) {
    }

    /**
     * Most string parameters here are nullable, so overriders must handle null, while endpoint IDs
     * such as connectEndpointID, senderID and requestedEndpointID are non-null.
     */
    override fun mediaConnectionRequest(sessionId: String?, token: String?, sessionType: SessionType, endpointId: String?, endpointDescription: String?) {
    }

    override fun translateRequest(errorText: String?) {
    }

    override fun cameraStatusChanged(targetEndpoint: String, target: Boolean) {
    }

    override fun hostPin(endpointId: String?, chatEnabled: Boolean) {
    }

    override fun networkState(endpointId: String?, videoType: Int, width: Int, height: Int, x: Float, y: Float) {
    }

    /**
     * sendIceCandidate and iceCandidate both carry an IceCandidate with a SessionType; only
     * sendIceCandidate also names the endpoint.
     */
    override fun sendIceCandidate(sessionType: SessionType, connectEndpointID: String, candidate: IceCandidate) {
    }

    override fun documentShareStarted(endpointId: String?, rawEndpointId: String?, userId: String?, userName: String?, priority: Int, isMain: Boolean) {
    }

    override fun mediaTransportReport(endpointId1: String?, endpointId2: String?) {
    }

    override fun userEvent(userEvent: UserEvent?) {
    }

    override fun iceCandidate(sessionType: SessionType, candidate: IceCandidate) {
    }

    override fun translateStop() {
    }

    override fun documentShareDeleteFailedByUpload(documents: UploadTask) {
    }

    override fun whisper(requestedEndpointID: String, target: Boolean) {
    }

    override fun meetingNotesLog(noteId: String?, title: String?, tasks: List<MeetingNotesTask?>?, content: String?, completed: Boolean, date: String?, attendees: String?) {
    }

    /**
     * voiceAdminGainNoState carries only the AdminData, without the flag and endpoint given here.
     */
    override fun voiceAdminGain(adminEnabled: Boolean, endpointId: String?, data: AdminData?) {
    }

    override fun lmBotCreate() {
    }

    override fun shareActive() {
    }

    override fun userReaction(type: String, endpointID: String, state: Int) {
    }

    override fun userMessage(timeline: Timeline) {
    }

    override fun meetingLayout(conferenceLayoutMode: ConferenceLayoutMode, userData: String?, speaking: Boolean) {
    }

    override fun sessionAnswerLocal(sessionType: SessionType, sdp: SessionDescription) {
    }

    override fun forceVideoRelay(speaking: Boolean) {
    }

    override fun sendAdvanceMediaText(title: String?) {
    }

    /**
     * Takes the same DrawingToolState type that DrawingController forwards to its listener,
     * non-null here.
     */
    override fun drawingEvent(event: DrawingToolState) {
    }

    override fun mediaConnectionTerminate(status: String?, sessionType: SessionType) {
    }

    override fun documentShareDeleteReadyByName(fileId: String, fileName: String) {
    }

    override fun documentShareFinished(recording: Boolean) {
    }

    override fun meetingNotesOpen() {
    }

    override fun recordingConsent(permitted: Boolean) {
    }

    override fun voiceGroup(recording: Boolean, endpointId: String?) {
    }

    override fun documentShareUpload(fileId: String?, fileName: String?, format: String?, isGraph: String?, isDocument: Int) {
    }

    /**
     * Takes a non-null PointerEvent, the type DrawingController sends for local pointer moves.
     */
    override fun pointerEvent(event: PointerEvent) {
    }

    override fun shareStarted(endpointID: String) {
    }

    override fun documentPreview(connected: Boolean) {
    }

    /**
     * Takes no arguments, so an override can only react to the signal arriving.
     */
    override fun pong() {
    }

    override fun voiceAdminGainNoState(data: AdminData?) {
    }

    override fun voiceResponse(voiceAdminUserEndPointID: String, enabled: Boolean) {
    }

    override fun recordingChanged(enabled: Boolean, endpointId: String?, clientId: String?, active: Boolean) {
    }

    override fun pipSize(handRaised: Boolean) {
    }

    override fun micStatus(deviceStatus: DeviceStatus, endpointId: String?) {
    }

    override fun documentShareDeleteFailed(fileId: String, fileName: String) {
    }

    override fun mediaTypeChange(clientIp: String?, clientType: String?) {
    }

    override fun mediaChannelCreate(recordId: String?, fileName: String?, directory: String?, uuid: String?, requestId: Int, ownerId: Int, status: Int, result: String?, videoId: String?) {
    }

    override fun meetingNotes(noteId: String?, title: String?, tasks: List<MeetingNotesTask?>?, content: String?, completed: Boolean, date: String?, attendees: String?, userID: String) {
    }

    override fun documentShareDeletedByName(fileId: String, fileName: String) {
    }

    override fun documentShareDeleteReady(event: String?, documents: UploadTask) {
    }

    override fun speakingState(muted: Boolean) {
    }

    override fun lmBotMessage(message: String?) {
    }

    override fun voiceRequest(requestedEndpointID: String, accepted: Boolean) {
    }

    override fun aruResponse(response: AruMessageResponse?, aruEndpointID: String) {
    }

    override fun relayStatus(enabled: Boolean) {
    }
}
