package unnamed

import android.graphics.Bitmap
import io.github.crow_misia.libyuv.Yuv
import java.nio.ByteBuffer

/**
 * 픽셀당 3바이트로 저장된 프레임 데이터를 관리하는 [BaseFrame3] 구현체.
 *
 * @property buffer 프레임 데이터 버퍼
 * @property strideRGB24 한 행의 바이트 수 (= width × 3)
 * @property width 프레임 너비 (픽셀)
 * @property height 프레임 높이 (픽셀)
 *
 * @see BaseFrame3
 */
class Rgb24Buffer private constructor(
    val buffer: ByteBuffer,
    val strideRGB24: Int,
    override val width: Int,
    override val height: Int,
    releaseCallback: Runnable?
) : BaseFrame(releaseCallback) {

    val byteBuffer: ByteBuffer
        get() = buffer

    override fun toBitmap(): Bitmap {
        // render fills the holder's bitmap before `use` closes the holder.
        return BitmapSurface.allocate(width, height).use { holder ->
            FrameRenderer.render(this, holder)
            holder.toBitmap()
        }
    }

    override fun toByteArray(): ByteArray {
        return NativeBuffers.toByteArray(buffer)
    }

    override fun copyTo(dst: ByteArray) {
        NativeBuffers.copyTo(buffer, dst)
    }

    companion object YuvFactory {
        /**
         * 지정된 크기의 빈 프레임을 생성합니다.
         *
         * 네이티브 메모리를 할당하며, 해제 콜백에서 [Yuv.freeNativeBuffer]로 해제합니다.
         *
         * @param width 프레임 너비 (픽셀)
         * @param height 프레임 높이 (픽셀)
         * @return 새로 생성된 [Rgb24Buffer]
         */
        @JvmStatic
        fun create(width: Int, height: Int): Rgb24Buffer {
            // Example: a 640x480 frame gives a stride of 1920 bytes and a buffer size of 921600
            // bytes.
            val (stride, bufferSize) = computeStrides(width, height)

            val buffer = NativeBuffers.allocate(bufferSize)
            return Rgb24Buffer(
                buffer = buffer, strideRGB24 = stride, width = width, height = height,
                releaseCallback = Runnable {
                    // Frees the buffer allocated above when the frame is released. The buffer must
                    // not be touched after this runs.
                    Yuv.freeNativeBuffer(buffer)
                },
            )
        }

        /**
         * 기존 버퍼를 계산된 프레임 크기만큼 래핑합니다.
         *
         * @param buffer 프레임 데이터가 담긴 버퍼
         * @param width 프레임 너비 (픽셀)
         * @param height 프레임 높이 (픽셀)
         * @param releaseCallback 프레임 해제 시 실행할 콜백
         * @return 래핑된 [Rgb24Buffer]
         */
        @JvmStatic
        @JvmOverloads
        fun wrapBufferWithRelease(
            buffer: ByteBuffer,
            width: Int,
            height: Int,
            releaseCallback: Runnable? = null,
        ): Rgb24Buffer {
            // Only width*3*height bytes starting at offset 0 are wrapped, so the given buffer must
            // hold at least that many bytes.
            val (stride, bufferSize) = computeStrides(width, height)
            return Rgb24Buffer(
                buffer = NativeBuffers.slice(buffer, 0, bufferSize),
                strideRGB24 = stride,
                width = width,
                height = height,
                releaseCallback = releaseCallback,
            )
        }

        /**
         * 프레임 생성에 필요한 stride 와 buffer size 를 계산합니다.
         *
         * @param width
         * @param height
         */
        @JvmStatic
        fun computeStrides(width: Int, height: Int): IntArray {
            // Rows are packed with no padding, so each row is exactly three bytes per pixel.
            val stride = width * 3  // 3 bytes per pixel
            val bufferSize = stride * height
            // Order is [stride, bufferSize]; callers destructure the result in that order.
            return intArrayOf(stride, bufferSize)
        }
    }
}
