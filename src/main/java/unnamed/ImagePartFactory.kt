/*
 * Builds OkHttp multipart parts from raw bytes, a FileDataStream or a plain value. Each file body
 * is wrapped in ProgressRequestBody so an optional listener can follow the upload. Byte parts are
 * always typed image/jpeg, while file parts take their type from the extension.
 */
package unnamed

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

object ImagePartFactory {
    /**
     * Returns null for an empty array instead of a zero-length part, and the file name is
     * URL-encoded as UTF-8.
     */
    @Throws(UnsupportedEncodingException::class)
    fun createBytePart(
        key: String,
        fileName: String,
        bytes: ByteArray,
        requestProgress: ProgressRequestBody.UploadProgressListener? = null
    ) = if (bytes.isEmpty()) null else
        MultipartBody.Part.createFormData(
            key,
            URLEncoder.encode(fileName, "utf-8"),
            ProgressRequestBody(
                bytes.toRequestBody("image/jpeg".toMediaTypeOrNull()),
                requestProgress
            )
        )

    @Throws(IOException::class)
    fun createFilePart(
        key: String,
        file: FileDataStream,
        requestProgress: ProgressRequestBody.UploadProgressListener? = null
    ): MultipartBody.Part? {
        // A negative size yields no part. Otherwise the whole stream is read into memory, so
        // stream must not be null.
        return if (file.size < 0L) {
            null
        } else {
            val filePath = file.fileName
            // Allowed extensions become image/ plus the lower-cased extension, and any other file
            // is sent as application/octet-stream.
            val filePart = if (FileUtils.isAllowedExtension(filePath)) {
                "image/${FileUtils.getLowerCaseFileExtension(filePath)}"
            } else {
                "application/octet-stream"
            }

            MultipartBody.Part.createFormData(
                key,
                file.fileName,
                ProgressRequestBody(
                    file.stream!!.readBytes().toRequestBody(filePart.toMediaTypeOrNull()),
                    requestProgress
                )
            )
        }
    }

    fun createFormPart(key: String, value: Any) = MultipartBody.Part.createFormData(key, value.toString())
}
