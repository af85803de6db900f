/*
 * Wraps a tightly packed ARGB1555 frame of two bytes per pixel in a ByteBuffer. The frame is made
 * either by allocating native memory, which it frees itself on release, or by wrapping a caller's
 * buffer. Both factories size the frame through computeStrides, so row stride and total length
 * always follow from width and height with no padding.
 */
package unnamed

import android.graphics.Bitmap
import io.github.crow_misia.libyuv.Yuv
import java.nio.ByteBuffer
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Frame holding ARGB1555 pixels, two bytes per pixel, in a [ByteBuffer].
 */
class Argb1555Buffer private constructor(
    val buffer: ByteBuffer,
    val strideARGB1555: Int,
    override val width: Int,
    override val height: Int,
    releaseCallback: Runnable?
) : BaseFrame(releaseCallback) {

    companion object {

        // Returns the row stride in bytes and the total buffer size.
        @JvmStatic
        fun computeStrides(width: Int, height: Int): IntArray {
            // Two bytes per pixel with no row padding, so width 640 gives a 1280-byte stride, and
            // height 480 then gives 614400 bytes in total.
            val stride = width shl 1
            return intArrayOf(stride, stride * height)
        }

        @JvmStatic
        fun allocate(width: Int, height: Int): Argb1555Buffer {
            val strides = computeStrides(width, height)
            val stride = strides[0]
            val buffer = NativeBuffers.allocate(strides[1])
            // The release callback frees exactly the native buffer allocated here.
            return Argb1555Buffer(buffer, stride, width, height) { freeBuffer(buffer) }
        }

        @JvmStatic
        @JvmOverloads
        fun wrapBuffer(
            buffer: ByteBuffer,
            width: Int,
            height: Int,
            releaseCallback: Runnable? = null
        ): Argb1555Buffer {
            val strides = computeStrides(width, height)
            val stride = strides[0]
            val size = strides[1]
            // The frame sees only the first stride*height bytes of the given buffer, and releasing
            // it runs only the caller's callback.
            return Argb1555Buffer(
                NativeBuffers.slice(buffer, 0, size),
                stride,
                width,
                height,
                releaseCallback
            )
        }

        private fun freeBuffer(buffer: ByteBuffer) {
            Yuv.freeNativeBuffer(buffer)
        }
    }

    override fun toBitmap(): Bitmap {
        return BitmapSurface.allocate(width, height).use { holder ->
            FrameRenderer.render(this, holder)
            holder.toBitmap()
        }
    }

    fun getData(): ByteBuffer = buffer

    override fun toByteArray(): ByteArray = NativeBuffers.toByteArray(buffer)

    override fun copyTo(dst: ByteArray) = NativeBuffers.copyTo(buffer, dst)
}
