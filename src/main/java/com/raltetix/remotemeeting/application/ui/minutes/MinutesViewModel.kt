/*
 * Holds the minutes screen's state on top of a MinutesManager. Its flows are turned into LiveData,
 * and one-shot actions are sent as Event-wrapped ViewModelEvents on eventData. Tab selection runs
 * through tabSelectedListener, which may redirect to page 1 and post a notice. emitPopupEvent maps
 * the chat access state to either the share screen or a refusal popup.
 */
package com.raltetix.remotemeeting.application.ui.minutes

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import unnamed.ApiCallResult
import unnamed.Conference
import unnamed.Event
import unnamed.LimitType
import unnamed.MinutesManager
import unnamed.ConferenceQualifier
import androidx.lifecycle.MutableLiveData

@HiltViewModel
class MinutesViewModel @Inject constructor(@ConferenceQualifier private val minutesManager: MinutesManager) : ViewModel() {

    /**
     * asLiveData collects the manager's flow only while the LiveData has active observers.
     */
    val stateData = minutesManager.observeMinutesMenuState().asLiveData()
    val flagData = minutesManager.observeSttState().asLiveData()

    /**
     * Only this class writes events; the fragment reads them through eventData.
     */
    private val _eventData = MutableLiveData<Event<ViewModelEvent>>()
    val eventData: LiveData<Event<ViewModelEvent>>
        get() = _eventData
    /**
     * A Boolean stream that the fragment uses to start and stop the detection animation.
     */
    val sttStatusData = minutesManager.requestScreenshot().asLiveData()
    /**
     * -1 means no page chosen yet; the fragment ignores negative values.
     */
    private val _pageData = MutableLiveData(-1)
    val pageData: LiveData<Int>
        get() = _pageData

    // Switching to the AI tab is refused while speech-to-text is limited
    val tabSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        // Tab 1 is always allowed. For tab 0, SERVER_LIMIT or FREE_MODE_LIMIT posts the matching
        // notice and forces page 1; any other type keeps page 0. setValue requires the main
        // thread, where tab callbacks arrive.
        override fun onTabSelected(tab: TabLayout.Tab) {
            if (tab.position == 1) {
                _pageData.value = tab.position
            } else {
                val type = minutesManager.getActiveMinutes()
                val position = when(type) {
                    LimitType.SERVER_LIMIT -> {
                        _eventData.value = Event(ViewModelEvent.OnShowNotice(NoticeType.STT_SERVER_LIMIT))
                        1
                    }
                    LimitType.FREE_MODE_LIMIT -> {
                        _eventData.value = Event(ViewModelEvent.OnShowNotice(NoticeType.STT_DEMO_LIMIT))
                        1
                    }
                    else -> {
                        tab.position
                    }
                }
                _pageData.value = position
            }
        }

    }

    /**
     * Uses postValue, so it can be called from any thread. If several posts land before the main
     * thread runs, only the last is delivered. Access states other than these four emit nothing.
     */
    fun emitPopupEvent() {
        val chatAccess = minutesManager.getMenuState()
        when(chatAccess) {
            Conference.ChatAccess.Blocked -> {
                _eventData.postValue(Event(ViewModelEvent.OnShowPopupDialog(PopupType.NOT_ALLOW_FEATURE)))
            }
            Conference.ChatAccess.Restricted -> {
                _eventData.postValue(Event(ViewModelEvent.OnShowPopupDialog(PopupType.NOT_ALLOW_OTHER_GROUP_OR_GUEST)))
            }
            Conference.ChatAccess.Hidden -> {
                _eventData.postValue(Event(ViewModelEvent.OnShowPopupDialog(PopupType.NOT_ALLOW_OTHER_GROUP)))
            }
            Conference.ChatAccess.Allowed -> {
                _eventData.postValue(Event(ViewModelEvent.ShowShareScreen))
            }
            else -> {}
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Each read builds a new LiveData from the flow; the fragment reads it once when it
     * subscribes.
     */
    val resultData: LiveData<ApiCallResult>
        get() = minutesManager.observeTranscriptionResult().asLiveData()

    /**
     * Asks the manager on every read rather than caching the value.
     */
    val isEditable get() = minutesManager.isMinutesRunning()

    val isPagingEnabled get() = minutesManager.isMenuActive()

    /**
     * Single-use commands for the fragment: one without data and two that carry the message type
     * to show.
     */
    sealed class ViewModelEvent {
        object ShowShareScreen : ViewModelEvent()
        data class OnShowNotice(val type: NoticeType) : ViewModelEvent()
        data class OnShowPopupDialog(val type: PopupType) : ViewModelEvent()
    }

    enum class NoticeType {
        STT_SERVER_LIMIT,
        STT_DEMO_LIMIT,
    }

    enum class PopupType {
        NOT_ALLOW_OTHER_GROUP_OR_GUEST,
        NOT_ALLOW_FEATURE,
        NOT_ALLOW_OTHER_GROUP
    }

}
