/*
 * Converts an Android bitmap into a WebRTC NV21Buffer. The bitmap's pixels are copied raw into a
 * BitmapSurface, FrameRenderer converts them into an NV21 frame, and that frame's bytes become the
 * NV21Buffer's data.
 */
package unnamed

import android.graphics.Bitmap
import org.webrtc.NV21Buffer

object BitmapConverter {

    /*converts the bitmap image to NV21Buffer supported by WebRTC library*/
    @JvmStatic
    fun bitmapToNv21(originBitmap: Bitmap): NV21Buffer {
        val width = originBitmap.width
        val height = originBitmap.height
        val bitmapSurface = BitmapSurface.allocate(width, height)

        originBitmap.copyPixelsToBuffer(bitmapSurface.getBuffer())
        val yuvData = Nv21Frame.allocate(width, height)
        FrameRenderer.toNv21(bitmapSurface, yuvData)

        try {
            return NV21Buffer(
                yuvData.toByteArray(), width, height
            ) { /* do nothing */ }
        } finally {
            // This runs whether or not the NV21Buffer constructor throws, so both native buffers
            // are closed on either path.
            bitmapSurface.close()
            yuvData.close()
        }
    }
}
