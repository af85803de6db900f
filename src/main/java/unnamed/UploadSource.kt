package unnamed

import java.io.InputStream

/** A file picked for upload: what it was picked as, its name, size, MIME type and content. */
class UploadSource(
    val type: PickType,
    val name: String,
    val length: Long,
    val mimeType: String?,
    val inputStream: InputStream? = null
) {
    val size: Long get() = length
}

/** The share screen's name for a picked file. */
typealias DocumentUpload = UploadSource

/** The share list's name for a picked file. */
typealias Stream = UploadSource
