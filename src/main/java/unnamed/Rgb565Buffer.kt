/*
 * Holds an RGB565 image in a ByteBuffer and converts it to a Bitmap or a byte array. Both
 * factories size the buffer with calculateStrides. create allocates a native buffer and passes
 * BaseFrame a callback that frees it. wrap uses a region of a caller's buffer with whatever
 * callback the caller supplies.
 */
package unnamed

import android.graphics.Bitmap
import io.github.crow_misia.libyuv.Yuv
import java.nio.ByteBuffer

class Rgb565Buffer private constructor(
        val buffer: ByteBuffer,
        private val strideRGB565: Int,
        override val width: Int,
        override val height: Int,
        // 버퍼에 할당된 자원을 해제하기 위한 callback.
        releaseCallback: Runnable?) : BaseFrame(releaseCallback) {


    override fun toBitmap(): Bitmap {
        // The bitmap needs width × height × 2 bytes, the same size calculateStrides gives the
        // buffer.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        // clear resets position to 0 and limit to capacity without erasing data, so the copy
        // always starts at the first pixel even after earlier reads moved the position.
        buffer.clear()
        bitmap.copyPixelsFromBuffer(buffer)
        return bitmap
    }

    fun getPlaneBuffer(): ByteBuffer {
        return buffer
    }



    /**
     * Always width × 2, since rows carry no padding.
     */
    val rowStride: Int
        get() = strideRGB565

    override fun toByteArray(): ByteArray {
        return NativeBuffers.toByteArray(buffer)
    }

    override fun copyTo(dst: ByteArray) {
        NativeBuffers.copyTo(buffer, dst)
    }

    companion object Factory {
        @JvmStatic
        fun create(width: Int, height: Int): Rgb565Buffer {
            val strides = calculateStrides(width, height)
            val bytesPerRowFirstPlane = strides[0]
            val generatedBuffer = NativeBuffers.allocate(strides[1])
            // The release callback frees exactly the native buffer allocated above.
            return Rgb565Buffer(generatedBuffer, bytesPerRowFirstPlane, width, height, Runnable { Yuv.freeNativeBuffer(generatedBuffer) })
        }

        @JvmStatic
        @JvmOverloads
        fun wrap(buffer: ByteBuffer, width: Int, height: Int, releaseCallback: Runnable? = null): Rgb565Buffer {
            val strides = calculateStrides(width, height)
            val bytesPerRowFirstPlane = strides[0]
            val requiredCapacity = strides[1]
            return Rgb565Buffer(
                    NativeBuffers.slice(buffer, 0, requiredCapacity),
                    bytesPerRowFirstPlane,
                    width,
                    height, releaseCallback)
        }

        // RGB565 uses two bytes per pixel: returns the row stride and the total buffer size.
        @JvmStatic
        fun calculateStrides(width: Int, height: Int): IntArray {
            // Shifting left by one doubles the width: 640 pixels give 1280 bytes per row, and with
            // height 480 the total is 614400 bytes.
            val bytesPerRowSize = width shl 1
            val requiredCapacity = bytesPerRowSize * height
            return intArrayOf(bytesPerRowSize, requiredCapacity)
        }
    }
}
