/*
 * Represents an image as three equal-size planes, each width × height bytes with stride equal to
 * width, laid back to back in one ByteBuffer. create allocates that buffer and frees it through
 * its release callback. wrap and wrapWithCallback split a caller's buffer and leave release to the
 * supplied callback, if any. Byte conversion and copying work on the whole backing buffer rather
 * than on the plane views.
 */
package unnamed

import android.graphics.Bitmap
import io.github.crow_misia.libyuv.Yuv
import java.nio.ByteBuffer

public class I444Buffer private constructor(
  buffer: ByteBuffer,
  val bufferY: ByteBuffer,
  val bufferU: ByteBuffer,
  val bufferV: ByteBuffer,
  val strideY: Int,
  val strideU: Int,
  val strideV: Int,
  override val width: Int,
  override val height: Int,
  releaseCallback: Runnable?,
) : BaseFrame(releaseCallback) {
  val buffer: ByteBuffer

  /**
   * Renders into a temporary surface sized to the frame, then copies it out; use closes the
   * surface once the bitmap is taken.
   */
  override fun toBitmap(): Bitmap {
    BitmapSurface.allocate(width, height).use { surface ->
      FrameRenderer.render(this, surface)
      return surface.toBitmap()
    }
  }

  public fun getDataBuffer(): ByteBuffer {
    return buffer
  }

  override fun toByteArray(): ByteArray {
    // Covers the whole backing buffer, so the result holds the Y, U and V planes in that order.
    return NativeBuffers.toByteArray(buffer)
  }

  override fun copyTo(dst: ByteArray) {
    NativeBuffers.copyTo(buffer, dst)
  }

  init {
    this.buffer = buffer
  }

  companion object {
    @JvmStatic
    fun create(width: Int, height: Int): I444Buffer {
      // planeSizes returns stride and size pairs per plane, so 4×2 gives [4, 8, 4, 8, 4, 8] and
      // bufferSize is 24.
      val sizes: IntArray = planeSizes(width, height)
      val strideY: Int = sizes[0]
      val sizeY: Int = sizes[1]
      val strideU: Int = sizes[2]
      val sizeU: Int = sizes[3]
      val strideV: Int = sizes[4]
      val sizeV: Int = sizes[5]
      val bufferSize: Int = sizeY + sizeU + sizeV

      // Allocate one buffer for all three planes
      val buffer: ByteBuffer = NativeBuffers.allocate(bufferSize)
      // Sizes are passed in Y, U, V order, matching planes[0], [1] and [2] used below.
      val planes: Array<ByteBuffer> = NativeBuffers.split(buffer, sizeY, sizeU, sizeV)
      // The release callback frees the natively allocated buffer through libyuv, so frames made
      // here own their memory.
      return I444Buffer(
        buffer = buffer,
        bufferY = planes[0],
        bufferU = planes[1],
        bufferV = planes[2],
        strideY = strideY,
        strideU = strideU,
        strideV = strideV,
        width = width,
        height = height,
        releaseCallback = Runnable { freeBuffer(buffer) }
      )
    }

    @JvmStatic
    fun planeSizes(width: Int, height: Int): IntArray {
      // Every plane is full resolution, with no chroma subsampling.
      val sizeY: Int = width * height
      return intArrayOf(width, sizeY, width, sizeY, width, sizeY)
    }

    @JvmStatic
    fun wrap(buffer: ByteBuffer, width: Int, height: Int): I444Buffer {
      return wrapWithCallback(buffer, width, height, null)
    }

    @JvmStatic
    fun wrapWithCallback(
      buffer: ByteBuffer,
      width: Int,
      height: Int,
      releaseCallback: Runnable? = null,
    ): I444Buffer {
      // Even indices are strides and odd indices are plane sizes, the same layout create uses.
      val buffers: IntArray = planeSizes(width, height)
      val planes: Array<ByteBuffer> =
        NativeBuffers.split(buffer, buffers[1], buffers[3], buffers[5])
      return I444Buffer(
        buffer = buffer,
        bufferY = planes[0],
        bufferU = planes[1],
        bufferV = planes[2],
        strideY = buffers[0],
        strideU = buffers[2],
        strideV = buffers[4],
        width = width,
        height = height,
        releaseCallback = releaseCallback
      )
    }

    private fun freeBuffer(buffer: ByteBuffer) {
      Yuv.freeNativeBuffer(buffer)
    }
  }
}
