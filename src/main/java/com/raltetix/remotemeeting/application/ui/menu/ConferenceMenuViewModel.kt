/*
 * Builds and maintains the in-call menu as a list of item objects and turns menu clicks into calls
 * on a host callback. initMenu picks a template by seminar and video state, then starts collectors
 * on lock, admin and participant-count flows. Those collectors, together with RxEventBus
 * conference events and EventBus mic-status events, change per-item on/off, enabled and
 * message-count fields. Every such change republishes a copy of the list through LiveData. Clicks
 * are gated by license tier, admin ownership and participant count. The outcome goes either to the
 * MenuEvents callback or out as a one-shot popup, password or dismiss Event.
 */
package com.raltetix.remotemeeting.application.ui.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.AdminGainDataType
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LayoutDescriptionData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceGroupChangedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceResponseData
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.AdminSettings
import unnamed.BackgroundCallback
import unnamed.MeetingSession
import unnamed.ConferenceEvent
import unnamed.ConferenceLayoutMode
import unnamed.ConferenceManager
import unnamed.ConferenceMenuItemType
import unnamed.ConferenceMenuItemType.MenuItemType
import unnamed.ConferenceQualifier
import unnamed.CustomModeSource
import unnamed.DeviceStatus
import io.reactivex.rxjava3.disposables.Disposable
import unnamed.Event
import unnamed.RxEventBus
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import unnamed.LayoutMode
import unnamed.LockEvent
import unnamed.LockManager
import unnamed.AuthTypes
import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.MeetingEndReason
import unnamed.SelfMicDeviceStatusChangedEvent
import unnamed.Preferences
import org.greenrobot.eventbus.Subscribe
import unnamed.CallStateProvider
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.flow.flow

/**
 * Hilt-provided menu state for one conference screen. As a BackgroundCallback it also receives
 * start/stop, timeline-count and recording updates from its host.
 */
