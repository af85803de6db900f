/*
 * Frame holding NV12 image data as a Y plane and a UV plane, both split from one backing buffer.
 * create allocates that buffer through NativeBuffers and registers a callback that frees it with
 * libyuv. wrap adopts a caller's buffer and passes the caller's release callback instead.
 * Conversion to a bitmap or to bytes works on the whole buffer.
 */
package unnamed

import android.graphics.Bitmap
import io.github.crow_misia.libyuv.Yuv
import java.nio.ByteBuffer

class Nv12Buffer private constructor(
    val buffer: ByteBuffer,
    val bufferY: ByteBuffer,
    val bufferUV: ByteBuffer,
    val strideY: Int,
    val strideUV: Int,
    override val width: Int,
    override val height: Int,
    releaseCallback: Runnable?,
) : BaseFrame(releaseCallback) {

    val yuvBuffer: ByteBuffer
        get() = buffer

    override fun toBitmap(): Bitmap {
        // Draws the frame into a surface of the same size and returns that surface as a bitmap.
        return BitmapSurface.allocate(width, height).use {
            FrameRenderer.render(this, it)
            it.toBitmap()
        }
    }

    override fun toByteArray(): ByteArray {
        return NativeBuffers.toByteArray(buffer)
    }

    override fun copyTo(dst: ByteArray) {
        NativeBuffers.copyTo(buffer, dst)
    }

    companion object {
        @JvmStatic
        fun create(width: Int, height: Int): Nv12Buffer {
            val (strideY, planeSizeY, strideUV, planeSizeUV) = planeSizes(width, height)

            // One allocation sized for both planes, e.g. 15 + 12 = 27 bytes for a 5 by 3 frame.
            val buffer = NativeBuffers.allocate(planeSizeY + planeSizeUV)
            val buffers = NativeBuffers.split(buffer, planeSizeY, planeSizeUV)
            val bufferY = buffers[0]
            val bufferUV = buffers[1]

            return Nv12Buffer(
                buffer = buffer,
                bufferY = bufferY,
                bufferUV = bufferUV,
                strideY = strideY,
                strideUV = strideUV,
                width = width,
                height = height
            ) {
                // Frees the native allocation made above.
                buffer.freeBuffer()
            }
        }

        // Returns [strideY, planeSizeY, strideUV, planeSizeUV]
        @JvmStatic
        fun planeSizes(width: Int, height: Int): IntArray {
            val strideY = width
            // Adds one and clears the low bit, rounding up to even: width 5 gives 6, and 4 stays
            // 4.
            val strideUV = ((width + 1) shr 1) shl 1

            // Example: width 5, height 3 gives strideY 5, planeSizeY 15, strideUV 6, planeSizeUV
            // 6 * 2 = 12. Odd sizes round the UV row length and the UV row count up.
            return intArrayOf(strideY, strideY * height, strideUV, strideUV * ((height + 1) shr 1))
        }

        private fun ByteBuffer.freeBuffer() {
            Yuv.freeNativeBuffer(this)
        }

        @JvmOverloads
        @JvmStatic
        fun wrap(buffer: ByteBuffer, width: Int, height: Int, releaseCallback: Runnable? = null): Nv12Buffer {
            val (strideY, planeSizeY, strideUV, planeSizeUV) = planeSizes(width, height)
            val buffers = NativeBuffers.split(buffer, planeSizeY, planeSizeUV)
            val (bufferY, bufferUV) = buffers

            return Nv12Buffer(
                buffer = buffer.duplicate(),
                bufferY = bufferY,
                bufferUV = bufferUV,
                strideY = strideY,
                strideUV = strideUV,
                width = width,
                height = height,
                releaseCallback = releaseCallback
            )
        }
    }
}
