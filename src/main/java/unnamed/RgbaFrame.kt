package unnamed

import android.graphics.Bitmap
import io.github.crow_misia.libyuv.Yuv
import java.nio.ByteBuffer

/**
 * RGBA frame container backed by a byte buffer.
 *
 * Use [allocate] to create new frames or [wrap] to interpret existing buffers.
 */
class RgbaFrame private constructor(
    /** The underlying buffer containing RGBA pixel data. */
    val buffer: ByteBuffer,
    /** The stride in bytes (`width * 4`). */
    val strideRGBA: Int,
    override val width: Int,
    override val height: Int,
    releaseCallback: Runnable?,
) : BaseFrame(releaseCallback) {

    companion object Factory {

        /**
         * Build a frame by allocating a new native frame buffer.
         *
         * @param width target frame width in pixels.
         * @param height target frame height in pixels.
         * @return new [RgbaFrame] instance backed by a native byte buffer.
         */
        @JvmStatic
        fun allocate(width: Int, height: Int): RgbaFrame {
            // Stride and size both come from computeLayout, so the buffer always matches the
            // stride this frame reports.
            val (stride, byteSize) = computeLayout(width, height)
            val buffer = NativeBuffers.allocate(byteSize)
            // Frames from allocate own their native buffer, and releasing the frame frees it
            // through this callback.
            return RgbaFrame(buffer, stride, width, height) {
                Yuv.freeNativeBuffer(buffer)
            }
        }

        /**
         * Calculates the stride and total byte size of an [RgbaFrame].
         *
         * @param width the frame width.
         * @param height the frame height.
         * @return an [IntArray] carrying the stride, and total frame size, respectively.
         */
        @JvmStatic
        fun computeLayout(width: Int, height: Int): IntArray {
            // Four bytes per pixel, e.g. width 640 gives stride 2560, and at height 480 the size
            // is 1228800. Nothing checks for Int overflow on very large sizes.
            val stride = width shl 2 // RGBA = 4 bytes per pixel
            return intArrayOf(stride, stride * height)
        }

        /**
         * Wraps an existing buffer into an [RgbaFrame] instance, optionally attaching a
         * [releaseCallback].
         *
         * @param buffer the buffer containing packed RGBA bytes.
         * @param width the frame width.
         * @param height the frame height.
         * @return a new [RgbaFrame] instance that wraps [buffer].
         */
        @JvmStatic
        @JvmOverloads
        fun wrap(
            buffer: ByteBuffer,
            width: Int,
            height: Int,
            releaseCallback: Runnable? = null,
        ): RgbaFrame {
            // Only the first byteSize bytes from offset 0 are viewed. Without a releaseCallback
            // the frame never frees the wrapped buffer.
            val (stride, byteSize) = computeLayout(width, height)
            return RgbaFrame(
                buffer = NativeBuffers.slice(buffer, 0, byteSize),
                strideRGBA = stride,
                width = width,
                height = height,
                releaseCallback = releaseCallback,
            )
        }
    }

    /**
     * Converts the frame to an Android [Bitmap].
     */
    override fun toBitmap(): Bitmap {
        BitmapSurface.allocate(width, height).use { holder ->
            FrameRenderer.render(this, holder)
            return holder.toBitmap()
        }
    }

    /**
     * Returns the backing buffer itself, so writes through it change this frame.
     */
    fun asByteBuffer(): ByteBuffer = buffer

    override fun toByteArray(): ByteArray = NativeBuffers.toByteArray(buffer)

    override fun copyTo(dst: ByteArray) {
        NativeBuffers.copyTo(buffer, dst)
    }
}
