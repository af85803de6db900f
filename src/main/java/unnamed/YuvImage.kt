/*
 * Holds a planar Y/U/V frame in one ByteBuffer, with a separate buffer for each plane cut by
 * NativeBuffers.split from the sizes that planeSizes computes. wrap and wrapWithCallback view
 * memory the caller supplies and take an optional release callback. create allocates native memory
 * and registers a callback that frees it through libyuv. toBitmap renders into a temporary
 * BitmapSurface, while toByteArray and copyTo read the whole buffer.
 */
package unnamed

import android.graphics.Bitmap
import io.github.crow_misia.libyuv.Yuv
import java.nio.ByteBuffer

class YuvImage private constructor(
    val buffer: ByteBuffer,
    val bufferY: ByteBuffer,
    val bufferU: ByteBuffer,
    val bufferV: ByteBuffer,
    val strideY: Int,
    val strideU: Int,
    val strideV: Int,
    override val width: Int,
    override val height: Int,
    releaseCallback: Runnable?
) : BaseFrame(releaseCallback) {

    override fun toBitmap(): Bitmap {
        return BitmapSurface.allocate(width, height).use {
            FrameRenderer.render(this, it)
            it.toBitmap()
        }
    }

    fun getByteBuffer(): ByteBuffer {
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
        fun planeSizes(width: Int, height: Int): IntArray {
            // stride and size of the Y, U and V planes, in that order
            val strideU = (width + 1) shr 1
            val sizeU = height * strideU

            return intArrayOf(width, width * height, strideU, sizeU, strideU, sizeU)
        }

        @JvmStatic
        @JvmOverloads
        fun wrap(
            buffer: ByteBuffer,
            width: Int,
            height: Int
        ): YuvImage {
            return wrapWithCallback(buffer, width, height)
        }

        @JvmStatic
        @JvmOverloads
        fun wrapWithCallback(
            buffer: ByteBuffer,
            width: Int,
            height: Int,
            releaseCallback: Runnable? = null
        ): YuvImage {
            val sizes = planeSizes(width, height)
            // Kotlin destructuring on an IntArray stops at component5, so the V size is read by
            // index.
            val (strideY, sizeY, strideU, sizeU, strideV) = sizes
            val sizeV = sizes[5]
            val (bufferY, bufferU, bufferV) = NativeBuffers.split(buffer, sizeY, sizeU, sizeV)

            // duplicate shares the bytes but gives the frame its own position and limit, leaving
            // the caller's cursor untouched.
            return YuvImage(
                buffer.duplicate(), bufferY, bufferU, bufferV,
                strideY, strideU, strideV,
                width, height,
                releaseCallback
            )
        }

        @JvmStatic
        fun create(
            width: Int,
            height: Int
        ): YuvImage {
            val sizes = planeSizes(width, height)
            val (strideY, sizeY, strideU, sizeU, strideV) = sizes
            val sizeV = sizes[5]
            val buffer = NativeBuffers.allocate(sizeY + sizeU + sizeV)
            // This callback frees the native allocation, so the planes must not be used after it
            // has run.
            val releaseCallback = Runnable {
                Yuv.freeNativeBuffer(buffer)
            }

            val (bufferY, bufferU, bufferV) = NativeBuffers.split(buffer, sizeY, sizeU, sizeV)
            return YuvImage(
                buffer, bufferY, bufferU, bufferV,
                strideY, strideU, strideV,
                width, height,
                releaseCallback
            )
        }

    }
}
