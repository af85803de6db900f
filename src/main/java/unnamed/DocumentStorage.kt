package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The documents uploaded to a conference (the whiteboard first): upload (the file goes to the
 * document server, is converted, and the conference hears of it), delete, and the list as it
 * changes. ConferenceDocumentStorage is the conference's.
 */
interface DocumentStorage {
    /** An uploaded document: its uploader (endpoint id), file name, id and page count. */
    data class UploadResult(val owner: String, val fileName: String, val fileId: String, val pageCount: Int)

    fun initialize(documentPreset: DocumentPreset)
    fun isInitialized(): Boolean
    fun replaceDocuments(list: List<DocumentItem>)
    suspend fun upload(stream: UploadSource, progress: ((Float) -> Unit)?): Result<UploadResult>
    suspend fun delete(fileId: String): Result<Unit>
    fun getDocumentsFlow(): Flow<List<DocumentItem>>
    fun getDocumentList(): List<DocumentItem>
    fun getEventFlow(): Flow<EndpointMessage>
    fun dispose()

    // The share list's name for the list's flow.
    val documentFlow: Flow<List<DocumentItem>> get() = getDocumentsFlow()
}
