package unnamed

import java.io.File

/** Temporary files in the app's cache directory (java.io.tmpdir), for the camera to write to. */
object TempFiles {
    fun create(prefix: String, suffix: String): File = File.createTempFile(prefix, suffix)
}
