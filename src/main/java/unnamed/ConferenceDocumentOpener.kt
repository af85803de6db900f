/*
 * Tracks the one document being shown in a conference and which endpoint presents it, driven by
 * endpoint messages received after initialize2 subscribes. PreviewDocuments opens a document,
 * FileShare and FileTransfer keep a set of file ids that cannot be opened, AdminStop closes, and
 * Toggle and PageChange update the preview flag and page. open and close change fields inside
 * launched coroutines, then emit Opened or Closed on state and copy it into stateValue. When the
 * local preset presents, opening announces the document and sends an endpoint action, and a local
 * close broadcasts AdminStop.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Documents
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ConferenceDocumentOpener(
    webService: WebServiceRetrofitManager,
    documentEventDelivery: DocumentEventDelivery
) : DocumentTemplate(webService, documentEventDelivery),
    DocumentOpener {

    /**
     * Written only inside the launched blocks of open and close; isOpened and isOwnedByMe read it
     * directly.
     */
    @Volatile
    override var ownerId: String? = null
        private set

    @Volatile
    private var openedDocument: DocumentInfo? = null

    override val state = MutableSharedFlow<DocumentOpener.State>()

    override var stateValue: DocumentOpener.State = DocumentOpener.State.Closed(null, null)
        private set

    override val previewEnabledFlow = MutableStateFlow(true)

    /**
     * A set, so repeated FileShare messages for one id collapse, and a single FileTransfer removes
     * it.
     */
    private val fileIds = mutableSetOf<String>()

    override var preview: DocumentPageTemporaryData? = null
        private set

    override val document: DocumentInfo?
        get() = openedDocument

    override fun canOpen(fileId: String, owner: String?): Boolean {
        // Refuses to reopen the current file for the local preset: with file "a" open and owner
        // equal to presetName, canOpen("a", owner) is false even if "a" is not in fileIds. A null
        // owner skips this check.
        if (document != null && fileId == document?.fileId && owner != null && owner == presetName) {
            return false
        }

        return !fileIds.contains(fileId)
    }

    override fun notifyOpenMessage(endpointId: String?): Boolean {
        if (!isOpened()) {
            return false
        }

        // Receivers open the last entry of this list in their PreviewDocuments handler, so the
        // single open document is what they open.
        val docs = listOf(
            Documents().apply {
                fileId = document!!.fileId
                fileName = document!!.fileName
                resultDirPath = document!!.resultDirPath
                totalPageCount = document!!.totalPageCount
            }
        )

        emitEvent(
            EndpointMessage.PreviewDocuments(
                documents = docs,
                previewEnable = true,
                targetEndpointID = endpointId
            )
        )

        launch { previewEnabledFlow.emit(true) }

        return true
    }

    override fun dispose() {
        fileIds.clear()
        close()
        super.dispose()
    }

    override fun initialize2(documentPreset: DocumentPreset) {
        // Makes repeat calls no-ops, so the message handler is not subscribed twice.
        if (isInitialized()) {
            return
        }

        super.initialize(documentPreset)

        subscribeMessage {
            when (it) {
                is EndpointMessage.PreviewDocuments -> {
                    launch {
                        previewEnabledFlow.emit(it.previewEnable)
                        // The preview flag is emitted before open starts.
                        open(it.endpointID, DocumentInfoFactory.create(it.documents.last()))
                    }
                }

                is EndpointMessage.PageChange -> {
                    preview = DocumentPageTemporaryData(
                        page = it.page,
                        endpointId = it.endpointID
                    )
                }

                is EndpointMessage.FileShare -> {
                    fileIds.add(it.fileID)
                }

                is EndpointMessage.FileTransfer -> {
                    fileIds.remove(it.fileID)
                }

                is EndpointMessage.AdminStop -> {
                    // Passing adminStop as fromRemote means a forced stop is not broadcast again
                    // by close.
                    if (ownerId == it.endpointID || it.adminStop) {
                        close(it.adminStop)
                    }
                }

                is EndpointMessage.Toggle -> {
                    launch { previewEnabledFlow.emit(it.enabled) }
                }
                else -> {}
            }
        }
    }

    override fun close(fromRemote: Boolean) {
        if (openedDocument == null) {
            return
        }

        // The document and owner are captured before launching, because the coroutine nulls both
        // fields before building Closed.
        val doc = openedDocument!!.copy()
        val owner = ownerId

        launch {
            openedDocument = null
            ownerId = null

            // Only a local presenter closing on its own announces the stop to others.
            if (owner == presetName && !fromRemote) {
                emitEvent(EndpointMessage.AdminStop(false, null))
            }

            (DocumentOpener.State.Closed(owner, doc)).also {
                state.emit(it)
                stateValue = it
            }

            preview = null
        }
    }

    override fun open(owner: String?, doc: DocumentInfo) {
        if (!canOpen(doc.fileId, owner)) {
            return
        }

        launch {
            // A null owner means the local preset opened it, which makes isMyOwned true.
            ownerId = owner ?: presetName
            openedDocument = doc

            val isMyOwned = ownerId == presetName

            (DocumentOpener.State.Opened(
                owner = ownerId!!,
                isMyOwned = isMyOwned,
                document = openedDocument!!
            )).also {
                state.emit(it)
                stateValue = it
            }

            if (isMyOwned) {
                // 내가 직접 발표중
                notifyOpenMessage(null)
                webService?.run {
                    sendEndpointAction(
                        conferenceID = presetId,
                        endPointID = ownerId ?: presetName,
                        action = "0x4000"
                    )
                }
            }
        }
    }

    override fun setPreviewEnable(enable: Boolean) {
        launch {
            previewEnabledFlow.emit(enable)
        }
    }

    /**
     * Reports initialization, not whether a document is open.
     */
    override fun isBusy(): Boolean {
        return isInitialized()
    }

    override fun isOwnedByMe(): Boolean {
        return ownerId != null && ownerId == presetName
    }

    override fun isPreviewEnabled(): Boolean {
        return previewEnabledFlow.value
    }

    /**
     * Changes no local state; closing happens if an AdminStop message later reaches the handler.
     */
    override fun requestClose() {
        emitEvent(EndpointMessage.AdminStop(true, null))
    }

    override fun isOpened(): Boolean {
        return ownerId != null
    }
}
