/*
 * Holds an I420 (planar YUV 4:2:0) frame in one ByteBuffer, split into Y, U and V plane views,
 * with strides and sizes taken from planeSizes. Instances come either from create, which allocates
 * native memory and frees it through the release callback, or from wrap and wrapWithRelease, which
 * view a caller's buffer and attach an optional callback.
 */
package unnamed

import android.graphics.Bitmap
import io.github.crow_misia.libyuv.Yuv
import java.nio.ByteBuffer

class I420Buffer private constructor(
    val data: ByteBuffer,
    val dataY: ByteBuffer,
    val dataU: ByteBuffer,
    val dataV: ByteBuffer,
    val strideY: Int,
    val strideU: Int,
    val strideV: Int,
    override val width: Int,
    override val height: Int,
    releaseCallback: Runnable?
) : BaseFrame(releaseCallback) {
    val buffer: ByteBuffer
        get() = data

    /**
     * Renders into a temporary surface of the same size, and use closes that surface once the
     * Bitmap has been produced.
     */
    override fun toBitmap(): Bitmap = BitmapSurface.allocate(width, height).use { surface ->
        FrameRenderer.render(this, surface)
        surface.toBitmap()
    }

    override fun toByteArray(): ByteArray = NativeBuffers.toByteArray(data)

    override fun copyTo(dst: ByteArray) {
        NativeBuffers.copyTo(data, dst)
    }

    companion object {
        @JvmStatic
        fun create(width: Int, height: Int): I420Buffer = allocate(width, height)

        @JvmStatic
        fun planeSizes(width: Int, height: Int): IntArray {
            // Chroma planes are halved in each direction, rounding up so odd sizes keep their last
            // column and row; for 5x3, Y is 15 bytes with stride 5, and U and V are each 3*2=6
            // bytes with stride 3.
            val frameSize = width * height
            val chromaStride = (width + 1) / 2
            val chromaSize = chromaStride * ((height + 1) / 2)
            return intArrayOf(width, frameSize, chromaStride, chromaSize, chromaStride, chromaSize)
        }

        /**
         * No release callback is attached, so the buffer's lifetime stays with the caller.
         */
        @JvmStatic
        @JvmOverloads
        fun wrap(buffer: ByteBuffer, width: Int, height: Int): I420Buffer =
            wrapWithRelease(buffer, width, height, null)

        @JvmStatic
        @JvmOverloads
        fun wrapWithRelease(
            buffer: ByteBuffer,
            width: Int,
            height: Int,
            releaseCallback: Runnable? = null
        ): I420Buffer {
            // stride and size pairs for the Y, U and V planes
            val sizes = planeSizes(width, height)
            val strideY = sizes[0]
            val ySize = sizes[1]
            val strideU = sizes[2]
            val uSize = sizes[3]
            val strideV = sizes[4]
            val vSize = sizes[5]
            val planes = NativeBuffers.split(buffer, ySize, uSize, vSize)
            return I420Buffer(
                buffer,
                planes[0],
                planes[1],
                planes[2],
                strideY,
                strideU,
                strideV,
                width,
                height,
                releaseCallback
            )
        }

        private fun allocate(width: Int, height: Int): I420Buffer {
            // stride and size pairs for the Y, U and V planes
            val sizes = planeSizes(width, height)
            val strideY = sizes[0]
            val ySize = sizes[1]
            val strideU = sizes[2]
            val uSize = sizes[3]
            val strideV = sizes[4]
            val vSize = sizes[5]
            // A single native allocation sized for all three planes; for 5x3 that is 15+6+6=27
            // bytes.
            val buffer = NativeBuffers.allocate(ySize + uSize + vSize)
            val planes = NativeBuffers.split(buffer, ySize, uSize, vSize)
            // The release callback frees the native allocation made above, so this instance owns
            // that memory.
            return I420Buffer(
                data = buffer,
                dataY = planes[0],
                dataU = planes[1],
                dataV = planes[2],
                strideY = strideY,
                strideU = strideU,
                strideV = strideV,
                width = width,
                height = height,
                releaseCallback = Runnable { freeBuffer(buffer) }
            )
        }

        private fun freeBuffer(buffer: ByteBuffer) {
            Yuv.freeNativeBuffer(buffer)
        }
    }
}
