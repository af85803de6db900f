package unnamed

/**
 * 문서 공유 관련 목록 Item Model
 */
data class DocumentListItem(
        val itemType: DocumentKind,
        val fileId: String,
        val fileName: String,
        val fileType: FileType,
        var isSharing: Boolean,
        var sharingUserName: String?) {
    /** The share list's name for the document's id. */
    val documentId: String get() = fileId
}
