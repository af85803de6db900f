/*
 * Turns the conference's document repository and document opener into state for a document-sharing
 * screen, and passes open, close, delete and upload requests on to them. documentsFlow and
 * whiteBoardEnabled both turn opener events into an eagerly started StateFlow in viewModelScope,
 * so they stay live for the ViewModel's lifetime. openerState is a LiveData that is collected only
 * while it is observed. Delete and upload are cold flows that run their repository call each time
 * they are collected.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class DocumentShareStorageViewModel(private val conferenceManager: ConferenceManager,
) : ViewModel() {

    private val documentOpener = conferenceManager.documentOpener
    private val documentRepository = conferenceManager.documentRepository

    var currentIndex: Int = 0

    // Combine repository documents with the opener state to mark the shared document
    val documentsFlow: Flow<List<DocumentListItem>> =
        combine(
            documentRepository.documentFlow,
            documentOpener.events.stateIn(viewModelScope, SharingStarted.Eagerly, null)
        ) { documents, _ ->
            documents
                .filter { it.id != "white-board" }
                .map { document ->
                    document.toConnection().apply {
                        // The opener value is ignored: seeding it with null lets combine emit as
                        // soon as documents arrive, and each opener event only forces a recompute
                        // that reads the current shared document from documentOpener.
                        isSharing = documentOpener.document?.id == document.id
                        // Stays null when no opener endpoint is set.
                        sharingUserName = documentOpener.openerEndpointId?.let { getUserDisplayName(it) }
                    }
                }
                .toList()
        }

    val documents
        get() = documentRepository.getDocumentList()

    val participantCount: Int
        get() = conferenceManager.getCount()

    val whiteBoardEnabled: LiveData<Boolean> = documentOpener.events
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
        .map {
            // False for the null seed, for any state that is not Opened, and for an Opened state
            // that holds another document.
            it is DocumentOpener.State.Opened && it.document.id == "white-board"
        }.asLiveData()

    val openerState: LiveData<DocumentOpener.State> = documentOpener.events.asLiveData()

    private val isProcessing = MutableLiveData(false)
    val processingState: LiveData<Boolean> = isProcessing

    /**
     * Reads the LiveData's last value, which only updates while openerState has an active
     * observer, because asLiveData collects the flow only then.
     */
    val whiteBoardState: DocumentOpener.State.Opened?
        get() = openerState.value as? DocumentOpener.State.Opened

    fun isOpened(fileId: String): Boolean {
        return documentOpener.isOpened(fileId, documentOpener.openerEndpointId)
    }

    /**
     * True when the admin data manager is disconnected, or connected but muted.
     */
    fun canStartSharing(): Boolean {
        return !conferenceManager.adminDataManager.isConnected() || conferenceManager.adminDataManager.isMuted
    }

    fun isWhiteBoardSharing(): Boolean {
        return whiteBoardState != null
    }

    val ownEndpointId: String?
        get() = conferenceManager.getEndpointId()

    fun getUserDisplayName(endpointId: String): String {
        return conferenceManager.getDisplayName(endpointId)
    }

    fun openDocument(fileId: String) {
        val document = documentRepository.getDocumentList().find { it.id == fileId }
        // An unknown id opens nothing and prints a stack trace instead.
        document?.let { documentOpener.open(null, it) } ?: Throwable().printStackTrace()
    }

    fun closeDocument() {
        documentOpener.close()
    }

    fun deleteDocument(fileId: String): Flow<ActionResult> = flow {
        // Idle is emitted before the repository call so collectors see the operation start.
        emit(ActionResult.Idle)
        val result = documentRepository.delete(fileId)
        emit(ActionResult.Failure("delete", result.exceptionOrNull()))
    }

    fun uploadDocument(stream: Stream, progress: (Float) -> Unit): Flow<ActionResult> = flow {
        emit(ActionResult.Idle)
        val result = documentRepository.upload(stream) { progress(it) }
        emit(ActionResult.Failure("upload", result.exceptionOrNull()))
    }

    override fun onCleared() {
        super.onCleared()
    }

    companion object {
        const val TAG = "DocumentShareViewModel"
    }
}
