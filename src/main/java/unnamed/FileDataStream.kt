package unnamed

import java.io.InputStream

/**
 * Equality and hashCode use fileName only, so entries with the same name but different stream,
 * size or type are equal. copy() resets stream to null, size to 0 and mimeType to null, since they
 * are declared in the body.
 */
data class FileDataStream(var fileName: String = "") {
    var stream: InputStream? = null
    var size: Long = 0L
    var mimeType: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileDataStream) return false

        if (fileName != other.fileName) return false

        return true
    }

    override fun hashCode(): Int {
        return fileName.hashCode()
    }
}
