/*
 * Holds the state of the document-sharing screen: the meeting's documents, the one currently open
 * in the meeting, and two streams of one-shot events (actions for the host and UI requests for the
 * fragment). Lifecycle callbacks drive it. ON_CREATE and ON_DESTROY register and unregister it
 * with EventBus for upload progress, ON_RESUME subscribes to conference events from RxEventBus,
 * and ON_PAUSE disposes that subscription. Each conference event, and each resume, rebuilds the
 * list from the document repository and recomputes the selection and row flags. Adding a document
 * suspends a coroutine until the fragment's popup completes a deferred with the chosen source.
 */
package com.raltetix.remotemeeting.application.ui.documentviews.documentshare.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltetix.remotemeeting.application.ui.views.HeaderView
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.ConferenceEvent
import unnamed.ConferenceManager
import unnamed.DocumentShareAction
import unnamed.DocumentSourceType
import unnamed.Event
import unnamed.ProgressEvent
import unnamed.UploadTask
import unnamed.ReservationEditorAction
import unnamed.RxEventBus
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class DocumentShareViewModel(private val conferenceManager: ConferenceManager) : ViewModel(), LifecycleObserver {
    private val actionEvents = MutableLiveData<Event<DocumentShareAction>>()
    private val uiEvents = MutableLiveData<Event<ReservationEditorAction>>()
    private val documentsList = MutableLiveData<List<UploadTask>>()
    private val selectedDocument = MutableLiveData<UploadTask>()
    private var signallingDisposable: Disposable? = null
    private val eventBus = EventBus.getDefault()

    private val headerModel = lazy {
        HeaderActionListener(this)
    }

    private class HeaderActionListener(private val model: DocumentShareViewModel) :
        HeaderView.HeaderViewCallback {

        override fun onBackClick() {
            // Uses setValue, so the header must call this on the main thread.
            model.uiEvents.value = Event(ReservationEditorAction.RequestDismiss)
        }

        override fun onRightTextClick() {
        }

        override fun onRightImageClick() {
        }
    }

    private fun isVoiceAdminRestricted(): Boolean {
        // True only when the admin data manager is connected and not muted; in that case opening
        // or adding posts VoiceAdminRestricted instead.
        return conferenceManager?.let {
            it.adminDataManager.isConnected() && !it.adminDataManager.isMuted
        } ?: false
    }

    // Asks the screen to show the source picker and suspends until a choice is made.
    private suspend fun requestDocumentType(): DocumentSourceType {
        val deferred = CompletableDeferred<DocumentSourceType>()
        uiEvents.postValue(
            Event(
                ReservationEditorAction.RequestAddDocument(
                    deferred
                )
            )
        )
        // Runs in viewModelScope, so clearing the view model cancels this wait.
        return deferred.await()
    }

    fun onDocumentAddClicked() {
        viewModelScope.launch {
            // NONE, or any other answer, leads to no action.
            when (requestDocumentType()) {
                DocumentSourceType.DOCUMENT -> {
                    actionEvents.postValue(Event(DocumentShareAction.PickDocument))
                }

                DocumentSourceType.TAKE_PICTURE -> {
                    actionEvents.postValue(Event(DocumentShareAction.TakePicture))
                }

                DocumentSourceType.IMAGE -> {
                    actionEvents.postValue(Event(DocumentShareAction.PickImage))
                }

                else -> {}
            }
        }

    }

    // Counts the items before this one (by identity) that have the same file name.
    private fun countPrecedingDuplicates(
        documents: UploadTask,
        documentsList: List<UploadTask>
    ): Int {
        var result = 0

        // Stops at the first entry identical to the item. For example, in [a.pdf, b.pdf, a.pdf]
        // the third entry gives 1 and the first gives 0; an item not in the list counts every
        // entry with the same name.
        for (i in documentsList.indices) {
            if (documents === documentsList[i]) {
                break
            }

            if (documents.fileName == documentsList[i].fileName) {
                result++
            }
        }

        return result
    }

    private fun runSafely(event: ConferenceEvent) {
        // The event itself is unused: any conference event triggers a full refresh, and failures
        // are printed instead of ending the Rx subscription.
        try {
            documentsList.postValue(updateDocumentStates(meetingDocuments()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateDocumentStates(documentShareItemList: List<UploadTask>?): List<UploadTask> {
        // A null list yields an empty list.
        if (documentShareItemList == null) {
            return mutableListOf()
        }

        // The document open in the meeting is the selected one; its serverUrl names the sharer for its row.
        val opener = conferenceManager.documentOpener
        // Uses setValue, so callers must be on the main thread, which is why conference events are
        // moved to the main looper. When nothing matches the opener's document, the selection
        // becomes null; serverUrl is null when there is no opener endpoint.
        selectedDocument.value = documentShareItemList.find { it.fileId == opener.document?.id }
            ?.apply { serverUrl = opener.openerEndpointId?.let { conferenceManager.getDisplayName(it) } }
        documentShareItemList.forEach { documents: UploadTask ->
            documents.isFinished = documents == selectedDocument.value
            // Stores how many earlier entries share this file name; for example, the second copy
            // of a name gets 1.
            documents.uploadedPages =
                countPrecedingDuplicates(documents, documentShareItemList)
            val conferenceProvider = conferenceManager
            // isActive is false only for the selected row, and only when isLocalEndpoint returns
            // true for the conference id; every other row stays active.
            documents.isActive =
                !(documents.isFinished &&
                        conferenceProvider.isLocalEndpoint(conferenceProvider.conferenceId))
        }
        // Returns a new list instance, not the one passed in.
        return ArrayList<UploadTask>(documentShareItemList).filterNotNull()
    }

    fun onDocumentClick(documentItem: UploadTask) {
        // Clicking the document already open in the meeting opens it here; clicking any other
        // document asks the conference to share it.
        if (documentItem == selectedDocument.value) {
            onDocumentSelected(documentItem)

            return
        }

        conferenceManager.requestDocumentShare(documentItem)
    }

    fun onDocumentSelected(documentItem: UploadTask) {
        if (isVoiceAdminRestricted()) {
            actionEvents.postValue(Event(DocumentShareAction.VoiceAdminRestricted))
        } else {
            actionEvents.postValue(
                Event(
                    DocumentShareAction.OpenDocument(documentItem)
                )
            )
            uiEvents.postValue(Event(ReservationEditorAction.RequestDismiss))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun disposeSignallingEvent() {
        // Clears the field so that the next ON_RESUME starts a fresh subscription.
        if (signallingDisposable != null && !signallingDisposable!!.isDisposed) {
            if (signallingDisposable != null) {
                signallingDisposable!!.dispose()
            }

            signallingDisposable = null
        }
    }

    fun onAddLimitReached() {
        if (isVoiceAdminRestricted()) {
            actionEvents.postValue(Event(DocumentShareAction.VoiceAdminRestricted))
        } else {
            // Posts both the limit notice and a dismiss request, which closes the screen.
            actionEvents.postValue(Event(DocumentShareAction.AddLimitReached))
            uiEvents.postValue(Event(ReservationEditorAction.RequestDismiss))
        }
    }

    /**
     * With no thread mode given, this runs on the posting thread, hence postValue.
     */
    @Subscribe
    fun onDocumentUploadProgressEvent(documentUploadProgressEvent: ProgressEvent) {
        // Truncated to an Int percentage. For example, 50 of 200 gives 25, so the progress
        // indicator stays shown; it is hidden once the value reaches 100.
        val progress =
            (100.0f * documentUploadProgressEvent.uploadedSize / documentUploadProgressEvent.totalSize).toInt()
        uiEvents.postValue(
            Event(
                ReservationEditorAction.UpdateProgress(
                    progress < 100
                )
            )
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun subscribeSignallingEvent() {
        // Each event is posted to the main looper through a Handler, so runSafely can set
        // selectedDocument with setValue.
        signallingDisposable = RxEventBus.eventsOfType(ConferenceEvent::class.java)
            .observeOn(Schedulers.from { Handler(Looper.getMainLooper()).post(it) })
            .subscribe(
                { event: ConferenceEvent -> runSafely(event) }, { obj: Throwable -> obj.printStackTrace() })

        // Refreshes immediately instead of waiting for the next conference event.
        onSignallingStarted()
    }

    private fun onSignallingStarted() {
        documentsList.postValue(updateDocumentStates(meetingDocuments()))
    }

    // The meeting's uploaded documents (the whiteboard is not listed); a listed task stays the same object.
    private fun meetingDocuments(): List<UploadTask> = conferenceManager.documentRepository.getDocumentList()
        .filter { it.fileId != "white-board" }
        .map { doc -> documentsList.value?.find { it.fileId == doc.fileId }
            ?: UploadTask(doc.resultDirPath, doc.fileName, doc.fileId, doc.totalPageCount) }

    fun getActionEvents(): LiveData<Event<DocumentShareAction>> {
        return actionEvents
    }

    fun getSelectedDocument(): LiveData<UploadTask> {
        return selectedDocument
    }

    fun getDocumentsList(): LiveData<List<UploadTask>> {
        return documentsList
    }

    fun getEventBus(): EventBus {
        return eventBus
    }

    fun getUiEvents(): LiveData<Event<ReservationEditorAction>> {
        return uiEvents
    }

    fun getHeaderModel(): HeaderView.HeaderViewCallback {
        return headerModel.value
    }

    fun getSignallingDisposable(): Disposable? {
        return signallingDisposable
    }

    fun setSignallingDisposable(signallingDisposable: Disposable?) {
        this.signallingDisposable = signallingDisposable
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreateEvent() {
        // Stays registered until ON_DESTROY unregisters it; progress events arrive only in
        // between.
        eventBus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyEvent() {
        eventBus.unregister(this)
    }
}
