/*
 * Holds a frame as Y, U and V planes in one ByteBuffer, with a view and a stride for each plane.
 * create allocates the combined buffer through NativeBuffers and registers a release callback that
 * frees it with Yuv.freeNativeBuffer. wrap splits a caller's buffer instead and keeps the caller's
 * callback. toBitmap renders into a temporary BitmapSurface that use closes afterwards, and the
 * byte-array methods copy the whole combined buffer.
 */
package unnamed

import android.graphics.Bitmap
import io.github.crow_misia.libyuv.Yuv
import java.nio.ByteBuffer

class YuvBuffer private constructor(
    val buffer: ByteBuffer,
    val yBuffer: ByteBuffer,
    val uBuffer: ByteBuffer,
    val vBuffer: ByteBuffer,
    val strideY: Int,
    val strideU: Int,
    val strideV: Int,
    override val width: Int,
    override val height: Int,
    releaseCallback: Runnable?
) : BaseFrame(releaseCallback) {


    fun getData(): ByteBuffer = this.buffer

    override fun toBitmap(): Bitmap {
        return BitmapSurface.allocate(width, height).use { surface ->
            FrameRenderer.render(this, surface)
            surface.toBitmap()
        }
    }

    override fun toByteArray(): ByteArray = NativeBuffers.toByteArray(buffer)
    override fun copyTo(dst: ByteArray) = NativeBuffers.copyTo(
        buffer,
        dst
    )

    companion object {
        @JvmStatic
        fun create(width: Int, height: Int): YuvBuffer {
            // The array is read in pairs, stride then size, for Y, U and V, and the three sizes
            // together set the allocation.
            val strides = calculateStrides(width, height)
            val strideY = strides[0]
            val ySize = strides[1]
            val strideU = strides[2]
            val uSize = strides[3]
            val strideV = strides[4]
            val vSize = strides[5]
            val buffer = NativeBuffers.allocate(ySize + uSize + vSize)
            val (yBuffer, uBuffer, vBuffer) = NativeBuffers.split(buffer, ySize, uSize, vSize)
            // The trailing lambda is the release callback passed to BaseFrame.
            return YuvBuffer(buffer, yBuffer, uBuffer, vBuffer, strideY, strideU, strideV, width, height) {
                freeBuffer(buffer)
            }
        }

        /**
         * Returns stride and plane size for the Y, U and V planes, in that order.
         */
        @JvmStatic
        fun calculateStrides(width: Int, height: Int): IntArray {
            // No plane is subsampled: each plane uses stride width and size width*height. For
            // example, a 4x2 frame gives strides of 4 and sizes of 8, which is 24 bytes in all.
            val size1 = height * width
            return intArrayOf(width, size1, width, size1, width, size1)
        }

        private fun freeBuffer(buffer: ByteBuffer) {
            Yuv.freeNativeBuffer(buffer)
        }

        @JvmStatic
        @JvmOverloads
        fun wrap(buffer: ByteBuffer, width: Int, height: Int, releaseCallback: Runnable? = null): YuvBuffer {
            val strides = calculateStrides(width, height)
            val strideY = strides[0]
            val ySize = strides[1]
            val strideU = strides[2]
            val uSize = strides[3]
            val strideV = strides[4]
            // The caller's buffer is split with the same plane sizes that create uses, and nothing
            // here frees it unless releaseCallback does.
            val buffers = NativeBuffers.split(buffer, ySize, uSize, strides[5])
            val yBuffer = buffers[0]
            val uBuffer = buffers[1]
            val vBuffer = buffers[2]
            return YuvBuffer(buffer, yBuffer, uBuffer, vBuffer, strideY, strideU, strideV, width, height, releaseCallback)
        }
    }
}
