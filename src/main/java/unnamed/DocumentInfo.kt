package unnamed

/**
 * One document of the conference's storage (the whiteboard included: id and type "white-board"),
 * as the document server converted it: pages 1..totalPageCount under resultDirPath.
 */
data class DocumentInfo(
    val resultDirPath: String,
    val fileName: String,
    val fileId: String,
    val url: String,
    val fileType: String,
    val totalPageCount: Int
) {
    val id: String get() = fileId
    val name: String get() = fileName
    val type: String get() = fileType
    val documentId: String? get() = fileId
    val documentName: String? get() = fileName
    val documentFileType: String? get() = fileType

    fun pageCount(): Int = totalPageCount
}

/** The storage's name for a document. */
typealias DocumentItem = DocumentInfo

/** Makes the document of a signalling or conference message. */
object DocumentInfoFactory {
    fun create(document: com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Documents): DocumentInfo =
        DocumentInfo(document.resultDirPath.orEmpty(), document.fileName.orEmpty(), document.fileId.orEmpty(), "",
            document.fileType ?: document.fileId.orEmpty(), document.totalPageCount)
}
