package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.tasks.Tasks
import com.google.android.renderscript.BlendMode
import com.google.android.renderscript.Toolkit
import com.google.android.renderscript.YuvFormat
import org.webrtc.VideoFrame
import org.webrtc.YuvHelper
import java.nio.ByteBuffer

class VirtualBackgroundProcessor(val context: Context) : VideoFrameProcessor {

    /**
     * Frames pass through unchanged until configure turns the filter on.
     */
    private var enabled: Boolean = false

    private val segmenter: Segmenter by lazy {
        val options = SegmentationOptions.Builder().apply {
            setMode(SegmentationOptions.STREAM_MODE)
            enableRawSizeMask()
        }.build()


        Segmentation.getClient(options)
    }

    /**
     * Defaults to the texture path; only an exact "VP8" selects NV21.
     */
    private var codec: String = "H264"

    private val backgroundRenderer: ImageLoader by lazy {
        RotatedImageCache(context)
    }


    private val frameEncoder: TextureUploader by lazy {
        TextureUploader()
    }

    // 마스크 이미지를 읽어서 비트맵으로 변환하는 함수
    private fun maskToBitmap(segmentationMask: SegmentationMask): Bitmap {
        val maskWidth = segmentationMask.width
        val maskHeight = segmentationMask.height
        val mask = segmentationMask.data

        val argb = BitmapUtils.toArgbPixels(mask, maskWidth, maskHeight)

        // 마스크 크기에 맞는 비트맵 만듦
        return Bitmap.createBitmap(argb, maskWidth, maskHeight, Bitmap.Config.ARGB_8888)
    }

    // 비디오프레임을 읽어서 비트맵으로 변환하는 함수
    private fun convertToBitmap(videoFrame: VideoFrame, width: Int, height: Int): Bitmap {
        val i420Buffer = videoFrame.buffer.toI420()
        // One full-size Y plane plus two quarter-size chroma planes, e.g. 640x480 gives 307200 +
        // 153600 = 460800 bytes.
        val nv21Buffer =
            ByteBuffer.allocateDirect(videoFrame.rotatedWidth * videoFrame.rotatedHeight * 3 / 2)

        // If toI420 returns null, the buffer keeps its initial contents.
        i420Buffer?.let {
            // V and U are passed in swapped order, so the NV12 writer interleaves them as VU,
            // which is the NV21 layout decoded below.
            YuvHelper.I420ToNV12(
                it.dataY,
                it.strideY,
                it.dataV,
                it.strideV,
                it.dataU,
                it.strideU,
                nv21Buffer,
                it.width,
                it.height
            )
            // The I420 copy is released once its planes have been copied.
            it.release()
        }

        // Resets the position so the copy below reads the buffer from its start.
        nv21Buffer.rewind()
        val nv21Array = ByteArray(nv21Buffer.remaining())
        nv21Buffer.get(nv21Array)
        // The buffer is sized from the rotated dimensions but decoded with width and height, so
        // the two must describe the same frame.
        val returnValue = Toolkit.yuvToRgbBitmap(nv21Array, width, height, YuvFormat.NV21)
        nv21Buffer.clear()

        return returnValue
    }

    // 프레임 처리 함수
    override fun processFrame(
        videoFrame: VideoFrame,
        width: Int,
        height: Int,
        frameRotation: Int
    ): VideoFrame? {
        // 가상 배경이 비활성화되어 있으면 원본 프레임 반환
        if (!enabled) return videoFrame

        // 배경 이미지가 없으면 원본 프레임 반환
        val backgroundImage = backgroundRenderer.getRotatedBitmap(frameRotation) ?: return videoFrame

        // 비디오 프레임을 비트맵으로 변환
        val fullSizeBitmap = convertToBitmap(videoFrame, width, height)

        // 비트맵 크기 축소
        val inputBitmap = BitmapUtils.scale(fullSizeBitmap, width / 4, height / 4)

        // 원본 비디오 프레임의 타임스탬프를 저장 (나중에 복원해야 함)
        val videoFrameTimeStampNs = videoFrame.timestampNs

        // 원본 비디오 프레임 해제(메모리 관리)
        // 처리할 비트맵을 생성했으니 VideoFrame은 더이상 필요x --> 메모리 절약을위해 해제시키기
        videoFrame.release()

        // 회전샐 변환
        val rotatedImage = InputImage.fromBitmap(inputBitmap, frameRotation)

        // 기계학습 모델 예측
        val maskFuture = segmenter.process(rotatedImage)

        // Segmentation runs on the quarter-size bitmap, e.g. 1280x720 becomes 320x180, and blocks
        // this thread until the mask is ready. The input frame is already released, so any failure
        // here yields no frame.
        try {
            // await()로 비동기 처리결과를 대기, 모델이 예측을 완료할 때까지 스레드 대기
            val maskImage = Tasks.await(maskFuture)

            // 마스크를 비트맵으로 변환
            val maskBitmap = maskToBitmap(maskImage)

            // 마스크된 부분을 블러링
            val maskImage2 = Toolkit.blur(maskBitmap, 1)
            // blur returns a new bitmap, so the source mask can be recycled here.
            maskBitmap.recycle()

            // 회전 적용
            val rotatedMaskImage = BitmapUtils.rotate(maskImage2, frameRotation)
            // The mask is scaled back to full frame size so it lines up with fullSizeBitmap when
            // blending.
            val scaleMaskImage = BitmapUtils.scale(rotatedMaskImage, width, height)
            rotatedMaskImage.recycle()

            // 배경이미지와 카메라 이미지의 너비가 같을 때만 합성
            if (backgroundImage.width == fullSizeBitmap.width) {
                // 원본이미지의 마스킹된 부분 지우기
                Toolkit.blend(BlendMode.DST_OUT, scaleMaskImage, fullSizeBitmap)
                // 배경이미지를 빈 공간에 넣기
                Toolkit.blend(BlendMode.DST_OVER, backgroundImage, fullSizeBitmap)
            }

            // 코덱에 따른 버퍼 형식 변환
            val textureBuffer = if (codec == "VP8") {
                // VP8 takes an NV21 buffer; every other codec value takes the texture buffer.
                BitmapConverter.bitmapToNv21(fullSizeBitmap)
            } else {
                frameEncoder.createTextureBuffer(fullSizeBitmap)
            }

            // 메모리 해제
            maskBitmap.recycle()
            // Recycled only after textureBuffer has been built from fullSizeBitmap.
            scaleMaskImage.recycle()
            fullSizeBitmap.recycle()
            inputBitmap.recycle()

            // 새로운 비디오 프레임을 원본 프레임의 timestampns 값을 사용하여 만듦
            return VideoFrame(textureBuffer, frameRotation, videoFrameTimeStampNs)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only on failure; the caller gets null for this frame, not the original.
        return null
    }

    // 가상배경 설정값 반영 함수
    override fun configure(useFilter: Boolean, backgroundUrl: String?, vidWidth: Int, vidHeight: Int, codec: String) {

        // Compared case-sensitively against "VP8" for every later frame.
        this.codec = codec
        enabled = useFilter
        // A null backgroundUrl is passed on; processFrame returns frames unchanged while no
        // rotated background is available.
        backgroundRenderer.setSource(backgroundUrl, vidWidth, vidHeight)
    }

    // 자원 해제 함수
    override fun close() {
        backgroundRenderer.close()
        frameEncoder.release()
    }

    // 배경 이미지 업데이트 함수
    override fun setBackgroundUrl(backgroundUrl: String, vidWidth: Int, vidHeight: Int) {
        backgroundRenderer.setSource(backgroundUrl, vidWidth, vidHeight)
    }
}
