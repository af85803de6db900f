/*
 * Backs a meeting-minutes list screen by exposing the minutes manager's flows as LiveData and
 * turning long-clicks on items into popup requests. Popup requests leave through itemEvents, which
 * merges close requests built from the manager's item flow with edit and delete requests raised
 * here. Each locally raised request carries a CompletableDeferred, and the launching coroutine
 * waits until the UI completes it. The answer then decides which manager call runs: saveEdits,
 * fetchRecentMinutes, hasMinutesItem or deleteMinutes.
 */
package com.raltetix.remotemeeting.application.ui.minutes.gpt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.SttGptItemModel

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import dagger.hilt.android.lifecycle.HiltViewModel
import unnamed.Event
import javax.inject.Inject
import unnamed.ItemAction
import unnamed.ConferenceQualifier
import unnamed.MinutesManager
import unnamed.PopupInteraction
import unnamed.EditTextResult

@HiltViewModel
class SttGptMinuteViewModel @Inject constructor(@ConferenceQualifier val minutesManager: MinutesManager) : ViewModel() {
    /**
     * Popup requests raised by this view model; postValue is used because they are sent from
     * coroutines in viewModelScope.
     */
    private val sttItemSource = MutableLiveData<Event<PopupInteraction>>()
    val itemEvents: MediatorLiveData<Event<PopupInteraction>> = MediatorLiveData<Event<PopupInteraction>>()

    private val _uiEvents = MutableLiveData<UiEvent>()
    val uiEvents: LiveData<UiEvent> = _uiEvents

    private val _doneEvents = MutableLiveData<Event<String>>()
    val doneEvents: LiveData<Event<String>> = _doneEvents

    /**
     * Maps each item emitted by observeMinutesItem to a ClosePopupInteraction carrying that item's
     * model ID, collecting the source flow by hand.
     */
    private fun itemMessages(): LiveData<Event<PopupInteraction>> {
        val itemFlow = minutesManager.observeMinutesItem()
        return object : Flow<Event<PopupInteraction>> {
            override suspend fun collect(collector: FlowCollector<Event<PopupInteraction>>) {
                itemFlow.collect(object : FlowCollector<SttGptItemModel> {
                    override suspend fun emit(sttItemModel: SttGptItemModel) {
                        collector.emit(Event(PopupInteraction.ClosePopupInteraction(sttItemModel.getModelID())))
                    }
                })
            }
        }.asLiveData()
    }

    /**
     * The getter builds a new LiveData on every read, so an observer should read it once and keep
     * the result.
     */
    val items: LiveData<List<SttGptItemModel>>
        get() = minutesManager.observeMinutesList().asLiveData()

    val summaryText = minutesManager.observeLanguageChange().asLiveData()
    val summaryEnabled = minutesManager.observeSttState().asLiveData()
    val summaryVisible = minutesManager.observeMinutesFetching().asLiveData()
    val listEmpty = minutesManager.observeSttGptLoading().asLiveData()
    val inProgress = minutesManager.observeSttGptUpdating().asLiveData()
    /**
     * Read once when the view model is constructed, so handleLongClick never sees a later change
     * in the manager.
     */
    val readOnly = minutesManager.isMinutesRunning()

    /**
     * Suspends until the UI completes the deferred; only a Success with non-empty text is saved
     * under the item's seq, so an empty string or any other outcome leaves the item unchanged.
     */
    private suspend fun modifySttItem(item: SttGptItemModel) {
        val result = CompletableDeferred<EditTextResult>()
        // A null sentence is offered to the editor as empty text.
        sttItemSource.postValue(Event(PopupInteraction.ItemModifyInteraction(item.sentence ?: "", result)))

        when (val outcome = result.await()) {
            is EditTextResult.Success -> {
                if (outcome.result.isNotEmpty()) {
                    minutesManager.saveEdits(item.seq, outcome.result)
                }
            }
            else -> {}
        }
    }

