/*
 * Holds a packed 3-bytes-per-pixel frame in a ByteBuffer, either allocated natively by create or
 * sliced from a caller buffer by wrap. Both paths size the buffer through computeStrides, and the
 * release callback passed to BaseFrame decides who frees the memory.
 */
package unnamed

import android.graphics.Bitmap
import io.github.crow_misia.libyuv.Yuv
import java.nio.ByteBuffer

class Yuv24Frame private constructor(
    val buffer: ByteBuffer,
    val stride: Int,
    override val width: Int,
    override val height: Int,
    releaseCallback: Runnable?
) : BaseFrame(releaseCallback) {

    override fun toBitmap(): Bitmap {
        // Bitmap conversion is not supported for this format and always throws.
        throw UnsupportedOperationException()
    }

    fun toByteBuffer(): ByteBuffer {
        // Returns the backing buffer itself, so writes through it change the frame.
        return buffer
    }

    override fun toByteArray(): ByteArray {
        return NativeBuffers.toByteArray(buffer)
    }

    override fun copyTo(dst: ByteArray) {
        NativeBuffers.copyTo(buffer, dst)
    }

    companion object {
        @JvmStatic
        fun create(width: Int, height: Int): Yuv24Frame {
            // For width 4 and height 2, strides is [12, 24]: 12 bytes per row, 24 in total.
            val strides = computeStrides(width, height)
            val stride = strides[0]
            val buffer = NativeBuffers.allocate(strides[1])
            // Frames from create own their native buffer, which is freed through libyuv on
            // release.
            return Yuv24Frame(buffer, stride, width, height, Runnable { freeBuffer(buffer) })
        }

        @JvmStatic
        fun computeStrides(width: Int, height: Int): IntArray {
            val stride = width * 3
            val size = height * stride
            return intArrayOf(stride, size)
        }

        @JvmStatic
        @JvmOverloads
        fun wrap(
            buffer: ByteBuffer,
            width: Int,
            height: Int,
            releaseCallback: Runnable? = null,
        ): Yuv24Frame {
            val strides = computeStrides(width, height)
            val stride = strides[0]
            val size = strides[1]

            // Limits the view to the first size bytes, so the source must hold at least
            // width*3*height bytes.
            val wrapBuffer = NativeBuffers.slice(
                byteBuffer = buffer,
                offset = 0,
                capacity = size,
            )
            // Wrapped frames free nothing unless the caller supplies releaseCallback, which
            // defaults to null.
            return Yuv24Frame(wrapBuffer, stride, width, height, releaseCallback)
        }

        private fun freeBuffer(buffer: ByteBuffer) {
            Yuv.freeNativeBuffer(buffer)
        }
    }
}
