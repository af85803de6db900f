/*
 * Holds a planar YUV frame whose Y plane is full size and whose U and V planes are half width and
 * half height, rounded up, stored back to back in one buffer. create allocates that buffer
 * natively and hands BaseFrame a callback that frees it. wrap views a caller's buffer and passes
 * on the caller's release callback. Both factories split the buffer with the strides and sizes
 * from getPlaneSizes, and toBitmap, toByteArray and copyTo read the whole frame through helper
 * objects.
 */
package unnamed

import android.graphics.Bitmap
import io.github.crow_misia.libyuv.Yuv
import java.nio.ByteBuffer

class YuvFrame8 private constructor(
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

  val combinedBuffer: ByteBuffer
    get() = buffer

  override fun toBitmap(): Bitmap {
    // use closes the surface even if rendering throws, and the bitmap is taken before the surface
    // closes.
    return BitmapSurface.allocate(width, height).use { surface ->
      FrameRenderer.render(this, surface)
      surface.toBitmap()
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
    fun create(width: Int, height: Int): YuvFrame8 {
      val sizes = getPlaneSizes(width, height)
      val strideY = sizes[0]
      val sizeY = sizes[1]
      val strideU = sizes[2]
      val sizeU = sizes[3]
      val strideV = sizes[4]
      val sizeV = sizes[5]
      // One allocation holds all three planes; for width 5 and height 4 it is 20 + 6 + 6 = 32
      // bytes.
      val nativePtr = NativeBuffers.allocate(sizeY + sizeU + sizeV)
      val planes = NativeBuffers.split(nativePtr, sizeY, sizeU, sizeV)
      return YuvFrame8(
        nativePtr, planes[0], planes[1], planes[2],
        strideY, strideU, strideV,
        width, height,
        releaseCallback = { freeBuffer(nativePtr) }
      )
    }

    @JvmOverloads
    @JvmStatic
    fun wrap(
      buffer: ByteBuffer,
      width: Int,
      height: Int,
      releaseCallback: Runnable? = null
    ): YuvFrame8 {
      val sizes = getPlaneSizes(width, height)
      val strideY = sizes[0]
      val sizeY = sizes[1]
      val strideU = sizes[2]
      val sizeU = sizes[3]
      val strideV = sizes[4]
      val sizeV = sizes[5]
      // The planes are split from the caller's buffer, while the stored combined buffer is a
      // duplicate that shares its content but has its own position and limit.
      val planes = NativeBuffers.split(buffer, sizeY, sizeU, sizeV)
      return YuvFrame8(
        buffer.duplicate(), planes[0], planes[1], planes[2],
        strideY, strideU, strideV,
        width, height,
        releaseCallback = releaseCallback
      )
    }

    // Layout as [strideY, sizeY, strideU, sizeU, strideV, sizeV].
    @JvmStatic
    fun getPlaneSizes(width: Int, height: Int): IntArray {
      // For width 5 and height 4, this gives strideY 5, sizeY 20, strideU 3 and sizeU 6. The V
      // plane matches U, and odd widths round up.
      val strideY = width
      val strideU = (width + 1) shr 1
      val strideV = (width + 1) shr 1

      val sizeY = strideY * height
      val sizeU = strideU * ((height + 1) shr 1)
      val sizeV = strideV * ((height + 1) shr 1)
      return intArrayOf(strideY, sizeY, strideU, sizeU, strideV, sizeV)
    }

    private fun freeBuffer(nativePtr: ByteBuffer) {
      Yuv.freeNativeBuffer(nativePtr)
    }
  }
}