    /**
     * Emits true whenever the manager's list is empty; like items, each read creates a fresh
     * LiveData.
     */
    val observeEmpty: LiveData<Boolean>
        get() {
            val itemListFlow = minutesManager.observeMinutesList()
            return object : Flow<Boolean> {
                override suspend fun collect(collector: FlowCollector<Boolean>) {
                    itemListFlow.collect(object : FlowCollector<List<SttGptItemModel>> {
                        override suspend fun emit(value: List<SttGptItemModel>) {
                            collector.emit(value.isEmpty())
                        }
                    })
                }
            }.asLiveData()
        }

    /**
     * Always returns false; the work runs in a coroutine, and nothing happens while readOnly is
     * true.
     */
    fun handleLongClick(sttGptItemModel: SttGptItemModel): Boolean {
        if (readOnly) {
            return false
        }
        viewModelScope.launch {
            when {
                // STT items get the edit popup only when they are complete and were sent by this
                // user; otherwise the coroutine ends silently.
                sttGptItemModel.isSttType -> {
                    if (!sttGptItemModel.isSTTComplete) {
                        return@launch
                    }
                    if (!sttGptItemModel.isSelfMessage) {
                        return@launch
                    }
                    val result = CompletableDeferred<ItemAction>()
                    sttItemSource.postValue(Event(PopupInteraction.ItemContentEditInteraction(result)))
                    // Any action other than modify or delete does nothing.
                    when(result.await()){
                        ItemAction.SELECT_MODIFY -> {
                            modifySttItem(sttGptItemModel)
                        }
                        ItemAction.SELECT_DELETE -> {
                            minutesManager.fetchRecentMinutes(sttGptItemModel.seq)
                        }
                        else -> {
                        }
                    }
                }
                // Summary items ask for confirmation first; a false answer ends here.
                sttGptItemModel.isSummaryTextType || sttGptItemModel.isSummaryImageType -> {
                    val result = CompletableDeferred<Boolean>()
                    sttItemSource.postValue(Event(PopupInteraction.SummaryDeleteInteraction(result, sttGptItemModel.getModelID())))
                    if (result.await()) {
                        if (sttGptItemModel.isSummaryTextType) {
                            // For text summaries, Dismissed is posted only when hasMinutesItem
                            // reports true for the item's seq.
                            if (minutesManager.hasMinutesItem(sttGptItemModel.seq)){
                                _uiEvents.postValue(UiEvent.Dismissed)
                            }
                        } else {
                            // Image summaries are deleted by sttSummaryID; a null ID skips the
                            // delete.
                            sttGptItemModel.sttSummaryID?.let { minutesManager.deleteMinutes(it) }
                        }
                    }
                }
            }
        }
        return false
    }

    fun setLanguage(language: String) {
        minutesManager.setLanguage(language)
    }

    fun loadDefaultData() {
        viewModelScope.launch {
            minutesManager.loadSttGptList()
        }
    }

    fun loadMoreItems() {
        viewModelScope.launch {
            minutesManager.clearSttHistory()
            // Posted only after clearSttHistory returns, so observers see "done" after the call
            // has finished.
            _doneEvents.postValue(Event("done"))
        }
    }

    fun setSttEnabled(enabled: Boolean) {
        minutesManager.setMinutes(enabled)
    }

    suspend fun isPendingSync(): Boolean {
        return minutesManager.canControlMinutesItem()
    }

    fun deleteAll() {
        viewModelScope.launch {
            minutesManager.reset()
        }
    }

    /**
     * One-off UI signals; Dismissed is the only one defined.
     */
    interface UiEvent {
        object Dismissed : UiEvent
    }

    init {
        // Popups come both from the manager's item updates and from this view model.
        itemEvents.addSource(itemMessages()) { item -> itemEvents.value = item }
        // itemMessages() is called once here, so the close-popup stream is built once per view
        // model; events from either source are forwarded unchanged.
        itemEvents.addSource(sttItemSource) { item -> itemEvents.value = item }
    }
}
