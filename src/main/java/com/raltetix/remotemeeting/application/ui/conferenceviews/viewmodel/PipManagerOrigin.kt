package com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Layout
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LayoutDescriptionData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Order
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.UserReaction
import com.raltetix.remotemeeting.application.ui.conferenceviews.ConferencePipFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.AdminSettings
import unnamed.Attendee
import unnamed.AttendeeUpdateType
import unnamed.CallStateProvider
import unnamed.CameraDeviceState
import unnamed.Conference
import unnamed.ConferenceLayoutMode
import unnamed.ConferenceManager
import unnamed.ConferenceUiAction
import unnamed.DeviceStatus
import unnamed.LayoutDataLoader
import unnamed.MediaDeviceState
import unnamed.MediaDeviceType

/**
 * The meeting's tile (PiP) layout state, shared by the meeting screen and its PiP fragment: the
 * meeting screen hands in what it learns (sharing, full screen, mirror, device states, signalling),
 * and the PiP fragment shows the tiles of the current layout from actionEvents and the flags.
 */
class PipManagerOrigin(
    private val adminSettings: AdminSettings,
    private val callStateProvider: CallStateProvider,
    private val layoutDataLoader: LayoutDataLoader
) : ViewModel() {

    @JvmField
    var pipFragment: ConferencePipFragment? = null

    private var conference: ConferenceManager? = null
    private var active = true
    private var pinMode = false
    /** The last layout description of the control server; null while none came (active speaker). */
    private var layoutDescription: LayoutDescriptionData? = null
    private var bindJob: Job? = null

    /** Queued until the PiP fragment collects them, each delivered once. */
    private val actions = Channel<ConferenceUiAction>(Channel.UNLIMITED)
    val actionEvents: Flow<ConferenceUiAction> = actions.receiveAsFlow()

    val documentSharingFlow = MutableStateFlow(false)
    val screenSharingFlow = MutableStateFlow(false)
    val adminPinnedFlow = MutableStateFlow(false)
    val fullScreenFlow = MutableStateFlow(false)
    val mirrorFlow = MutableStateFlow(true)
    val overlayVisibleFlow = MutableStateFlow(false)
    /** The tiles draw their participants (name, marks), as both tile views start; nothing turns it off. */
    val supportPipMaskFlow = MutableStateFlow(true)
    /** True while a custom layout's cells are being loaded. */
    val loadingFlow = MutableStateFlow(false)

    /** Follows the conference's participant list: each change lays the tiles out again. */
    fun bindConference(conference: ConferenceManager) {
        this.conference = conference
        bindJob?.cancel()
        bindJob = viewModelScope.launch {
            conference.getEndpointListLive()?.collect { refreshLayout() }
        }
    }

    /** The tiles don't depend on the conference id or on whether sharing is allowed: nothing to keep. */
    fun setConferenceId(conferenceId: String?) {
    }

    fun setContentType(type: Conference.ContentType) {
        documentSharingFlow.value = type == Conference.ContentType.DOCUMENT
        screenSharingFlow.value = type == Conference.ContentType.SCREEN
    }

    fun setDocumentSharing(sharing: Boolean) {
        documentSharingFlow.value = sharing
    }

    fun setScreenSharing(sharing: Boolean) {
        screenSharingFlow.value = sharing
    }

    fun setSharingEnabled(enabled: Boolean) {
    }

    fun setFullScreen(fullScreen: Boolean) {
        fullScreenFlow.value = fullScreen
    }

    fun setMirror(mirror: Boolean) {
        mirrorFlow.value = mirror
    }

    fun setPipEnabled(enabled: Boolean) {
        pipFragment?.setPipEnabled(enabled)
    }

    /** Hidden PiP views are covered as by an overlay; shown ones are not. */
    fun setPipVisible(visible: Boolean) {
        overlayVisibleFlow.value = !visible
    }

    /** Once the panel over the meeting is gone, the PiP views are no longer covered. */
    fun setPipAvoidArea(avoid: Boolean) {
        overlayVisibleFlow.value = !avoid
    }

    /** While inactive the tiles are not laid out again. */
    fun setActive(active: Boolean) {
        this.active = active
    }

    fun setPinMode(pinMode: Boolean) {
        this.pinMode = pinMode
        if (!pinMode) adminPinnedFlow.value = false
    }

    fun releaseAdminPin() {
        setPinMode(false)
        refreshLayout()
    }

    /** Shows the active speaker's tile in the speaker place. */
    fun showMainSpeaker() {
        val conference = conference ?: return
        val speaker = conference.getActiveSpeaker() ?: return
        sendItemState(speaker.endpointId, AttendeeUpdateType.MainSpeaker, null, true)
    }

    fun reset() {
        layoutDescription = null
        pinMode = false
        documentSharingFlow.value = false
        screenSharingFlow.value = false
        adminPinnedFlow.value = false
        fullScreenFlow.value = false
        overlayVisibleFlow.value = false
        loadingFlow.value = false
        actions.trySend(ConferenceUiAction.PipStateReset)
        refreshLayout()
    }

    fun setDeviceStatus(type: MediaDeviceType, status: DeviceStatus) {
        updateMediaDeviceState(type, MediaDeviceState(null, status, false))
    }

    fun updateDeviceState(type: MediaDeviceType, status: DeviceStatus) {
        updateMediaDeviceState(type, MediaDeviceState(null, status, false))
    }

    /** A device state of an endpoint (null: this one) goes to its tile. */
    fun updateMediaDeviceState(type: MediaDeviceType, state: MediaDeviceState) {
        val endpointId = state.endpointId ?: conference?.getEndpointId()
        when (type) {
            MediaDeviceType.Mic -> sendItemState(endpointId, AttendeeUpdateType.Mic, state.status, false)
            MediaDeviceType.Camera -> sendItemState(
                endpointId, AttendeeUpdateType.Camera, CameraDeviceState(state.status, state.adminLocked), false
            )
        }
    }

    /** A pin of an endpoint (a tap on its tile, or the host's pins) marks its tile, or no more when released. */
    fun updateRoomState(endpointId: String?, pinned: Boolean, active: Boolean) {
        sendItemState(endpointId, AttendeeUpdateType.PinSet, pinned, false)
    }

    fun updateNetworkState(partnerCount: Int, endpointId: String, status: Any?) {
        sendItemState(endpointId, AttendeeUpdateType.NetworkState, status, false)
    }

    /**
     * A signalling message: a layout description (150) or layout change (131) lays the tiles out
     * again, a status change (41) updates the endpoint's tile, and a share (30/31), whisper (145)
     * or reaction (147) marks it.
     */
    fun handleConferenceEvent(code: Int, endpointId: String?, payload: Any?) {
        when (code) {
            150 -> (payload as? LayoutDescriptionData)?.let { applyLayoutDescription(it) }
            131 -> {
                val mode = conference?.getLayoutMode() ?: return
                actions.trySend(ConferenceUiAction.ChangeLayoutMode(mode, endpointId, true))
                refreshLayout()
            }
            41 -> {
                val attendee = conference?.findParticipant(endpointId) ?: return
                sendItemState(endpointId, AttendeeUpdateType.Mic, attendee.audioState, false)
                sendItemState(endpointId, AttendeeUpdateType.Camera, CameraDeviceState(attendee.videoState, attendee.pinned), false)
                attendee.displayName?.let { sendItemState(endpointId, AttendeeUpdateType.DisplayName, it, false) }
            }
            30 -> sendItemState(endpointId, AttendeeUpdateType.DocumentShare, true, false)
            31 -> sendItemState(endpointId, AttendeeUpdateType.DocumentShare, false, false)
            147 -> (payload as? UserReaction)?.let { sendItemState(it.endpointID, AttendeeUpdateType.EmojiReaction, it.emojiId, false) }
        }
    }

    /** A conference event: the speaker change (203) shows the new speaker. */
    fun dispatchEvent(code: Int, text: String, payload: Any?) {
        if (code == 203) showMainSpeaker()
    }

    /**
     * Lays the tiles out from the conference's participants, in the control server's last layout
     * description or, without one, as the active speaker's strip (the other layouts are drawn to the
     * sizes that only a description gives: a 0x0 one makes their scale NaN).
     */
    fun refreshLayout() {
        val conference = conference ?: return
        if (!active) return
        val mode = layoutDescription?.conferenceLayoutMode ?: ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT
        val participants = conference.getParticipants()
        val pins = conference.getPinList().orEmpty()
        val data = layoutDescription ?: LayoutDescriptionData(
            Layout(mode.value, "", null, null, 0, 0, null, null),
            Order(emptyList(), pins, participants.mapNotNull { it.endpointId })
        )
        data.mainPinAttendeeList = data.mainPinIDList.map { conference.findParticipant(it) }
        data.pinAttendeeList = data.pinIDList.map { conference.findParticipant(it) }
        data.otherAttendeeList = if (layoutDescription != null) data.userIDList.map { conference.findParticipant(it) }
            else participants.filter { it.endpointId !in pins }
        adminPinnedFlow.value = data.hasAdminPin && (pinMode || data.conferencePinOwnerID in adminSettings.adminIds)
        actions.trySend(
            ConferenceUiAction.UpdatePipList(mode, data, isEmptyList = data.otherAttendeeList.isEmpty() && data.pinAttendeeList.filterNotNull().isEmpty())
        )
        // The tiles bound again show no pin: the pinned participant's tile is marked again.
        conference.getPinnedParticipant()?.let { sendItemState(it.endpointId, AttendeeUpdateType.PinSet, true, false) }
    }

    /** A custom layout's cells are loaded before its tiles are laid out. */
    private fun applyLayoutDescription(data: LayoutDescriptionData) {
        layoutDescription = data
        val layoutId = data.customLayoutID
        if (data.conferenceLayoutMode != ConferenceLayoutMode.CUSTOM_LAYOUT || layoutId == null) {
            refreshLayout()
            return
        }
        loadingFlow.value = true
        viewModelScope.launch {
            layoutDataLoader.loadLayoutData(layoutId).onSuccess {
                data.customLayoutData = it
                refreshLayout()
            }.onFailure {
                if (layoutDescription === data) layoutDescription = null
                refreshLayout()
            }
            loadingFlow.value = false
        }
    }

    private fun sendItemState(endpointId: String?, type: AttendeeUpdateType, value: Any?, isFocusView: Boolean) {
        val index = conference?.getParticipantIndex(endpointId) ?: return
        actions.trySend(ConferenceUiAction.UpdatePipItemState(index, type, value, isFocusView))
    }
}
