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
    /**
     * Every SignalSender callback is empty here, so a subclass overrides only the events it
     * handles and silently drops the rest. That includes SDP offers and answers, ICE candidates,
     * drawing commands and pointer events. A method added to SignalSender without a stub here
     * becomes abstract for every subclass, which must then implement it.
     */
    override fun onMuteStateChanged(muted: Boolean, endpointId: String?, userName: String?) {
    }

    override fun onUserLeft(user: String) {
    }

    override fun onOfferReceived(sessionType: SessionType, connectEndpointID: String, sdp: SessionDescription) {
    }

    override fun onShareStateChanged(sharing: Boolean, endpointId: String?) {
    }

    override fun onAnswerReceived(sessionType: SessionType, connectEndpointID: String, sdp: SessionDescription) {
    }

    override fun onChatMessageReceived(senderID: String, type: String, body: String) {
    }

    override fun onHostChanged(hostEnabled: Boolean) {
    }

    override fun onPresenterChanged(presenterId: String?, presenterName: String?, active: Boolean) {
    }

    override fun onAudioStateChanged(muted: Boolean, endpointId: String?, clientId: String?, active: Boolean) {
    }

    override fun onDeviceStatusChanged(deviceStatus: DeviceStatus, endpointId: String?) {
    }

    override fun onGuestChanged(guestEnabled: Boolean) {
    }

    override fun onPinsChanged(pins: List<Pin>) {
    }

    override fun onLockChanged(locked: Boolean) {
    }

    override fun onStatusCodeReceived(text: String?, statusCode: Int) {
    }

    override fun onDocumentsChanged(documents: UploadTask) {
    }

    override fun onLayoutChanged(
        endpointId: String?,
        width: Int,
        height: Int,
        offsetX: Int,
        offsetY: Int,
        bitrate: Int
    ) {
    }

    override fun onSessionStarted(sessionId: String?, token: String?, sessionType: SessionType, endpointId: String?, endpointDescription: String?) {
    }

    override fun onErrorReceived(errorText: String?) {
    }

    override fun onEndpointTargetChanged(targetEndpoint: String, target: Boolean) {
    }

    override fun onChatEnabledChanged(endpointId: String?, chatEnabled: Boolean) {
    }

    override fun onVideoSizeChanged(endpointId: String?, videoType: Int, width: Int, height: Int, x: Float, y: Float) {
    }

    override fun onIceCandidateReceived(sessionType: SessionType, connectEndpointID: String, candidate: IceCandidate) {
    }

    override fun onRemoteStreamAdded(endpointId: String?, rawEndpointId: String?, userId: String?, userName: String?, priority: Int, isMain: Boolean) {
    }

    override fun onEndpointChanged(endpointId1: String?, endpointId2: String?) {
    }

    override fun onUserEvent(userEvent: UserEvent?) {
    }

    override fun onIceCandidateSent(sessionType: SessionType, candidate: IceCandidate) {
    }

    override fun onDisconnected() {
    }

    override fun onDocumentsListed(documents: UploadTask) {
    }

    override fun onEndpointRequested(requestedEndpointID: String, target: Boolean) {
    }

    override fun onMeetingNotesSaved(noteId: String?, title: String?, tasks: List<MeetingNotesTask>?, content: String?, completed: Boolean, date: String?, attendees: String?) {
    }

    override fun onAdminStateChanged(adminEnabled: Boolean, endpointId: String?, data: AdminData?) {
    }

    override fun onConnected() {
    }

    override fun onStarted() {
    }

    override fun onEndpointStateChanged(type: String, endpointID: String, state: Int) {
    }

    override fun onTimelineChanged(timeline: Timeline) {
    }

    override fun onLayoutModeChanged(conferenceLayoutMode: ConferenceLayoutMode, userData: String?, speaking: Boolean) {
    }

    override fun onOfferSent(sessionType: SessionType, sdp: SessionDescription) {
    }

    override fun onSpeakingChanged(speaking: Boolean) {
    }

    override fun onTitleChanged(title: String?) {
    }

    /**
     * Drawing commands are ignored unless a subclass overrides this.
     */
    override fun onDrawingCommand(event: DrawingToolState) {
    }

    override fun onSessionClosed(status: String?, sessionType: SessionType) {
    }

    override fun onFileRenamed(fileId: String, fileName: String) {
    }

    override fun onRecordingStateChanged(recording: Boolean) {
    }

    override fun onReconnecting() {
    }

    override fun onPermissionChanged(permitted: Boolean) {
    }

    override fun onRecordingChanged(recording: Boolean, endpointId: String?) {
    }

    override fun onSharedFileAdded(fileId: String?, fileName: String?, format: String?, isGraph: String?, isDocument: Int) {
    }

    /**
     * Pointer events are ignored unless a subclass overrides this.
     */
    override fun onDrawingPointerEvent(event: PointerEvent) {
    }

    override fun onEndpointRemoved(endpointID: String) {
    }

    override fun onConnectionStateChanged(connected: Boolean) {
    }

    override fun onMeetingEnded() {
    }

    override fun onAdminDataReceived(data: AdminData?) {
    }

    override fun onVoiceAdminChanged(voiceAdminUserEndPointID: String, enabled: Boolean) {
    }

    override fun onCameraStateChanged(enabled: Boolean, endpointId: String?, clientId: String?, active: Boolean) {
    }

    override fun onHandRaised(handRaised: Boolean) {
    }

    override fun onDeviceStatusUpdated(deviceStatus: DeviceStatus, endpointId: String?) {
    }

    override fun onFileDeleted(fileId: String, fileName: String) {
    }

    override fun onPinUpdated(clientIp: String?, clientType: String?) {
    }

    override fun onRecordingDetailsChanged(recordId: String?, fileName: String?, directory: String?, uuid: String?, requestId: Int, ownerId: Int, status: Int, result: String?, videoId: String?) {
    }

    override fun onMeetingNotesUpdated(noteId: String?, title: String?, tasks: List<MeetingNotesTask>?, content: String?, completed: Boolean, date: String?, attendees: String?, userID: String) {
    }

    override fun onFileDownloadRequested(fileId: String, fileName: String) {
    }

    override fun onDocumentsUpdated(event: String?, documents: UploadTask) {
    }

    override fun onMicStateChanged(muted: Boolean) {
    }

    override fun onMessageReceived(message: String?) {
    }

    override fun onEndpointRequestChanged(requestedEndpointID: String, accepted: Boolean) {
    }

    override fun onAruResponse(response: AruMessageResponse?, aruEndpointID: String) {
    }

    override fun onVideoStateChanged(enabled: Boolean) {
    }
}
