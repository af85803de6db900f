/*
 * Describes a planar YUV frame held in one contiguous buffer, laid out as a Y plane followed by U
 * and V planes. computeStrides derives each plane's stride and size from the width and height.
 * allocate obtains a native buffer and frees it through the release callback. wrap and
 * wrapWithRelease instead view a caller's buffer and leave freeing to the caller's callback, if
 * any.
 */
package unnamed

import android.graphics.Bitmap
import io.github.crow_misia.libyuv.Yuv
import java.nio.ByteBuffer

class YuvVideoFrame private constructor(
    val dataBuffer: ByteBuffer,
    val yBuffer: ByteBuffer,
    val uBuffer: ByteBuffer,
    val vBuffer: ByteBuffer,
    val yStride: Int,
    val uStride: Int,
    val vStride: Int,
    private val frameWidth: Int,
    private val frameHeight: Int,
    releaseCallback: Runnable?
) : BaseFrame(releaseCallback) {

    /**
     * Returns the whole buffer covering all three planes, not a single plane.
     */
    fun getBuffer(): ByteBuffer {
        return dataBuffer
    }

    override val width: Int get() = frameWidth

    override val height: Int get() = frameHeight

    /**
     * The temporary surface is closed by use once the bitmap has been produced.
     */
    override fun toBitmap(): Bitmap {
        return BitmapSurface.allocate(width, height).use { surface ->
            FrameRenderer.render(this, surface)
            surface.toBitmap()
        }
    }

    override fun toByteArray(): ByteArray {
        // Reads all three planes through dataBuffer, the same as copyTo.
        return NativeBuffers.toByteArray(dataBuffer)
    }

    override fun copyTo(dst: ByteArray) {
        NativeBuffers.copyTo(dataBuffer, dst)
    }

    companion object {
        @JvmStatic
        fun allocate(width: Int, height: Int): YuvVideoFrame {
            val strides = computeStrides(width, height)
            val yStride = strides[0]
            val yPlaneSize = strides[1]
            val uStride = strides[2]
            val uPlaneSize = strides[3]
            val vStride = strides[4]
            val vPlaneSize = strides[5]
            val totalSize = yPlaneSize + uPlaneSize + vPlaneSize

            // The planes are slices of this one allocation, so the callback below frees all of
            // them together.
            val data = NativeBuffers.allocate(totalSize)
            val planes = NativeBuffers.split(data, yPlaneSize, uPlaneSize, vPlaneSize)

            return YuvVideoFrame(
                data,
                planes[0],
                planes[1],
                planes[2],
                yStride,
                uStride,
                vStride,
                width,
                height,
                { freeBuffer(data) }
            )
        }

        private fun freeBuffer(buffer: ByteBuffer) {
            Yuv.freeNativeBuffer(buffer)
        }

        // Chroma planes use half the width (rounded up) and the full height.
        @JvmStatic
        fun computeStrides(width: Int, height: Int): IntArray {
            // Example: width 5, height 4 gives uStride 3, a Y plane of 20 bytes and U and V planes
            // of 12 bytes each, 44 bytes in all. The V stride is always equal to the U stride.
            val uStride = (width + 1) shr 1
            val yStride = width
            val yPlaneSize = yStride * height
            val uPlaneSize = height * uStride
            val vPlaneSize = height * uStride
            return intArrayOf(yStride, yPlaneSize, uStride, uPlaneSize, uStride, vPlaneSize)
        }

        @JvmStatic
        fun wrap(
            dataByteBuffer: ByteBuffer,
            width: Int,
            height: Int
        ): YuvVideoFrame {
            // No release callback is given, so releasing this frame never frees the caller's
            // buffer.
            return wrapWithRelease(dataByteBuffer, width, height, null)
        }

        @JvmStatic
        fun wrapWithRelease(
            dataByteBuffer: ByteBuffer,
            width: Int,
            height: Int,
            releaseCallback: Runnable?
        ): YuvVideoFrame {
            val strides = computeStrides(width, height)
            val yStride = strides[0]
            val yPlaneSize = strides[1]
            val uStride = strides[2]
            val uPlaneSize = strides[3]
            val vStride = strides[4]
            val vPlaneSize = strides[5]
            // Expects dataByteBuffer to start with the Y plane, followed by U and V in that order,
            // with the sizes computed above.
            val planes = NativeBuffers.split(dataByteBuffer, yPlaneSize, uPlaneSize, vPlaneSize)

            return YuvVideoFrame(
                dataByteBuffer.duplicate(),
                planes[0],
                planes[1],
                planes[2],
                yStride,
                uStride,
                vStride,
                width,
                height,
                releaseCallback
            )
        }
    }
}
