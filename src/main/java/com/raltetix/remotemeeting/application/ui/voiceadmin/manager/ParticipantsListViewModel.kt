package com.raltetix.remotemeeting.application.ui.voiceadmin.manager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AdminControlEvent
import unnamed.AdminControlLimitMessage
import unnamed.AdminControlNotice
import unnamed.AdminControlType
import unnamed.AdminUiResult
import unnamed.ChangeDisplayNameResult
import unnamed.ConferenceLayoutMode
import unnamed.ConferenceManager
import unnamed.DeviceStatus
import unnamed.DisplayNameChanger
import unnamed.Event
import unnamed.ControlEventListener
import unnamed.NicknameChange
import unnamed.ParticipantsList
import unnamed.ParticipantsListItem
import unnamed.ParticipantsListItem.Companion.create
import unnamed.ParticipantsListManager
import unnamed.ParticipantsListWithInitScroll
import unnamed.ParticipantsState
import unnamed.SortSelectRequest
import unnamed.UiResult
import unnamed.VisibilityChange

/**
 * The meeting's participants list (voice admin): the rows of the meeting's participants, searched
 * and ordered; the host's control of the others' mics and cameras, one by one or all at once; the
 * whisper to a chosen participant; renaming oneself. The meeting screen owns it, and the list and
 * the whisper screen share it.
 */
