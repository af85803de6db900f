package unnamed

import android.graphics.Bitmap
import io.github.crow_misia.libyuv.Yuv
import java.nio.ByteBuffer

/**
 * Frame holding 4-byte-per-pixel (BGRA) data in a single [ByteBuffer].
 */
class BgraBuffer private constructor(
    val buffer: ByteBuffer,
    val strideBGRA: Int,
    override val width: Int,
    override val height: Int,
    releaseCallback: Runnable?,
) : BaseFrame(releaseCallback) {

    override fun toByteArray(): ByteArray = NativeBuffers.toByteArray(buffer)
    fun asBuffer(): ByteBuffer = buffer

    override fun copyTo(dst: ByteArray) {
        NativeBuffers.copyTo(buffer, dst)
    }

    override fun toBitmap(): Bitmap {
        // use closes the holder even if conversion throws; the bitmap is taken from it before it
        // closes.
        return BitmapSurface.allocate(width, height).use { holder ->
            FrameRenderer.render(this, holder)
            holder.toBitmap()
        }
    }

    companion object Factory {
        /**
         * Wraps the first `height * strideBGRA` bytes of [buffer] as a frame.
         * [releaseCallback] is handed to the frame and run when it is released.
         */
        @JvmStatic
        @JvmOverloads
        fun wrap(
            buffer: ByteBuffer,
            width: Int,
            height: Int,
            releaseCallback: Runnable? = null,
        ): BgraBuffer {
            val (widthStride, size) = computeStrides(width, height)
            // The frame covers only the first size bytes of buffer, so any trailing bytes are left
            // out of it.
            return BgraBuffer(NativeBuffers.slice(buffer, 0, size), widthStride, width, height, releaseCallback)
        }

        /** Allocates a native buffer for a frame of the requested dimensions; it is freed on release. */
        @JvmStatic
        fun create(width: Int, height: Int): BgraBuffer {
            val (widthStride, size) = computeStrides(width, height)
            val buffer: ByteBuffer = NativeBuffers.allocate(size)
            // Only frames from create free their buffer on release; frames from wrap run just the
            // caller's callback.
            return BgraBuffer(buffer, widthStride, width, height) { Yuv.freeNativeBuffer(buffer) }
        }

        /** Returns the row stride (4 bytes per pixel) and the total buffer size. */
        @JvmStatic
        fun computeStrides(width: Int, height: Int): IntArray {
            // Four bytes per pixel. For 1280x720 the stride is 5120 and the size is 3686400. The
            // product must fit in an Int.
            val widthStride = width shl 2
            return intArrayOf(widthStride, height * widthStride)
        }
    }
}
