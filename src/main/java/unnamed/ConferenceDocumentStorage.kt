/*
 * Keeps a conference's list of shared documents and uploads new files through the remote meeting
 * web service. An upload sends the file to the document server and, for documents, polls the
 * conversion state until pages are ready. It then registers the file with the conference and
 * announces it as a DocumentList event. The local list always regains the whiteboard entry after a
 * reset, is changed by incoming DocumentList and FileTransfer messages, and is re-emitted to
 * documentsFlow. initialize must run first, because it starts the message subscription that feeds
 * both the list and eventFlow.
 */
package unnamed

import android.util.Log
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Documents
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceDataRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData
import com.raltetix.remotemeeting.application.controller.web.transactions.documentShare.DocumentConvertState
import com.raltetix.remotemeeting.application.controller.web.transactions.documentShare.DocumentUploadResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import unnamed.EndpointMessage.DocumentList
import unnamed.EndpointMessage.FileTransfer
import unnamed.ProgressRequestBody.UploadProgressListener
import java.util.concurrent.CopyOnWriteArrayList

class ConferenceDocumentStorage(
    webService: RemoteMeetingApi,
    documentEventDelivery: DocumentEventDelivery,

    ):
DocumentTemplate(webService, documentEventDelivery),
DocumentStorage {
    companion object {
        const val TAG = "DocumentStorage"
        /**
         * Error code for which delete still announces the file's removal, even though the call
         * reports failure.
         */
        const val DELETE_ERROR_CODE = 40993
        const val UNKNOWN_EXCEPTION_MESSAGE = "Unknown Exception"
        const val DELETE_FAILED_MESSAGE = "Delete Failed"
        /**
         * Upper bound in milliseconds on waiting for document conversion in
         * takeDocumentConvertState.
         */
        const val TIMEOUT_MILLIS = 15000L
    }

    /**
     * The live list of documents. It is what getDocumentList returns and what every documentsFlow
     * emission carries, so holders see later changes through it.
     */
    private var documents = CopyOnWriteArrayList<DocumentItem>()
    /**
     * replay = 1 gives a new collector the latest list at once. The extra buffer slot lets one
     * emission wait without suspending the emitter.
     */
    private var documentsFlow = MutableSharedFlow<List<DocumentItem>>(replay = 1, extraBufferCapacity = 1)
    /**
     * No replay and no buffer: a message emitted while nothing collects is dropped, and emit
     * suspends until current collectors accept it.
     */
    private val eventFlow = MutableSharedFlow<EndpointMessage>()


    /**
     * addAll appends without checking ids, so an entry already present is added a second time.
     */
    private fun addDocuments(list: List<DocumentItem>) {
        documents.addAll(list)

        launch {
            documentsFlow.emit(documents)
        }
    }

    /**
     * The whiteboard is kept as a pseudo-document with id "white-board" and page count 1. It is
     * added once at most, and this method does not emit the list.
     */
    private fun ensureWhiteboard() {
        if (
            documents.any { document ->
                document.id == "white-board"
            }
        ) {
            return
        }

        documents.add(
            DocumentItem(
                "",
                "Whiteboard",
                "white-board",
                "",
                "white-board",
                1
            )
        )
    }

    /**
     * Unlike resetDocuments, this also publishes the reduced list, so collectors see only the
     * whiteboard.
     */
    private fun clear() {
        resetDocuments()
        launch {
            documentsFlow.emit(documents)
        }
    }

    private fun resetDocuments() {
        documents.clear()
        ensureWhiteboard()
    }

    /**
     * Only the first entry with a matching id is removed. An unknown id returns without emitting
     * anything.
     */
    private fun deleteDocument(fileId: String) {
        val deletedDocument = documents.find {
            it.id == fileId
        } ?: return

        val index = documents.indexOf(deletedDocument)
        documents.removeAt(index)

        launch {
            documentsFlow.emit(documents)
        }
    }

    /**
     * An ApiFailure response is the one mapped to success, with its data cast to
     * DocumentConvertState; data of another type would throw ClassCastException. A missing
     * webService gives "not initialize".
     */
    private suspend fun documentConvertState(result: DocumentUploadResult): Result<DocumentConvertState> {
        val response = webService?.documentConvertState(
            progressUrl!!,
            result.uploadDir,
            result.fileId
        ) ?: return Result.failure(Exception("not initialize"))

        return when (response) {
            is ApiFailure -> {
                Result.success(response.data as DocumentConvertState)
            }

            is ErrorResult -> {
                Result.failure(Exception(response.message))
            }

            else -> {
                Result.failure(Exception("fail upload, unknown exception"))
            }
        }
    }

    /**
     * The loop has no limit of its own: failed requests and states with originalEncryptCount or
     * total at 0 are retried every 500 ms, and only a null payload ends it early. The caller's
     * 15000 ms timeout bounds it, which leaves room for roughly 29 polls after the first 500 ms
     * wait, fewer if requests are slow.
     */
    private suspend fun documentConvertStateLoop(result: DocumentUploadResult): Result<DocumentConvertState> {
        return coroutineScope {
            withContext(Dispatchers.IO) {
                try {
                    delay(500)

                    var resultConvert: Result<DocumentConvertState>? = null

                    while (resultConvert == null) {
                        val convertStateResult = documentConvertState(result)
                        if (convertStateResult.isFailure) {
                            // a failed request is retried after the delay
                            delay(500)
                        } else {
                            val convertStateData = convertStateResult.getOrNull()
                            if (convertStateData == null) {
                                resultConvert = Result.failure(Exception("convert state response response data is null"))
                            } else {
                                if (convertStateData.originalEncryptCount > 0 && convertStateData.total > 0) {
                                    resultConvert = Result.success(convertStateData)
                                } else {
                                    delay(500)
                                }
                            }
                        }
                    }

                    resultConvert
                } catch (e: Exception) {
                    e.printStackTrace()
                    Result.failure(Exception("loop error"))
                }
            }
        }
    }

    /**
     * Builds the conference update payload that registers one uploaded file under the current
     * conferenceId.
     */
    private fun buildConferenceRepo(
        fileId: String,
        fileName: String,
        uploadDir: String,
        totalPageCount: Int
    ): RCDRepo {
        return RCDRepo(
            RCDRepoData(
                ConferenceDataRepo().apply {
                    conferenceID = conferenceId
                }
            ).apply {
                documents = arrayListOf(
                    Documents().apply {
                        this.fileId = fileId
                        this.fileName = fileName
                        resultDirPath = uploadDir
                        this.totalPageCount = totalPageCount

                        val extension = FileUtils.getDottedFileExtension(fileName)
                        // A file name without an extension gets an empty fileType instead of null.
                        fileType = extension?.lowercase() ?: ""
                    }
                )
            }
        )
    }

    /**
     * Images and pictures skip conversion polling and always count as one page. Documents take
     * their page count from the converted state's total.
     */
    private suspend fun takeDocumentConvertState(
        type: PickType,
        result: DocumentUploadResult
    ): Result<DocumentStorage.UploadResult> {
        return try {
            when (type) {
                PickType.IMAGE, PickType.PICTURE -> {
                    Result.success(
                        DocumentStorage.UploadResult(
                            presetName,
                            result.fileName,
                            result.fileId,

                            1
                        )
                    )
                }

                PickType.DOCUMENT -> {
                    val resultConvert = withTimeout(TIMEOUT_MILLIS) {
                        documentConvertStateLoop(result)
                    }

                    resultConvert.fold(
                        onSuccess = {
                            Result.success(
                                DocumentStorage.UploadResult(
                                    presetName,
                                    result.fileName,
                                    result.fileId,
                                    it.total
                                )
                            )
                        },
                        onFailure = {
                            Result.failure(Exception(it))
                        }
                    )
                }
            }
        } catch (e: TimeoutCancellationException) {
            // A conversion that outlasts TIMEOUT_MILLIS is returned as a failed Result here rather
            // than thrown.
            Result.failure(e)
        }
    }

    /**
     * uploadUrl and the stream's inputStream are force-unwrapped, so a null in either throws
     * before any request is made.
     */
    private suspend fun uploadDocumentFileDocumentServer(
        stream: UploadSource,
        requestProgress: UploadProgressListener
    ): Result<DocumentUploadResult> {
        val response = webService?.uploadFile(
            uploadUrl!!,
            stream.name,
            stream.length,
            stream.inputStream!!,
            requestProgress
        ) ?: return Result.failure(Exception("not initialize"))

        return when (response) {
            is ApiFailure -> {
                Result.success(response.data as DocumentUploadResult)
            }

            is ErrorResult -> {
                Result.failure(Exception(response.message))
            }

            is OnFail -> {
                // OnFail carries only the numeric code into the exception message.
                Result.failure(Exception(response.errCode.toString()))
            }

            else -> Result.failure(Exception("fail to upload document file to document server, unknown exception"))
        }
    }

    /**
     * Only an ApiFailure response counts as success. The response data is ignored.
     */
    private suspend fun uploadDocumentFileUpdate(rcdRepo: RCDRepo): Result<Unit> {
        val response = webService.updateConference(rcdRepo)
            ?: return Result.failure(Exception("not initialize"))

        return when (response) {
            is ApiFailure -> {
                Result.success(Unit)
            }
            is ErrorResult -> {
                Result.failure(Exception(response.message))
            }
            else -> {
                Result.failure(Exception("fail upload document file Update, unknown exception"))
            }

        }
    }

    /**
     * Resets first, so the whiteboard entry precedes the given items. Null entries are dropped.
     */
    override fun replaceDocuments(list: List<DocumentItem>) {
        resetDocuments()
        addDocuments(list.filterNotNull())
    }

    /**
     * A file not in the local list counts as deleted at once, and the web service is not called
     * for it.
     */
    override suspend fun delete(fileId: String): Result<Unit> {
        Log.e(TAG, "document delete: $fileId")
        val document = documents.find {
            it.id == fileId
        }

        if (document == null) {
            deleteDocument(fileId)
            return Result.success(Unit)
        }

        // The request uses the conference id and file id; the local list is not changed here.
        val response = webService.downloadConferenceFile(
            conferenceId,
            fileId
        ) ?: return Result.failure(Exception("not initialize"))

        return when (response) {
            is ApiFailure -> {
                // The removal is announced through emitEvent with the document's id and name.
                emitEvent(FileTransfer(document.id, document.name))
                Result.success(Unit)
            }

            is OnFail -> {
                // With the delete error code the removal is still announced, but the caller
                // receives a failure carrying the server's message.
                if (response.errCode == DELETE_ERROR_CODE)
                    emitEvent(FileTransfer(document.id, document.name))

                Result.failure(Exception(response.errMessage))
            }

            is ErrorResult -> {
                Result.failure(Exception(response.message))
            }

            else -> {
                Result.failure(Exception("fail upload, unknown exception"))
            }
        }
    }

    /**
     * Leaves the list holding only the whiteboard and emits that list.
     */
    override fun dispose() {
        super.dispose()

        clear()
    }
    /**
     * Runs three steps in order on the IO dispatcher: upload to the document server, wait for
     * conversion, then update the conference. The first failing step ends the call with its
     * exception, and later steps do not run.
     */
    override suspend fun upload(stream: UploadSource, progress: ((Float) -> Unit)?): Result<DocumentStorage.UploadResult> {
        return coroutineScope {
            async(Dispatchers.IO){
                val requestProgress = object : UploadProgressListener{
                    override fun onProgress(total: Long, current: Long) {
                        // Progress is a percentage: 512 of 2048 bytes gives 512 / 2048 × 100 =
                        // 25.0. A total of 0 yields NaN or Infinity.
                        val progressInt = current.toFloat().div(total).times(100f)
                        progress?.invoke(progressInt)
                    }
                }

                // upload file to document server
                val uploadFileToServerResult = uploadDocumentFileDocumentServer(stream, requestProgress)
                if (uploadFileToServerResult.isFailure) {
                    return@async Result.failure(uploadFileToServerResult.exceptionOrNull() ?: Exception(UNKNOWN_EXCEPTION_MESSAGE))
                }

                val result: DocumentUploadResult = uploadFileToServerResult.getOrNull()
                    ?: return@async Result.failure(Exception("upload response data is null"))

                // wait for the document conversion
                val takeResult = takeDocumentConvertState(stream.type, result)
                // A failed conversion returns its own exception, or UNKNOWN_EXCEPTION_MESSAGE if
                // it has none.
                val progressResult: DocumentStorage.UploadResult = takeResult
                    .getOrNull()
                    ?: return@async Result.failure(takeResult.exceptionOrNull() ?: Exception(UNKNOWN_EXCEPTION_MESSAGE))
                // update conference
                val rcdRepo = buildConferenceRepo(result.fileId, result.fileName, result.uploadDir, progressResult.pageCount)
                val uploadDocumentUpdateResult = uploadDocumentFileUpdate(rcdRepo)

                if (uploadDocumentUpdateResult.isSuccess) {
                    // The announced entry mirrors the conference payload but sets no fileType.
                    val documentList =
                        listOf<Documents>(
                            Documents().apply {
                                fileId = result.fileId
                                fileName = result.fileName
                                resultDirPath = result.uploadDir
                                totalPageCount = progressResult.pageCount
                            }
                        )

                    // The new file is only announced through emitEvent; this method does not add
                    // it to the local list.
                    emitEvent(DocumentList(null, documentList))
                    return@async Result.success(
                                DocumentStorage.UploadResult(
                                    presetName,
                                    result.fileName,
                                    result.fileId,
                                    progressResult.pageCount
                                )
                    )
                } else {
                    return@async Result.failure(uploadDocumentUpdateResult.exceptionOrNull() ?: Exception(UNKNOWN_EXCEPTION_MESSAGE))
                }
            }.await()
        }
    }




    /**
     * Collectors get the replayed latest list first.
     */
    override fun getDocumentsFlow(): Flow<List<DocumentItem>> {
        return documentsFlow
    }

    /**
     * Returns the live list itself, not a copy.
     */
    override fun getDocumentList(): List<DocumentItem> {
        return documents
    }

    override fun isInitialized(): Boolean {
        return isPresetInitialized()
    }

    override fun getEventFlow(): Flow<EndpointMessage> {
        return eventFlow
    }

    /**
     * A second call with the preset already set does nothing, so only one subscription is made.
     */
    override fun initialize(documentPreset: DocumentPreset) {
        if (isPresetInitialized()) return

        super.initialize(documentPreset)

        ensureWhiteboard()

        // Every message, handled or not, is forwarded to eventFlow after any list update it
        // causes.
        subscribeMessage {
            when (it) {
                is DocumentList -> addDocuments(
                    it.documents.map { rcd ->
                        DocumentInfoFactory.create(rcd)
                    }
                )

                is FileTransfer -> deleteDocument(it.fileID)

                else -> {}
            }

            // Each message is emitted on its own main-dispatcher coroutine, so the order in which
            // collectors receive messages is not tied to their arrival order.
            CoroutineScope(Dispatchers.Main).launch{
                eventFlow.emit(it)
            }

        }
    }
}
