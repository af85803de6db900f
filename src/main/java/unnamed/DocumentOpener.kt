package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The document shared in a conference: who opened it (its owner), what it is, and whether its
 * preview is on. ConferenceDocumentOpener is the conference's.
 */
interface DocumentOpener {
    sealed class Event {
        /** The document with this id is open; data is what it opened to. */
        class Opened(val data: Any?, val id: String?) : Event()

        class Failed(val id: String?) : Event()
    }

    /** Opened by owner (this endpoint: isMyOwned), or Closed (the previous owner and document, if any). */
    sealed class State {
        data class Opened(val owner: String, val isMyOwned: Boolean, val document: DocumentInfo) : State()
        data class Closed(val owner: String?, val document: DocumentInfo?) : State()
    }

    val ownerId: String?
    val state: Flow<State>
    val stateValue: State
    val previewEnabledFlow: StateFlow<Boolean>
    val preview: DocumentPageTemporaryData?
    val document: DocumentInfo?

    fun canOpen(fileId: String, owner: String?): Boolean
    fun notifyOpenMessage(endpointId: String?): Boolean
    fun dispose()
    fun initialize2(documentPreset: DocumentPreset)
    fun close(fromRemote: Boolean = false)
    fun open(owner: String?, doc: DocumentInfo)
    fun setPreviewEnable(enable: Boolean)
    fun isBusy(): Boolean
    fun isOwnedByMe(): Boolean
    fun isPreviewEnabled(): Boolean
    fun requestClose()
    fun isOpened(): Boolean

    // The names the share list and the viewer give these members.
    val events: Flow<State> get() = state
    val openerEndpointId: String? get() = ownerId
    fun isOpened(fileId: String, owner: String?): Boolean = canOpen(fileId, owner)
    fun isReady(): Boolean = isPreviewEnabled()
    fun isStarted(): Boolean = isOwnedByMe()
    fun getTemporaryData(): DocumentPageTemporaryData? = preview
    fun getEndpointName(): String? = ownerId
}
