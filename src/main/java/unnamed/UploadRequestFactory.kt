/*
 * Describes a picked URI for upload. File URIs take their name and size from the file, and other
 * URIs from the resolver's openable columns; the stream and MIME type follow.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** Makes the upload request of a picked or taken file: its name, size, type and content. */
object UploadRequestFactory {
    /** Null when the file can't be opened. */
    @JvmStatic
    fun create(context: Context, uri: Uri): FileDataStream? {
        val resolver = context.contentResolver
        var name: String? = null
        // -1 marks an unknown size, so the fallback below can tell it from a real 0.
        var size = -1L
        if (uri.scheme == "file") {
            val file = File(uri.path ?: return null)
            name = file.name
            size = file.length()
        } else {
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0)
                    if (!cursor.isNull(1)) size = cursor.getLong(1)
                }
            }
        }
        val stream = try {
            resolver.openInputStream(uri)
        } catch (e: Exception) {
            null
        } ?: return null
        return FileDataStream(name ?: uri.lastPathSegment.orEmpty()).apply {
            this.stream = stream
            // Falls back to available() when no size was found, for example when the SIZE column
            // is null.
            this.size = if (size >= 0) size else stream.available().toLong()
            // The resolver's type wins. Otherwise the type is guessed from the name's extension,
            // and it stays null if neither gives one.
            mimeType = resolver.getType(uri) ?: FileUtils.getLowerCaseFileExtension(fileName)?.let {
                android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
            }
        }
    }
}