class ParticipantsListViewModel @Inject constructor(
    private val nameChanger: DisplayNameChanger,
    private val participantsManager: ParticipantsListManager,
    private val conferenceManager: ConferenceManager
) : ViewModel(), LifecycleObserver {

    enum class SortOrder { DEFAULT, ASCENDING, DESCENDING }

    /** Whether this endpoint hosts the meeting: only the host controls the others. */
    data class AdminState(val isHost: Boolean)

    /** The search keyword and the order of the list. */
    data class ViewState(val keyword: String = "", val sortOrder: SortOrder = SortOrder.DEFAULT)

    private var mediaListener: ControlEventListener? = null
    private var selected: ParticipantsListItem? = null
    private var listJob: Job? = null

    private val summary = MutableLiveData<ParticipantsState>()
    val participantsSummary: LiveData<ParticipantsState>
        get() = summary

    /** The participants who ask to speak. */
    val participants = MutableLiveData<ArrayList<ParticipantsListItem>>(ArrayList())
    val cameraAllowed: LiveData<Boolean> = participantsManager.adminControlFlow.asLiveData()
    val dialogEvents = MutableLiveData<Event<String>>()
    val searchKeywordEmpty = MutableLiveData(true)
    val uiEvents = MutableLiveData<Event<UiResult>>()
    val uiCommands = MutableLiveData<Event<AdminUiResult>>()
    private val adminState = MutableLiveData(AdminState(false))
    val viewState = MutableLiveData(ViewState())
    val layoutMode: LiveData<ConferenceLayoutMode> = participantsManager.participantStatusFlow.asLiveData()
    val recordingOn = MutableLiveData(false)

    fun getAdminState(): LiveData<AdminState> = adminState

    /** The meeting screen hears of the admin's device controls. */
    fun initViewModel(listener: ControlEventListener) {
        mediaListener = listener
    }

    fun initAdminState() {
        adminState.value = AdminState(conferenceManager.isHost)
        recordingOn.value = conferenceManager.autoRecording
    }

    /** While the list shows, its rows follow the meeting's participants. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun startList() {
        listJob?.cancel()
        showRows(false)
        listJob = viewModelScope.launch {
            launch { participantsManager.participantNamesFlow.collect { showRows(false) } }
            conferenceManager.endpointListLive?.collect { showRows(false) }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopList() {
        listJob?.cancel()
        listJob = null
    }

    /** This endpoint's own mic or camera changed: its row follows. */
    fun setMicEnabled(enabled: Boolean) = showRows(false)

    fun setCameraEnabled(enabled: Boolean) = showRows(false)

    private fun showRows(fromTop: Boolean) {
        val state = viewState.value ?: ViewState()
        val self = conferenceManager.endpointId
        val rows = conferenceManager.participants.map { attendee ->
            attendee.create().apply {
                isSelfUser = endpointID == self
                isAdmin = attendee.isOwner
                requestEnable = endpointID in participantsManager.participantNames
            }
        }.filter { it.nickname.contains(state.keyword, ignoreCase = true) }
        val ordered = when (state.sortOrder) {
            SortOrder.DEFAULT -> rows.sortedBy { it.priority }
            SortOrder.ASCENDING -> rows.sortedBy { it.nickname.lowercase() }
            SortOrder.DESCENDING -> rows.sortedByDescending { it.nickname.lowercase() }
        }
        summary.value = if (fromTop) ParticipantsListWithInitScroll(ordered) else ParticipantsList(ordered)
        participants.value = ArrayList(ordered.filter { it.requestEnable })
    }

    fun onSearchKeywordChanged(keyword: String) {
        searchKeywordEmpty.value = keyword.isEmpty()
        viewState.value = (viewState.value ?: ViewState()).copy(keyword = keyword)
        showRows(true)
    }

    /** Asks for the order, and shows the list in it from the top. */
    fun onSortClick() {
        viewModelScope.launch {
            val result = CompletableDeferred<SortOrder?>()
            uiEvents.value = Event(SortSelectRequest(SortOrder.values().toList(), result))
            val order = result.await() ?: return@launch
            viewState.value = (viewState.value ?: ViewState()).copy(sortOrder = order)
            showRows(true)
        }
    }

    fun onCloseClick() {
        dialogEvents.value = Event("close")
    }

    /** One's own row: asks for a new nickname. */
    fun onNicknameClick(item: ParticipantsListItem) {
        if (item.isSelfUser) uiEvents.value = Event(NicknameChange(item.nickname))
    }

    fun updateDisplayName(nickname: String) {
        viewModelScope.launch {
            val changed = nameChanger.changeDisplayName(conferenceManager.endpointId, nickname)
            if (changed) {
                conferenceManager.setNickname(nickname)
                showRows(false)
            }
            uiEvents.value = Event(ChangeDisplayNameResult(changed))
        }
    }

    private fun hostOnly(action: () -> Unit) {
        if (conferenceManager.isHost) action() else uiCommands.value = Event(AdminControlLimitMessage)
    }

    /** The host turns a participant's mic off when it is on, and on when it is off; to one who asks to speak, that answers. */
    fun onMicClick(item: ParticipantsListItem) = hostOnly {
        conferenceManager.setRemoteMic(item.micEnable != DeviceStatus.Y, item.endpointID)
        if (item.requestEnable) conferenceManager.setParticipantSpeaker(item.endpointID, item.micEnable != DeviceStatus.Y)
    }

    fun onCameraClick(item: ParticipantsListItem) = hostOnly {
        conferenceManager.setRemoteCamera(item.cameraEnable != DeviceStatus.Y, item.endpointID)
    }

    /**
     * The control menu of the list: 1 and 2 turn every mic off and on, 3 and 4 every camera; the
     * meeting screen hears of it, and the list tells who did it.
     */
    fun onControlSelected(position: Int) {
        if (position == 0) return
        hostOnly {
            val type = if (position <= 2) AdminControlType.ADMIN_MIC else AdminControlType.ADMIN_CAMERA
            val enabled = position % 2 == 0
            when {
                type == AdminControlType.ADMIN_MIC -> conferenceManager.setAudioLockedFlag(!enabled)
                enabled -> conferenceManager.startAllCameras()
                else -> conferenceManager.stopAllCameras()
            }
            mediaListener?.onControlEvent(AdminControlEvent(type, enabled, conferenceManager.endpointId))
            uiCommands.value = Event(AdminControlNotice(enabled, type, conferenceManager.selfDisplayName))
        }
    }

    /** The host picks a participant to whisper to: the whisper screen shows. */
    fun onWhisperSelect(item: ParticipantsListItem) = hostOnly {
        selected = item
        uiEvents.value = Event(VisibilityChange(true))
    }

    fun dismissSelection() {
        disallowSelectedAudio()
        selected = null
        uiEvents.value = Event(VisibilityChange(false))
    }

    fun getSelectedNicknameOrEmpty(): String = selected?.nickname.orEmpty()

    /** The whisper screen shows; the chosen participant hears this endpoint only while the button is held. */
    fun onWhisperClick() {
        if (selected == null) dismissSelection()
    }

    fun allowSelectedAudio() {
        selected?.let { conferenceManager.whisper(it.endpointID, true) }
    }

    fun disallowSelectedAudio() {
        selected?.let { conferenceManager.whisper(it.endpointID, false) }
    }

    override fun onCleared() {
        mediaListener = null
        super.onCleared()
    }
}