@HiltViewModel
class ConferenceMenuViewModel @Inject constructor(
    val settingRepository: Preferences,
    @ConferenceQualifier val lockManager: LockManager,
    @ConferenceQualifier val adminDataManager: AdminSettings,
    @ConferenceQualifier val selfUserRepository: CallStateProvider,
    @ConferenceQualifier val conferenceDataRepository: MeetingSession,
    @ConferenceQualifier val customModeManager: CustomModeSource,
) : ViewModel(), BackgroundCallback {

    /**
     * One-shot notices delivered through getLockPopupEvent. LOCKED, ACCESSBLOCKED, UNLOCKED and
     * PWDCHANGED are mapped from LockEvent in initMenu; the others are set by the click handlers.
     */
    enum class PopupNotice {
        ADMIN_PERMISSION, MAX_COUNT, CURRENT_MODE, DEMO_NOT_SUPPORT,
        PIN_IN_SHARING, LIVEMEETING_NOT_SUPPORT, ADMIN_CONTROL_LIMIT,
        LOCKED, ACCESSBLOCKED, UNLOCKED, PWDCHANGED,
    }

    /**
     * Menu templates; list order is display order. VOICE_REQUEST is in no template and is only
     * ever inserted by updateVoiceRequest.
     */
    enum class MenuMode {
        NORMAL_MODE, AUDIO_ONLY_MODE, SEMINAR_MODE, SEMINAR_GUEST_MODE;

        /**
         * Builds new item objects on every call. Flags set on one menu therefore never carry into
         * a later initMenu.
         */
        fun items(): ArrayList<ConferenceMenuItemType> = when (this) {
            NORMAL_MODE -> arrayListOf(
                ConferenceMenuItemType(MenuItemType.LOCK),
                ConferenceMenuItemType(MenuItemType.INVITE),
                ConferenceMenuItemType(MenuItemType.SWITCH_CAMERA),
                ConferenceMenuItemType(MenuItemType.CAMERA_ENABLE),
                ConferenceMenuItemType(MenuItemType.MIC_ENABLE),
                ConferenceMenuItemType(MenuItemType.DOCUMENT_SHARE),
                ConferenceMenuItemType(MenuItemType.SCREEN_SHARE_MODE),
                ConferenceMenuItemType(MenuItemType.MINUTES),
                ConferenceMenuItemType(MenuItemType.TIMELINE),
                ConferenceMenuItemType(MenuItemType.RECORDING),
                ConferenceMenuItemType(MenuItemType.BACKGROUND),
                ConferenceMenuItemType(MenuItemType.LAYOUT_MODE),
                ConferenceMenuItemType(MenuItemType.ADMIN_MODE),
                ConferenceMenuItemType(MenuItemType.PARTICIPANTS_LIST),
                ConferenceMenuItemType(MenuItemType.INFORMATION),
                ConferenceMenuItemType(MenuItemType.FINISH_CONFERENCE),
            )

            // Has no camera or background items, so updateCamera's item lookups find nothing and
            // leave the list unchanged.
            AUDIO_ONLY_MODE -> arrayListOf(
                ConferenceMenuItemType(MenuItemType.LOCK),
                ConferenceMenuItemType(MenuItemType.INVITE),
                ConferenceMenuItemType(MenuItemType.MIC_ENABLE),
                ConferenceMenuItemType(MenuItemType.DOCUMENT_SHARE),
                ConferenceMenuItemType(MenuItemType.SCREEN_SHARE_MODE),
                ConferenceMenuItemType(MenuItemType.MINUTES),
                ConferenceMenuItemType(MenuItemType.TIMELINE),
                ConferenceMenuItemType(MenuItemType.RECORDING),
                ConferenceMenuItemType(MenuItemType.LAYOUT_MODE),
                ConferenceMenuItemType(MenuItemType.ADMIN_MODE),
                ConferenceMenuItemType(MenuItemType.PARTICIPANTS_LIST),
                ConferenceMenuItemType(MenuItemType.INFORMATION),
                ConferenceMenuItemType(MenuItemType.FINISH_CONFERENCE),
            )

            SEMINAR_MODE -> arrayListOf(
                ConferenceMenuItemType(MenuItemType.LOCK),
                ConferenceMenuItemType(MenuItemType.INVITE),
                ConferenceMenuItemType(MenuItemType.MIC_ENABLE),
                ConferenceMenuItemType(MenuItemType.TIMELINE),
                ConferenceMenuItemType(MenuItemType.PARTICIPANTS_LIST),
                ConferenceMenuItemType(MenuItemType.INFORMATION),
                ConferenceMenuItemType(MenuItemType.FINISH_CONFERENCE),
            )

            // Has no LOCK or INVITE entries, so the lock collector in initMenu changes nothing for
            // this template.
            SEMINAR_GUEST_MODE -> arrayListOf(
                ConferenceMenuItemType(MenuItemType.MIC_ENABLE),
                ConferenceMenuItemType(MenuItemType.TIMELINE),
                ConferenceMenuItemType(MenuItemType.PARTICIPANTS_LIST),
                ConferenceMenuItemType(MenuItemType.INFORMATION),
                ConferenceMenuItemType(MenuItemType.FINISH_CONFERENCE),
            )
        }
    }

    /**
     * Result of currentTier/licenseTier; only LIVEMEETING and OK let lock, recording and admin
     * actions through.
     */
    enum class LicenseTier { ENTERPRISE, LIVEMEETING, DEMO, OK }

    private val clientId = "ConferenceMenu"
    /**
     * Must be assigned before initMenu, onItemSelected, onStart/onStop or any handleEvent branch
     * that reads it. Otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var conferenceMgr: ConferenceManager
    /**
     * Every call goes through ?., so while it is null, click actions and refresh requests are
     * simply dropped.
     */
    private var events: MenuEvents? = null

    /**
     * Working list mutated in place by the update helpers; observers only ever see copies made by
     * publishItems.
     */
    private val menuItems = ArrayList<ConferenceMenuItemType>()
    private val menuItemsLive = MutableLiveData(ArrayList<ConferenceMenuItemType>())
    /**
     * Camera and mic start as true, and several `!!` reads of these mirrors rely on that non-null
     * initial value.
     */
    private val cameraState = MutableLiveData(true)
    private val micLive = MutableLiveData(true)
    private val screenShareState = MutableLiveData(false)
    private val deviceStatus = MutableLiveData<DeviceStatus>()
    private val recordingState = MutableLiveData(false)
    private val voiceRequestState = MutableLiveData(false)
    private val badgeCount = MutableLiveData(0)
    private val timelineCount = MutableLiveData(0)
    /**
     * Dismiss signal for the menu: true asks for immediate dismissal, false for the delayed one.
     */
    private val eventState = MutableLiveData<Event<Boolean>>()
    private val showHintState = MutableLiveData<Boolean>()
    /**
     * Starts at active speaker and is replaced only by layout description events. onItemSelected
     * and layoutModes compare against it.
     */
    private val layoutModeState = MutableLiveData(ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT)
    private val passwordEvent = MutableLiveData<Event<String>>()
    private val documentShareState = MutableLiveData(false)
    /**
     * Shared by every PopupNotice, so a later notice replaces an unconsumed earlier one.
     */
    private val lockPopupState = MutableLiveData<Event<PopupNotice>>()
    private val screenShareAllowed = MutableLiveData(false)

    private var subscription: Disposable

    /**
     * The observeOn scheduler posts each event to the main looper, so handleEvent's LiveData
     * writes happen on the main thread. Both subscriptions are undone in onCleared.
     */
    init {
        subscription = RxEventBus.eventsOfType(ConferenceEvent::class.java)
            .observeOn(Schedulers.from { Handler(Looper.getMainLooper()).post(it) })
            .subscribe(
                { event -> handleEvent(event) },
                { throwable -> throwable.printStackTrace() }
            )
        // EventBus registration requires at least one @Subscribe method; here that is
        // onChangeSelfMicDeviceStatus.
        EventBus.getDefault().register(this)
    }

    /**
     * Rebuilds the menu from scratch and starts the flow collectors in viewModelScope. These stop
     * when the ViewModel is cleared.
     */
    fun initMenu(videoEnabled: Boolean) {
        menuItems.clear()
        // Example: seminar with a self-licensed user gives the five-item guest menu. A non-seminar
        // call with videoEnabled false gives the audio-only list.
        val template = if (conferenceMgr.isSeminar()) {
            if (isSelfLicensed()) MenuMode.SEMINAR_GUEST_MODE.items()
            else MenuMode.SEMINAR_MODE.items()
        } else {
            if (videoEnabled) MenuMode.NORMAL_MODE.items() else MenuMode.AUDIO_ONLY_MODE.items()
        }
        menuItems.addAll(template)
        // Runs after the template is loaded so the item lookups find MIC_ENABLE and CAMERA_ENABLE.
        // updateMicState may also insert VOICE_REQUEST at the top.
        updateMicState(conferenceMgr.isMediaConnected())
        updateCamera(conferenceMgr.isOwnCameraOn())
        publishItems()
        // Seeds the tooltip flag from preferences. updateRecordingIfNeeded acts only while this is
        // false.
        showHintState.value = settingRepository.isConferenceCopyPasswordTooltipShown()

        viewModelScope.launch { collectParticipantsListBadgeCount() }
        viewModelScope.launch {
            lockManager.observeLocked().collect { locked -> updateOnOff(MenuItemType.LOCK, locked) }
        }
        viewModelScope.launch {
            // Only the four mapped lock events produce a popup; any other event returns from that
            // collect step without emitting.
            lockManager.getState().collect { event ->
                lockPopupState.value = Event(
                    when (event) {
                        LockEvent.OnPasswordLocked -> PopupNotice.LOCKED
                        LockEvent.OnBlockAccessLocked -> PopupNotice.ACCESSBLOCKED
                        LockEvent.OnUnlocked -> PopupNotice.UNLOCKED
                        LockEvent.OnChangedPassword -> PopupNotice.PWDCHANGED
                        else -> return@collect
                    }
                )
            }
        }
        viewModelScope.launch {
            // combine emits only once both flows have produced a value, then again on every
            // change. The user counts as admin exactly when the admin name equals the own session
            // id.
            combine(adminDataManager.observeName(), flow { selfUserRepository.observeSessionId().collect(this) }) { adminName, selfName ->
                adminName == selfName
            }.collect { isAdmin ->
                updateOnOff(MenuItemType.ADMIN_MODE, isAdmin)
            }
        }
        viewModelScope.launch {
            adminDataManager.observeGainType().collect { gainType ->
                onAdminGainChanged(gainType)
            }
        }
    }

    /**
     * Each call wraps the flow in a new LiveData. Only the first six characters are used, so an id
     * "1234567" shows as "123 456".
     */
    fun getTitle(): LiveData<String> =
        conferenceDataRepository.observeMeetingId().map { formatCode(it) }.asLiveData()

    fun getParticipantCount(): LiveData<String> =
        conferenceDataRepository.observeUserCount().map { it.toString() }.asLiveData()

    fun updateToolbar() {
        updateRecordingIfNeeded()
    }

    /**
     * Acts only when the lock owner string is a password type and a password is known. It then
     * marks the tooltip as shown and emits the password.
     */
    fun checkLockPopup() {
        if (isPasswordLock(lockType())) {
            val pwd = getPassword()
            if (pwd != null) {
                updateRecordingIfNeeded()
                passwordEvent.value = Event(pwd)
            }
        }
    }

    /**
     * Runs in viewModelScope because it suspends on the callback's answer; clearing the ViewModel
     * cancels the wait.
     */
    private fun onClickFinish() {
        viewModelScope.launch {
            // An admin alone in the call (count 1) gets the plain close confirmation, not the
            // end-reason choice.
            if (isAdminSelf() && conferenceMgr.getCount() > 1) {
                // Any reason other than ROOM_FINISH or FINISH ends the coroutine without action.
                when (awaitEndReason()) {
                    MeetingEndReason.ROOM_FINISH -> events?.finishRoom()
                    MeetingEndReason.FINISH -> events?.finishConference()
                    else -> {}
                }
            } else {
                if (awaitCloseConfirmation()) {
                    events?.finishConference()
                }
            }
        }
    }

    /**
     * Hands the deferred to the host, dismisses the menu, then suspends until the host completes
     * the deferred with a reason.
     */
    private suspend fun awaitEndReason(): MeetingEndReason {
        val deferred = CompletableDeferred<MeetingEndReason>()
        events?.requestEndReason(deferred)
        notifyStateChanged()
        return deferred.await()
    }

    /**
     * Same handshake as awaitEndReason; only a true answer leads to finishConference.
     */
    private suspend fun awaitCloseConfirmation(): Boolean {
        val deferred = CompletableDeferred<Boolean>()
        events?.requestCloseConfirmation(deferred)
        notifyStateChanged()
        return deferred.await()
    }

    /**
     * Disposing and unregistering stop both buses from delivering to a cleared ViewModel.
     */
    override fun onCleared() {
        if (!subscription.isDisposed) {
            subscription.dispose()
        }
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }

    /**
     * position indexes the list rebuilt here by layoutModes. It matches the labels sent to
     * showLayoutModes only while custom-mode readiness, layout state and document mode are
     * unchanged. An out-of-range position is ignored.
     */
    fun onItemSelected(position: Int) {
        val modes = layoutModes()
        val selected = modes.getOrNull(position) ?: return
        when {
            // Checked first: a self-licensed user outside a live meeting gets the enterprise
            // dialog for every choice except custom mode.
            isSelfLicensed() && !conferenceMgr.isLiveMeeting() && selected != LayoutMode.SET_CUSTOM_MODE ->
                events?.showEnterpriseDialog()
            selected == LayoutMode.SET_CUSTOM_MODE -> events?.showCustomModes()
            selected == LayoutMode.CHANGE_PIN_SETTING -> {
                if (isPinChangeAllowed()) events?.showPinSettings()
                else lockPopupState.value = Event(PopupNotice.PIN_IN_SHARING)
            }
            // With 51 participants, active speaker is refused with MAX_COUNT; at exactly 50 it is
            // allowed.
            selected == LayoutMode.SET_ACTIVE_SPEAKER_MODE && conferenceMgr.getCount() > 50 ->
                lockPopupState.value = Event(PopupNotice.MAX_COUNT)
            // Choosing the layout already in effect gives CURRENT_MODE and sends nothing to
            // conferenceMgr.
            selected.getLayout() == layoutModeState.value ->
                lockPopupState.value = Event(PopupNotice.CURRENT_MODE)
            else -> conferenceMgr.setLayout(selected.getLayout())
        }
    }

    /**
     * Every click first marks the password tooltip if the room is locked, then dispatches by item
     * type.
     */
    fun onMenuItemClicked(conferenceMenuItemType: ConferenceMenuItemType) {
        updateRecordingIfNeeded()
        when (conferenceMenuItemType.type) {
            MenuItemType.VOICE_REQUEST -> {
                // Flips the local flag first, so the callback receives the new value and the
                // item's on/off matches it.
                updateVoiceRequestState(!voiceRequestState.value!!)
                events?.setVoiceRequest(voiceRequestState.value!!)
            }
            MenuItemType.INVITE -> events?.invite()
            MenuItemType.LOCK -> {
                // Uses currentTier, so a self-licensed non-live user always sees the enterprise
                // dialog here. ADMIN_MODE instead uses licenseTier.
                when (currentTier()) {
                    LicenseTier.ENTERPRISE -> events?.showEnterpriseDialog()
                    LicenseTier.DEMO -> lockPopupState.value = Event(PopupNotice.DEMO_NOT_SUPPORT)
                    LicenseTier.OK -> events?.setLocked(!isLocked())
                    LicenseTier.LIVEMEETING -> events?.setLocked(!isLocked())
                }
            }
            // Clears the timeline badge before opening the timeline.
            MenuItemType.TIMELINE -> { updateTimeline(0); events?.showTimeline() }
            MenuItemType.BACKGROUND -> events?.showBackground()
            MenuItemType.DOCUMENT_SHARE -> events?.toggleDocumentShare()
            MenuItemType.MINUTES -> events?.showMinutes()
            // Sends the inverse of the mirrored state; cameraState itself changes only when
            // updateCamera later reports the result.
            MenuItemType.CAMERA_ENABLE -> events?.onVideoStateChanged(!cameraState.value!!)
            // The second argument is true here. Remote voice changes pass false through
            // onVoiceMicEnableChanged.
            MenuItemType.MIC_ENABLE -> events?.onMicStateChanged(!micLive.value!!, true)
            MenuItemType.PARTICIPANTS_LIST -> events?.showParticipants()
            MenuItemType.INFORMATION -> events?.showInformation()
            // Ignored while the camera is off, matching SWITCH_CAMERA being disabled in
            // updateCamera.
            MenuItemType.SWITCH_CAMERA ->
                if (cameraState.value!!) events?.switchCamera()
            MenuItemType.RECORDING -> {
                when (currentTier()) {
                    LicenseTier.ENTERPRISE -> events?.showEnterpriseDialog()
                    LicenseTier.DEMO -> lockPopupState.value = Event(PopupNotice.DEMO_NOT_SUPPORT)
                    LicenseTier.LIVEMEETING, LicenseTier.OK -> events?.setRecordingState(!recordingState.value!!)
                }
            }
            MenuItemType.LAYOUT_MODE -> {
                // Layout changes are refused while another participant holds admin.
                if (hasAdmin() && !isAdminSelf()) {
                    lockPopupState.value = Event(PopupNotice.ADMIN_PERMISSION)
                    return
                }
                events?.showLayoutModes(layoutModes().map { mode -> mode.getLabel() })
            }
            MenuItemType.ADMIN_MODE -> {
                // licenseTier turns ENTERPRISE into OK outside host mode, so there the toggle goes
                // through.
                when (licenseTier()) {
                    LicenseTier.ENTERPRISE -> events?.showEnterpriseDialog()
                    LicenseTier.DEMO -> lockPopupState.value = Event(PopupNotice.DEMO_NOT_SUPPORT)
                    LicenseTier.LIVEMEETING, LicenseTier.OK -> events?.setAdminMode(!isAdminSelf())
                }
            }
            MenuItemType.SCREEN_SHARE_MODE -> events?.toggleScreenShareMode()
            MenuItemType.FINISH_CONFERENCE -> onClickFinish()
            else -> {}
        }
        // Special items also dismiss the menu, after their action has been dispatched; the others
        // (false) have it hidden a few seconds later.
        eventState.value = Event(conferenceMenuItemType.isSpecialItem())
    }

    /**
     * Refreshes the mic item from the media connection state.
     */
    override fun onStart() { updateMicState(conferenceMgr.isMediaConnected()) }

    /**
     * Refreshes the camera items from conferenceMgr's own-camera state.
     */
    override fun onStop() { updateCamera(conferenceMgr.isOwnCameraOn()) }

    override fun onTimelineCountChanged(count: Int) {
        updateTimeline(count)
    }

    override fun onRecordingStateChanged(recording: Boolean) {
        updateRecording(recording)
    }

    /**
     * EventBus delivers on the posting thread by default, so posters must be on the main thread
     * for the LiveData writes below.
     */
    @Subscribe
    fun onChangeSelfMicDeviceStatus(event: SelfMicDeviceStatusChangedEvent) {
        updateDeviceStatus(event.micStatus)
    }

    /**
     * These getters build a new LiveData from the flow on each call; observers should call them
     * once.
     */
    fun getPasswordText(): LiveData<String?> = lockManager.observePassword().asLiveData()

    fun getLockTypeText(): LiveData<String?> = lockManager.observeLockType().asLiveData()

    /**
     * Snapshot read, unlike getPasswordText which follows changes.
     */
    fun getPassword(): String? = lockManager.password

    fun getLockState(): LiveData<Boolean> = lockManager.observeLocked().asLiveData()

    fun getConferenceName(): LiveData<String> = conferenceDataRepository.observeTitle().asLiveData()

    fun getActiveState(): LiveData<Boolean> = conferenceDataRepository.observeStatus().asLiveData()

    fun isBlockAccessLock(type: String?): Boolean = AuthTypes.isBlockAccess(type)

    fun isPasswordLock(type: String?): Boolean = AuthTypes.isPassword(type)

    fun getMenuItems(): LiveData<ArrayList<ConferenceMenuItemType>> = menuItemsLive

    fun getTimelineCount(): LiveData<Int> = timelineCount

    fun getBadgeCount(): LiveData<Int> = badgeCount

    fun getLockPopupEvent(): LiveData<Event<PopupNotice>> = lockPopupState

    fun getPasswordEvent(): LiveData<Event<String>> = passwordEvent

    fun getDismissEvent(): LiveData<Event<Boolean>> = eventState

    fun getShowHint(): LiveData<Boolean> = showHintState

    fun getLayoutModeType(): LiveData<ConferenceLayoutMode> = layoutModeState

    /**
     * Looks up the first item of the given type. A type missing from the current template is a
     * no-op, and each hit republishes the whole list. updateEnable and updateOnOff follow the same
     * pattern.
     */
    private fun updateMessageCount(type: MenuItemType, count: Int) {
        val index = menuItems.map { it.type }.indexOf(type)
        if (index < 0) return
        menuItems[index].messageCount = count
        publishItems()
    }

    private fun updateEnable(type: MenuItemType, enable: Boolean) {
        val index = menuItems.map { it.type }.indexOf(type)
        if (index < 0) return
        menuItems[index].isEnable = enable
        publishItems()
    }

    /**
     * Both the allowed flag and the item's on/off follow isSelfHost, not screenShareState.
     */
    private fun updateScreenShareState() {
        screenShareAllowed.value = conferenceMgr.isSelfHost()
        updateOnOff(MenuItemType.SCREEN_SHARE_MODE, conferenceMgr.isSelfHost())
    }

    private fun updateOnOff(type: MenuItemType, onOff: Boolean) {
        val index = menuItems.map { it.type }.indexOf(type)
        if (index < 0) return
        menuItems[index].isOnOff = onOff
        publishItems()
    }

    /**
     * SWITCH_CAMERA is enabled only while the camera is on.
     */
    private fun updateCamera(state: Boolean) {
        cameraState.value = state
        updateOnOff(MenuItemType.CAMERA_ENABLE, state)
        updateEnable(MenuItemType.SWITCH_CAMERA, state)
    }

    private fun updateVoiceRequestState(checked: Boolean) {
        voiceRequestState.value = checked
        updateOnOff(MenuItemType.VOICE_REQUEST, voiceRequestState.value!!)
    }

    /**
     * Clears any pending voice request after an answer or an admin change.
     */
    private fun updateVoiceFlag() {
        updateVoiceRequestState(false)
    }

    // The voice request item is only offered while another participant is admin and keeps this user's mic muted.
    private fun updateVoiceRequest() {
        // Example: another user is admin and authorized and this user's mic is off, so the item is
        // inserted at position 0 in the off state. Turning the mic on removes it again.
        val shouldEnable = hasAdmin() && !isAdminSelf() && !micLive.value!! && isAdminActive()
        val containsVoiceRequest = menuItems.map { it.type }.indexOf(MenuItemType.VOICE_REQUEST)
        if (shouldEnable) {
            if (containsVoiceRequest == -1)
                menuItems.add(0, ConferenceMenuItemType(MenuItemType.VOICE_REQUEST).apply { isOnOff = false })
        } else if (containsVoiceRequest >= 0) {
            menuItems.removeAt(containsVoiceRequest)
        }
        publishItems()
    }

    /**
     * Order matters: no mic device disables the item outright. Without an admin, or as admin, it
     * is enabled. Under an authorized foreign admin it stays enabled only while the mic is on, so
     * it can still be turned off.
     */
    private fun canEnableMic(micOn: Boolean): Boolean = when {
        deviceStatus.value == DeviceStatus.NONE -> false
        !hasAdmin() -> true
        isAdminSelf() -> true
        else -> !isAdminActive() || micOn
    }

    /**
     * Stored before updateMicState so canEnableMic sees the new device status.
     */
    private fun updateDeviceStatus(status: DeviceStatus) {
        deviceStatus.value = status
        updateMicState(status.isOn())
    }

    /**
     * micLive is written first because canEnableMic's caller and updateVoiceRequest both read the
     * new value.
     */
    private fun updateMicState(state: Boolean) {
        micLive.value = state
        updateOnOff(MenuItemType.MIC_ENABLE, state)
        updateEnable(MenuItemType.MIC_ENABLE, canEnableMic(state))
        updateVoiceRequest()
    }

    private fun updateTimeline(count: Int) {
        timelineCount.value = count
        updateMessageCount(MenuItemType.TIMELINE, timelineCount.value ?: 0)
    }

    private fun updateRecording(recording: Boolean) {
        recordingState.value = recording
        updateOnOff(MenuItemType.RECORDING, recordingState.value!!)
    }

    /**
     * Codes not listed are ignored. A failed data cast or any other exception in a branch is
     * printed, and the rest of that branch is skipped.
     */
    private fun handleEvent(event: ConferenceEvent) {
        try {
            when (event.code) {
                // Both dismissal paths run: the host's notifyStateChanged and this ViewModel's own
                // dismiss event.
                206 -> {
                    documentShareState.value = true
                    events?.notifyStateChanged()
                    notifyStateChanged()
                }
                207 -> {
                    documentShareState.value = false
                }
                203 -> {
                    screenShareState.value = true
                    events?.notifyStateChanged()
                    notifyStateChanged()
                    // Called after the state write; the item's on/off still follows host status,
                    // not sharing.
                    updateScreenShareState()
                }
                204 -> {
                    screenShareState.value = false
                    updateScreenShareState()
                }
                322 -> {
                    val data = event.data as LayoutDescriptionData
                    // A non-description change whose pin owner is "AMS" or empty only updates the
                    // layout state. Every other case refreshes the host layout first.
                    if (!data.isChangeLayoutDescription &&
                        (data.conferencePinOwnerID == "AMS" || data.conferencePinOwnerID.isNullOrEmpty())
                    ) {
                        layoutModeState.value = data.conferenceLayoutMode
                        return
                    }
                    events?.refreshLayout()
                    layoutModeState.value = data.conferenceLayoutMode
                }
                234 -> {
                    // Only non-admin users apply a voice group change to their own mic.
                    if (!isAdminSelf()) {
                        val data = event.data as VoiceGroupChangedData
                        onVoiceMicEnableChanged(false, data.micEnabled)
                    }
                }
                233 -> {
                    val data = event.data as VoiceResponseData
                    onVoiceMicEnableChanged(true, data.voiceResponseEnabled)
                }
                106, 404 -> {
                    // Screen-share state is reset from the MQTT connection check rather than from
                    // a share event.
                    screenShareState.value = conferenceMgr.isMqttConnectedCheck()
                    updateScreenShareState()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Always forwards the mic state without force and then clears the pending request. The
     * response dialog appears only for a voice response while a request was pending.
     */
    private fun onVoiceMicEnableChanged(voiceRequest: Boolean, micEnabled: Boolean) {
        events?.onMicStateChanged(micEnabled, false)
        if (voiceRequest && voiceRequestState.value == true) {
            events?.showVoiceResponse()
        }
        updateVoiceFlag()
    }

    /**
     * Base list has three entries. Custom mode is added when ready, and pin setting is added only
     * in focus layout outside document mode, for at most five entries.
     */
    private fun layoutModes(): List<LayoutMode> {
        val modes = mutableListOf(LayoutMode.SET_ACTIVE_SPEAKER_MODE, LayoutMode.SET_TILE_MODE, LayoutMode.SET_FOCUS_MODE)
        if (customModeManager.isReady) modes.add(LayoutMode.SET_CUSTOM_MODE)
        if (layoutModeState.value == ConferenceLayoutMode.FOCUS_LAYOUT && !conferenceMgr.isDocumentMode()) {
            modes.add(LayoutMode.CHANGE_PIN_SETTING)
        }
        return modes
    }

    /**
     * Publishes a new list instance each time, but the elements are the same objects as in
     * menuItems.
     */
    private fun publishItems() {
        val copy = ArrayList<ConferenceMenuItemType>()
        copy.addAll(menuItems)
        menuItemsLive.value = copy
    }

    // Records once that the hint was shown while the room is locked.
    private fun updateRecordingIfNeeded() {
        if (isLocked() && showHintState.value == false) {
            showHintState.value = true
            settingRepository.setConferenceCopyPasswordTooltipShown(true)
        }
    }

    /**
     * OPTION_CHANGED keeps a pending voice request; every other gain type clears it before
     * VOICE_REQUEST is re-evaluated.
     */
    private fun onAdminGainChanged(type: AdminGainDataType) {
        updateEnable(MenuItemType.MIC_ENABLE, canEnableMic(micLive.value!!))
        if (type !is AdminGainDataType.OPTION_CHANGED) updateVoiceFlag()
        updateVoiceRequest()
        if (hasAdmin() && !isAdminSelf()) {
            events?.refreshLayout()
            events?.refreshAdminState()
        }
    }

    // Formats a code as "xxx xxx".
    private fun formatCode(code: String): String =
        if (code.isEmpty()) "" else "${code.substring(0, 3)} ${code.substring(3, 6)}"

    /**
     * Example: a self-licensed user outside host mode gets OK instead of ENTERPRISE, so admin mode
     * can be toggled.
     */
    private fun licenseTier(): LicenseTier {
        val tier = currentTier()
        return if (tier == LicenseTier.ENTERPRISE && !conferenceMgr.isHostMode()) LicenseTier.OK else tier
    }

    /**
     * First match wins: a live meeting is LIVEMEETING even for a self-licensed user.
     */
    private fun currentTier(): LicenseTier = when {
        conferenceMgr.isLiveMeeting() -> LicenseTier.LIVEMEETING
        isSelfLicensed() -> LicenseTier.ENTERPRISE
        conferenceDataRepository.isConnected -> LicenseTier.DEMO
        else -> LicenseTier.OK
    }

    /** The meeting screen that hears the menu's choices (ConferenceFragment sets itself). */
    fun setCallback(callback: MenuEvents?) {
        // Shares the field with setEvents; whichever is called last is used.
        events = callback
    }

    /** Screen sharing is offered only where the device encodes H.264 in hardware. */
    fun setH264HardwareSupported(supported: Boolean) {
        updateEnable(MenuItemType.SCREEN_SHARE_MODE, supported)
    }

    /**
     * Also used by the finish handshakes to close the menu before waiting for the host.
     */
    fun notifyStateChanged() {
        updateRecordingIfNeeded()
        eventState.value = Event(true)
    }

    /**
     * If getCountLive returns null, nothing is collected and the badge stays 0. Example: admin
     * level 3 turns the participants item on with count 3. Level 0 turns it off and shows the room
     * count instead.
     */
    private suspend fun collectParticipantsListBadgeCount() {
        conferenceMgr.getCountLive()?.let { countFlow ->
            flow { countFlow.collect(this) }.combine(adminDataManager.observeLevel()) { countMyRoom, countAdmin ->
                countMyRoom to countAdmin
            }.collect { (countMyRoom, countAdmin) ->
                badgeCount.value = countAdmin
                when {
                    countAdmin > 0 -> {
                        updateOnOff(MenuItemType.PARTICIPANTS_LIST, true)
                        updateMessageCount(MenuItemType.PARTICIPANTS_LIST, countAdmin)
                    }
                    else -> {
                        updateOnOff(MenuItemType.PARTICIPANTS_LIST, false)
                        updateMessageCount(MenuItemType.PARTICIPANTS_LIST, countMyRoom)
                    }
                }
            }
        }
    }

    /**
     * Already implies the admin is someone else, so callers that add !isAdminSelf repeat that
     * check.
     */
    private fun isAdminActive(): Boolean = adminDataManager.isAdminAuthorized && !isAdminSelf()

    /**
     * Compares the current admin name with the own session id as plain values, with no flows
     * involved.
     */
    private fun isAdminSelf(): Boolean = adminDataManager.adminName == selfUserRepository.sessionId

    /**
     * An empty or null admin name means the meeting has no admin.
     */
    private fun hasAdmin(): Boolean = !adminDataManager.adminName.isNullOrEmpty()

    private fun isSelfLicensed(): Boolean = selfUserRepository.isActive

    /**
     * Pin settings are allowed only while neither screen nor document sharing is active and
     * document mode is off.
     */
    private fun isPinChangeAllowed(): Boolean =
        screenShareState.value == false && documentShareState.value == false && !conferenceMgr.isDocumentMode()

    private fun isLocked(): Boolean = lockManager.isLocked

    /**
     * A missing owner becomes an empty string, which is then passed to the AuthTypes checks.
     */
    private fun lockType(): String = lockManager.lockOwner.orEmpty()

    fun setEvents(events: MenuEvents) {
        this.events = events
    }

    /**
     * Implemented by the host screen. The two request methods must complete the given deferred,
     * since onClickFinish stays suspended until they do. onVideoStateChanged is called here
     * without fromRemote, so it receives the default true.
     */
    interface MenuEvents {
        fun invite()
        fun requestEndReason(deferred: CompletableDeferred<MeetingEndReason>)
        fun requestCloseConfirmation(deferred: CompletableDeferred<Boolean>)
        fun switchCamera()
        fun showMinutes()
        fun showBackground()
        fun showParticipants()
        fun showTimeline()
        fun showInformation()
        fun showLayoutModes(labels: List<String>)
        fun showCustomModes()
        fun showPinSettings()
        fun showEnterpriseDialog()
        fun toggleDocumentShare()
        fun toggleScreenShareMode()
        fun setRecordingState(enable: Boolean)
        fun showVoiceResponse()
        fun setAdminMode(enable: Boolean)
        fun refreshLayout()
        fun refreshAdminState()
        fun notifyStateChanged()
        fun onMicStateChanged(enable: Boolean, force: Boolean)
        fun onVideoStateChanged(enable: Boolean, fromRemote: Boolean = true)
        fun setLocked(locked: Boolean)
        fun setVoiceRequest(enable: Boolean)
        fun finishRoom()
        fun finishConference()
    }
}
