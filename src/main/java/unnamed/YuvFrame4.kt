/*
 * Models a planar YUV frame whose U and V planes are half the width and height of Y, stored back
 * to back in one ByteBuffer and exposed as three slices. create allocates a native buffer sized by
 * planeSizes and frees it through the release callback. wrap slices a caller's buffer and leaves
 * any release to the callback it is given. toBitmap renders through a temporary surface, while
 * toByteArray and copyTo act on the whole buffer.
 */
package unnamed

import android.graphics.Bitmap
import io.github.crow_misia.libyuv.Yuv
import java.nio.ByteBuffer

/**
 * Planar YUV frame whose Y, U and V planes share one backing buffer.
 *
 * Plane layout (see [Factory.planeSizes]):
 * - Y: stride `width`, size `width * height`
 * - U and V: stride `halfWidth = (width + 1) / 2`, size `halfWidth * ((height + 1) / 2)`
 */
public class YuvFrame4 private constructor(
    private val buffer: ByteBuffer, // Whole backing buffer holding all three planes
    private val bufferY: ByteBuffer,
    private val bufferU: ByteBuffer,
    private val bufferV: ByteBuffer,
    strideY: Int,
    strideU: Int,
    strideV: Int,
    width: Int,
    height: Int,
    releaseCallback: Runnable?
) : BaseFrame(releaseCallback) {

    /**
     * Each stride equals its plane's width, so rows carry no padding.
     */
    public val strideY: Int = strideY
    public val strideU: Int = strideU
    public val strideV: Int = strideV

    override val width: Int
    override val height: Int

    init {
        this.width = width
        this.height = height
    }

    public val dataBuffer: ByteBuffer
        get() = buffer

    public val yBuffer: ByteBuffer
        get() = bufferY

    public val uBuffer: ByteBuffer
        get() = bufferU

    public val vBuffer: ByteBuffer
        get() = bufferV

    override fun toBitmap(): Bitmap {
        // use closes the surface once the bitmap is taken, even if rendering throws.
        BitmapSurface.allocate(width, height).use { renderer ->
            FrameRenderer.render(this, renderer)
            return renderer.toBitmap()
        }
    }

    /**
     * Returns the same buffer as dataBuffer.
     */
    fun getByteBuffer(): ByteBuffer = buffer

    override fun toByteArray(): ByteArray = NativeBuffers.toByteArray(buffer)

    override fun copyTo(dst: ByteArray) {
        NativeBuffers.copyTo(buffer, dst)
    }

    public companion object Factory {
        @JvmStatic
        public fun create(width: Int, height: Int): YuvFrame4 {
            val planes: IntArray = planeSizes(width, height)
            val strideY: Int = planes[0]
            val sizeY: Int = planes[1]
            val strideU: Int = planes[2]
            val sizeU: Int = planes[3]
            val strideV: Int = planes[4]
            val sizeV: Int = planes[5]

            // Example: 640 by 480 gives 307200 + 76800 + 76800 = 460800 bytes.
            val totalSize: Int = sizeY + sizeU + sizeV
            val buffer: ByteBuffer = NativeBuffers.allocate(totalSize)

            // Sizes are passed in Y, U, V order, so the slices follow the order planeSizes lays
            // out.
            val divided: Array<ByteBuffer> = NativeBuffers.split(buffer, sizeY, sizeU, sizeV)
            val bufferY: ByteBuffer = divided[0]
            val bufferU: ByteBuffer = divided[1]
            val bufferV: ByteBuffer = divided[2]

            // The callback captures the whole buffer, not a slice, so releasing frees the one
            // allocation behind all three planes.
            return YuvFrame4(buffer, bufferY, bufferU, bufferV, strideY, strideU, strideV, width, height,
                Runnable { Yuv.freeNativeBuffer(buffer) })
        }

        /** Returns `[strideY, sizeY, strideU, sizeU, strideV, sizeV]`. */
        @JvmStatic
        public fun planeSizes(width: Int, height: Int): IntArray {
            // Rounds up, so an odd width keeps its last column. Example: width 5 and height 4 give
            // halfWidth 3, sizeY 20, and 6 each for U and V, 32 bytes in all.
            val halfWidth = (width + 1) shr 1

            val sizeY = width * height
            val sizeU = halfWidth * ((height + 1) shr 1)
            val sizeV = sizeU

            val strideY = width
            val strideU = halfWidth
            val strideV = halfWidth

            return intArrayOf(strideY, sizeY, strideU, sizeU, strideV, sizeV)
        }

        @JvmStatic
        @JvmOverloads
        public fun wrap(buffer: ByteBuffer, width: Int, height: Int, releaseCallback: Runnable? = null): YuvFrame4 {
            val planes: IntArray = planeSizes(width, height)
            val strideY: Int = planes[0]
            val sizeY: Int = planes[1]
            val strideU: Int = planes[2]
            val sizeU: Int = planes[3]
            val strideV: Int = planes[4]
            val sizeV: Int = planes[5]

            // wrap uses the same layout as create, so the buffer is expected to hold the Y, U and
            // V planes back to back.
            val divided: Array<ByteBuffer> = NativeBuffers.split(buffer, sizeY, sizeU, sizeV)
            val bufferY: ByteBuffer = divided[0]
            val bufferU: ByteBuffer = divided[1]
            val bufferV: ByteBuffer = divided[2]

            // duplicate shares the caller's bytes but keeps its own position and limit, so reading
            // dataBuffer does not move the caller's buffer.
            val fullBuffer: ByteBuffer = buffer.duplicate()

            return YuvFrame4(fullBuffer, bufferY, bufferU, bufferV, strideY, strideU, strideV, width, height, releaseCallback)
        }
    }
}
