/*
 * Downloads an image by URL with Glide on a single background thread and stores it as a JPEG. From
 * Android Q on, it goes through MediaStore under Pictures plus the conference folder name. On
 * older versions it is written as a file under the given directory on external storage and then
 * handed to the media scanner. The listener is notified when each request ends, whether or not a
 * file was written.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.bumptech.glide.Glide
import com.raltetix.remotemeeting.application.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ImageSaver {
    private val logTag = "FileDownLoadUtil"
    /**
     * Holds the bitmap of the latest download. It is only written from the executor thread.
     */
    private var lastBitmap: Bitmap? = null

    private fun downloadAndSave(
        context: Context,
        url: String?,
        fileName: String,
        listener: OnCompleteListener2?
    ) {
        try {
            try {
                // submit().get() blocks the executor thread until Glide finishes. A load failure
                // surfaces as an ExecutionException.
                lastBitmap = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .submit().get()

                lastBitmap?.also {
                    saveBitmap(
                        context,
                        it,
                        Environment.DIRECTORY_DOWNLOADS,
                        fileName
                    )
                }
                    ?: throw Exception("Cannot get bitmap from image")
            } catch (e: ExecutionException) {
                Log.w(logTag, "Image download failed", e)
            } catch (e: InterruptedException) {
                Log.w(logTag, "Image download interrupted", e)
                // Restores the interrupt flag that catching InterruptedException cleared, so the
                // thread can still see it was interrupted.
                Thread.currentThread().interrupt()
            }
        } finally {
            // Sits in finally so onComplete runs after a success, a failed download or a skipped
            // save alike.
            listener?.onComplete()
        }
    }

    private fun compressToStream(bitmap: Bitmap, outputStream: OutputStream) {
        // Quality 100 is the maximum for JPEG. The stream is closed here, so callers must not
        // reuse it.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        outputStream.close()
    }

    private fun saveBitmap(
        context: Context,
        bitmap: Bitmap,
        directory: String,
        fileName: String
    ) {
        val rootPath = Environment.getExternalStorageDirectory().absolutePath
        val saveDir = "/$directory/"
        // For example, DIRECTORY_DOWNLOADS gives "<external root>/Download/". Only the pre-Q
        // branch uses this path.
        val savePath = rootPath + saveDir

        try {
            // On Q and later, the directory argument is ignored and the image always goes to
            // Pictures/<conference folder name>.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = context.contentResolver
                val imageCollection = Environment.DIRECTORY_PICTURES
                val conferenceFolderName = "/${context.getString(R.string.conference_folder_name)}"
                val relativePath = imageCollection + conferenceFolderName

                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
                    // IS_PENDING marks the entry as still being written until the update below
                    // clears it.
                    put(MediaStore.Images.Media.IS_PENDING, true)
                }

                val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                // Both conditions use LIKE with % on each side, so any stored image whose path and
                // name contain these values counts as a match.
                val selection = "${MediaStore.Images.Media.RELATIVE_PATH} like ? and " +
                        "${MediaStore.Images.Media.DISPLAY_NAME} like ?"

                val selectionArgs = arrayOf(
                    "%$relativePath%",
                    "%$fileName%"
                )

                val cursor = resolver.query(
                    collection,
                    arrayOf(MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.RELATIVE_PATH),
                    selection,
                    selectionArgs,
                    null
                )

                // A match ends the method before insert, so an existing image is never written
                // twice.
                cursor?.use {
                    if (it.count > 0) {
                        //File already exists so we don't download again
                        return
                    }
                }

                val item = resolver.insert(collection, values)
                item ?: throw Exception("Cannot insert value")

                val fileDescriptor = resolver.openFileDescriptor(item, "w", null)
                fileDescriptor ?: throw Exception("Cannot create file from uri")
                fileDescriptor.use {
                    val outputStream = FileOutputStream(it.fileDescriptor)
                    compressToStream(bitmap, outputStream)
                }
                // Clearing IS_PENDING and writing it back publishes the finished image.
                values.put(MediaStore.Images.Media.IS_PENDING, false)
                resolver.update(item, values, null, null)
                values.clear()
            } else {
                // mkdirs creates any missing parent folders. Its result is not checked before the
                // file is opened.
                val dir = File(savePath)
                if (!dir.isDirectory) {
                    dir.mkdirs()
                }
                val outputStream = FileOutputStream(savePath + fileName)
                compressToStream(bitmap, outputStream)

                // Let the media scanner index the new file
                MediaScannerConnection.scanFile(context, arrayOf(savePath + fileName), null, null)
            }
        } catch (e: FileNotFoundException) {
            e.message
        } catch (e: IOException) {
            e.message
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * With a single thread, requests run one at a time in the order saveImageAsync was called.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    fun saveImageAsync(
        context: Context,
        url: String?,
        fileName: String,
        listener: OnCompleteListener2?
    ) {
        executor.execute {
            downloadAndSave(
                context,
                url,
                fileName,
                listener
            )
        }
    }

    interface OnCompleteListener2 {
        fun onComplete()
    }
}
