/*
 * Exposes one conference's details from an injected ChatItem to the UI as LiveData and sends edit
 * and share actions back to it. Properties with getters build a new LiveData from the item's flows
 * on every read, while the MutableLiveData fields hold values copied once at construction. Call
 * initManagers before openRenameDialog, showRetitleDialog or either request method, because it
 * assigns both lateinit managers and registers them with infoManager. The managers report back
 * through the Callback overrides, which turn each result into a one-shot Event on events. As a
 * LifecycleObserver, the view model starts a timestamp collector on each resume and requests a
 * refresh on each pause.
 */
package com.raltetix.remotemeeting.application.ui.conferenceinfo.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.raltetix.remotemeeting.application.ui.views.HeaderView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import unnamed.ChatItem
import unnamed.ConferenceInfoCallback
import unnamed.Event
import unnamed.NicknameUpdater
import unnamed.RetitleManager
import unnamed.ShareConferenceInfoData
import unnamed.SortOrder
import unnamed.TitleUpdater
import javax.inject.Inject

@HiltViewModel
class ConferenceInfoViewModel @Inject constructor(private var infoManager: ChatItem) :
    ViewModel(), ConferenceInfoCallback, SortOrder.Callback, RetitleManager.Callback, LifecycleObserver {
    enum class ConnectionType {
        MOBILE,
        WIFI,
        NONE;

        companion object {
            // 0 = mobile, 1 = wifi, anything else = no connection
            fun fromType(type: Int): ConnectionType {
                // For example, fromType(1) gives WIFI, while fromType(2) or fromType(-1) falls
                // through to NONE.
                return when (type) {
                    0 -> MOBILE
                    1 -> WIFI
                    else -> NONE
                }
            }
        }
    }

    enum class ContentType {
        DISPLAY_NAME, TITLE
    }

    enum class MsgType {
        RETITLE_ADMIN, RETITLE_GUEST, REQUEST_FAIL, REQUEST_SUCCESS
    }

    /**
     * Starts as NONE so observers have a value before initManagers reads infoManager.position.
     */
    private val connectionTypeLiveData = MutableLiveData<ConnectionType>().apply { setValue(ConnectionType.NONE) }
    val connectionType: LiveData<ConnectionType> get() = connectionTypeLiveData

    /**
     * Reading either manager before initManagers throws UninitializedPropertyAccessException.
     */
    lateinit var retitleManager: RetitleManager
    lateinit var renameManager: SortOrder

    /**
     * Only the back click does anything, and it emits a Back event; the right image and right text
     * clicks are ignored.
     */
    val headerViewCallback: HeaderView.HeaderViewCallback = object : HeaderView.HeaderViewCallback {
        override fun onRightImageClick() {}
        override fun onRightTextClick() {}

        override fun onBackClick() {
            eventLiveData.setValue(Event(UiEvent.Back))
        }
    }

    sealed class UiEvent {
        object Back : UiEvent()
        data class ShowEditPopUpEvent(val contentType: ContentType, val holderText: String) : UiEvent()
        data class RemoveEditPopUpEvent(val contentType: ContentType) : UiEvent()
        data class EditRequestResultEvent(val contentType: ContentType, val msg: MsgType) : UiEvent()
        data class ShareConferenceInfoEvent(val infoData: ShareConferenceInfoData) : UiEvent()
    }

    /**
     * Both values are read once at construction, so getChatKey and getIsLocked do not reflect
     * later changes on infoManager.
     */
    private val chatKey = infoManager.key
    private val isLocked = infoManager.isLocked

    /**
     * These three hold the values read at construction, and nothing in this class updates them
     * afterwards.
     */
    val enabledLiveData = MutableLiveData<Boolean>().apply { setValue(infoManager.isEnabled) }
    /**
     * Each read calls asLiveData again and returns a new LiveData, or null when the flow is null.
     */
    val summaryLiveData get() = infoManager.summaryFlow?.asLiveData()
    val displayNameLiveData = MutableLiveData<String>().apply { setValue(infoManager.displayName) }
    val labelLiveData = MutableLiveData<String>().apply { setValue(infoManager.label) }
    val idLiveData = MutableLiveData<String>().apply { setValue(infoManager.id) }
    val descriptionLiveData get() = infoManager.descriptionFlow?.asLiveData()
    val previewLiveData get() = infoManager.previewFlow?.asLiveData()
    val nicknameLiveData get() = infoManager.nicknameFlow?.asLiveData()
    val countLiveData get() = infoManager.countFlow?.asLiveData()
    val titleLiveData get() = infoManager.titleFlow?.asLiveData()
    val selectedLiveData get() = infoManager.isTitleEditAble?.asLiveData()

    // The names that ConferenceInfoFragmentBindingSw600dpImpl and ConferenceInfoFragment read, one instance each.
    val conferenceTitle = titleLiveData
    /**
     * Unlike the getters they copy, these vals evaluate their source once at construction, so a
     * null flow at that moment leaves the alias null for good.
     */
    val participantsCount = countLiveData
    val titleEditable = selectedLiveData
    val displayName = nicknameLiveData
    val isGuest: LiveData<Boolean> = enabledLiveData
    val userAccountHidden = enabledLiveData
    val userAccountInfo1 = idLiveData
    val userAccountInfo2 = displayNameLiveData
    val userAccountInfo3 = labelLiveData
    /**
     * adminFlow is called without a safe call, so its type is non-null, unlike the other flows
     * here.
     */
    val password = infoManager.adminFlow.asLiveData()
    val lockStatus = summaryLiveData
    /**
     * These three are getters, so they read infoManager again on every access.
     */
    val profileImageUrl get() = infoManager.userImage
    val isBlocked get() = !infoManager.isSquareImage
    val headerCallback get() = headerViewCallback

    fun onTitleClick() = showRetitleDialog()
    fun onDisplayNameClick() = openRenameDialog()
    fun onActionClick() = shareConferenceInfo()

    /**
     * Every emission uses setValue, which throws off the main thread, so any method or callback
     * that emits must run on the main thread.
     */
    private val eventLiveData = MutableLiveData<Event<UiEvent>>()
    val events: LiveData<Event<UiEvent>> get() = eventLiveData

    private val ownerInfo = infoManager.owner
    private val timestampFlow get() = infoManager.timestampFlow
    private var conferenceTimerJob: Job? = null

    /**
     * Starting here pairs with dispose in onCleared, so the owner lives exactly as long as the
     * view model.
     */
    init {
        ownerInfo.start(Dispatchers.Default)
    }

    override fun onCleared() {
        ownerInfo.dispose()
        super.onCleared()
    }

    /**
     * Each call builds new managers and registers them again, and nothing here removes the earlier
     * ones.
     */
    fun initManagers() {
        renameManager = SortOrder(
            avatar = infoManager.avatarUrl.orEmpty(),
            updater = object : NicknameUpdater {
                override suspend fun updateNickname(endpoint: String, nickname: String): Boolean {
                    // The endpoint argument is unused, and only an exact true counts as success,
                    // so both false and null count as failure.
                    return infoManager.updateNickname(nickname) == true
                }
            },
            callback = this
        ).also {
            infoManager.addObserver(it)
        }
        retitleManager = RetitleManager(
            infoManager.isEnabled,
            object : TitleUpdater {
                override suspend fun updateTitle(newTitle: String): Boolean {
                    return infoManager.updateTitle(newTitle) == true
                }
            },
            this
        ).also {
            infoManager.addFilter(it)
        }
        // For example, a position of 0 sets MOBILE.
        connectionTypeLiveData.setValue(ConnectionType.fromType(infoManager.position))
    }

    fun openRenameDialog() {
        // Null avatar or url values are passed as empty strings.
        renameManager.show(infoManager.isMuted, infoManager.avatarUrl.orEmpty(), infoManager.url.orEmpty())
    }

    fun showRetitleDialog() {
        retitleManager.showOriginalTitle(infoManager.summary.orEmpty())
    }

    override fun onOriginalTitle(origTitle: String) {
        eventLiveData.setValue(Event(UiEvent.ShowEditPopUpEvent(ContentType.TITLE, origTitle)))
    }

    override fun onOriginalNickname(origNickname: String) {
        eventLiveData.setValue(Event(UiEvent.ShowEditPopUpEvent(ContentType.DISPLAY_NAME, origNickname)))
    }

    /**
     * Closes the title popup, while onRenameCancel closes the display-name popup.
     */
    override fun onCancel() {
        eventLiveData.setValue(Event(UiEvent.RemoveEditPopUpEvent(ContentType.TITLE)))
    }

    override fun onRenameCancel() {
        eventLiveData.setValue(Event(UiEvent.RemoveEditPopUpEvent(ContentType.DISPLAY_NAME)))
    }

    override fun onRenameRequestResult(success: Boolean) {
        eventLiveData.setValue(
            Event(
                UiEvent.EditRequestResultEvent(
                    ContentType.DISPLAY_NAME,
                    if (success) MsgType.REQUEST_SUCCESS else MsgType.REQUEST_FAIL
                )
            )
        )
    }

    /**
     * A successful retitle emits nothing, unlike rename, which reports both outcomes. On failure,
     * a null limitType maps to REQUEST_FAIL. The when is used as a value, so it must cover every
     * LimitType constant and null, and any new constant needs a branch here.
     */
    override fun onRetitleRequestResult(success: Boolean, limitType: RetitleManager.LimitType?) {
        if (success) return
        eventLiveData.setValue(
            Event(
                UiEvent.EditRequestResultEvent(
                    ContentType.TITLE, when (limitType) {
                        RetitleManager.LimitType.ADMIN_LIMIT -> MsgType.RETITLE_ADMIN
                        RetitleManager.LimitType.GUEST_LIMIT -> MsgType.RETITLE_GUEST
                        null -> MsgType.REQUEST_FAIL
                    }
                )
            )
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun launchConferenceTimer() {
        // Each resume replaces the previous collector in viewModelScope, and pausing does not cancel it;
        // it ends when the view model is cleared.
        conferenceTimerJob?.cancel()
        conferenceTimerJob = viewModelScope.launch {
            // Refresh on every tick, then once more after the flow completes
            timestampFlow?.collect {
                // Archives after each timestamp emission; if timestampFlow is null, collect is
                // skipped and archive runs just once.
                infoManager.archive()
            }
            infoManager.archive()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun cancelConferenceTimer() {
        // Only requests a refresh; conferenceTimerJob is not touched.
        infoManager.refresh()
    }

    fun onClickRequestChangeDisplayName(newNickname: String) {
        // Launched on Main in viewModelScope, so the request is cancelled if the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.Main) {
            renameManager.requestRename(newNickname)
        }
    }

    fun onClickRequestChangeTitle(newTitle: String) {
        viewModelScope.launch(Dispatchers.Main) {
            // isVisible is read when the click happens, not when the managers are built.
            retitleManager.requestRetitle(infoManager.isVisible, newTitle)
        }
    }

    fun shareConferenceInfo() {
        // status is read at click time and sent as the share payload.
        eventLiveData.setValue(Event(UiEvent.ShareConferenceInfoEvent(infoManager.status)))
    }

    fun getChatKey() = chatKey
    fun getIsLocked() = isLocked
}
