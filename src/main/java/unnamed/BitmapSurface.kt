package unnamed

import android.graphics.Bitmap
import java.io.Closeable
import java.nio.ByteBuffer

/**
 * A frame of 4-byte pixels in the byte order of an ARGB_8888 bitmap (R, G, B, A), the bridge
 * between bitmaps and the other frames.
 */
class BitmapSurface private constructor(
    private val buffer: ByteBuffer,
    val width: Int,
    val height: Int,
) : Closeable {

    fun getBuffer(): ByteBuffer = buffer

    fun toBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        buffer.rewind()
        bitmap.copyPixelsFromBuffer(buffer)
        buffer.rewind()
        return bitmap
    }

    /** The buffer is a direct one that the garbage collector frees. */
    override fun close() {
    }

    companion object {
        @JvmStatic
        fun allocate(width: Int, height: Int): BitmapSurface =
            BitmapSurface(NativeBuffers.allocate(width * height * 4), width, height)
    }
}
