package unnamed

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/**
 * Builds the upload of a picked or taken file (a content or file Uri): its display name, size and
 * stream. Null when the Uri can't be opened.
 */
object UploadRequestFactory {
    @JvmStatic
    fun create(context: Context, uri: Uri): FileDataStream? {
        val resolver = context.contentResolver
        var name = uri.lastPathSegment ?: "file"
        var size = -1L
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (nameIndex >= 0 && !cursor.isNull(nameIndex)) name = cursor.getString(nameIndex)
                if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) size = cursor.getLong(sizeIndex)
            }
        }
        val stream = try {
            resolver.openInputStream(uri)
        } catch (e: Exception) {
            null
        } ?: return null
        return FileDataStream(name).apply {
            this.stream = stream
            this.size = if (size >= 0) size else stream.available().toLong()
        }
    }
}
