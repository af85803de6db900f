package unnamed

import android.graphics.Bitmap
import io.github.crow_misia.libyuv.Yuv
import java.nio.ByteBuffer

/**
 * Frame backed by a native [ByteBuffer] of `width * height` bytes whose rows are [strideY] bytes wide.
 */
class I400Buffer private constructor(
    val byteBuffer: ByteBuffer,
    val strideY: Int,
    override val width: Int,
    override val height: Int,
    releaseCallback: Runnable?,
) : BaseFrame(releaseCallback) {

    companion object Factory {
        /**
         * Allocates a [I400Buffer] backed by a new native buffer.
         */
        @JvmStatic
        fun allocate(
            width: Int,
            height: Int,
        ): I400Buffer {
            // planeSizes returns (row stride, total bytes); e.g. 640x480 gives stride 640 and
            // 307200 bytes.
            val strides = planeSizes(width, height)
            val strideY = strides[0]
            val size = strides[1]
            val buffer = NativeBuffers.allocate(size)
            // The callback frees the native buffer, so a frame from allocate owns its memory.
            val releaseCallback = Runnable { releaseBuffer(buffer) }
            return I400Buffer(
                buffer, strideY, width, height, releaseCallback
            )
        }

        private fun releaseBuffer(buffer: ByteBuffer) {
            Yuv.freeNativeBuffer(buffer)
        }

        /**
         * Wraps a ByteBuffer with [I400Buffer].
         */
        @JvmStatic
        @JvmOverloads
        fun wrap(
            buffer: ByteBuffer,
            width: Int,
            height: Int,
        ): I400Buffer = wrapWithRelease(buffer, width, height, null)

        /**
         * Wraps a ByteBuffer with [I400Buffer].
         *
         * [releaseCallback] is passed on to the frame.
         */
        @JvmStatic
        fun wrapWithRelease(
            buffer: ByteBuffer,
            width: Int,
            height: Int,
            releaseCallback: Runnable?,
        ): I400Buffer {
            val strides = planeSizes(width, height)
            val strideY = strides[0]
            val size = strides[1]
            // Views only the first width*height bytes from offset 0; freeing the source buffer is
            // left to the caller or to releaseCallback.
            val duplicateBuffer = NativeBuffers.slice(buffer, 0, size)
            return I400Buffer(
                duplicateBuffer, strideY, width, height, releaseCallback
            )
        }

        /**
         * Returns the row stride and the total size in bytes.
         *
         * @return an array of (y-stride, total-bytes).
         */
        @JvmStatic
        fun planeSizes(width: Int, height: Int): IntArray {
            // One byte per pixel with no row padding, so the stride equals the width.
            val strideY = width
            // Int product; dimensions whose product exceeds Int.MAX_VALUE wrap around.
            val totalBytes = width * height

            return intArrayOf(strideY, totalBytes)
        }
    }

    val buffer: ByteBuffer get() = byteBuffer

    override fun toBitmap(): Bitmap {
        // use closes the holder even if rendering throws.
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
}
