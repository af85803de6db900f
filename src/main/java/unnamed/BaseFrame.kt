package unnamed

import android.graphics.Bitmap
import java.io.Closeable

/**
 * Base of the libyuv frame buffers: size, conversions to a bitmap and to bytes, and the release
 * callback that [close] runs once.
 */
abstract class BaseFrame(private var releaseCallback: Runnable?) : Closeable {
    abstract val width: Int
    abstract val height: Int

    abstract fun toBitmap(): Bitmap

    abstract fun toByteArray(): ByteArray

    abstract fun copyTo(dst: ByteArray)

    override fun close() {
        releaseCallback?.run()
        releaseCallback = null
    }
}
