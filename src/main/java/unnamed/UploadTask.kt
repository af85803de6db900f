package unnamed

class UploadTask @JvmOverloads constructor(
    val uploadDir: String,
    var fileName: String,
    val fileId: String,
    var totalPageCount: Int = 0
) {
    var serverUrl: String? = null
    var isFinished: Boolean =false
    var uploadedPages : Int =0
    var isActive : Boolean = true
}

/** The recent-documents list (RecentDocumentAdapter, DocumentShareFragment) names an upload task so. */
typealias RecentDocumentItem = UploadTask
