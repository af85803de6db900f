/*
 * Resizes, crops and rotates Android bitmaps, and turns a buffer of floats into ARGB pixels.
 * centerCropScale crops the source's centre to the target aspect ratio and hands the crop to
 * scale. scale copies the pixels into a BitmapSurface, runs scaleArgbFrame with bilinear filtering
 * into a second surface of the new size and converts that surface to a Bitmap. rotate recycles its
 * input, so callers must not use that bitmap after the call.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import java.nio.ByteBuffer

/**
 * Bitmap utils
 */
object BitmapUtils {

    /**
     * Zooms a defined area in the center of the bitmap.
     * Meaning upon different aspect ratios source image will be cropped (center)
     * untill it reaches the target size.
     */
    @JvmStatic
    fun centerCropScale(srcBitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        var srcX = 0
        var srcY = 0
        val srcWidth = srcBitmap.width
        val srcHeight = srcBitmap.height
        var cropWidth = srcWidth
        var cropHeight = srcHeight
        val srcRatio = srcWidth * 1.0f / srcHeight
        val targetRatio = targetWidth * 1.0f / targetHeight
        if (srcRatio == targetRatio) {
            return scale(
                srcBitmap,
                targetWidth,
                targetHeight
            )
        }
        // For example, a 400x200 source (ratio 2) and a 100x100 target (ratio 1) give a crop width
        // of 200/100*100 = 200 and srcX = 100, so the middle 200x200 is kept. Wider sources lose
        // width and taller ones lose height.
        if (srcRatio >= targetRatio) {
            cropWidth = (srcHeight * 1.0f / targetHeight * targetWidth).toInt()
            srcX = (srcWidth - cropWidth) / 2
        } else {
            cropHeight = (srcWidth * 1.0f / targetWidth * targetHeight).toInt()
            srcY = (srcHeight - cropHeight) / 2
        }
        val scaledBitmap = cropBitmap(
            srcBitmap,
            srcX,
            srcY,
            cropWidth,
            cropHeight
        )
        // scale copies the pixels into its own surface, so the crop can be recycled once the
        // scaled bitmap exists.
        try {
            return scale(
                scaledBitmap,
                targetWidth,
                targetHeight
            )
        } finally {
            scaledBitmap.recycle()
        }
    }

    /**
     * Crops a bitmap in a specified coordinates.
     */
    private fun cropBitmap(
        srcBitmap: Bitmap,
        startX: Int,
        startY: Int,
        cropWidth: Int,
        cropHeight: Int
    ): Bitmap {
        return Bitmap.createBitmap(srcBitmap, startX, startY, cropWidth, cropHeight, Matrix(), false)
    }

    /**
     * Rotate a bitmap with given angle.
     */
    @JvmStatic
    fun rotate(bm: Bitmap, rotateDegree: Int): Bitmap {
        if (rotateDegree == 0) {
            return bm
        }
        val w = bm.width
        val h = bm.height
        val mt = Matrix()
        // The image is rotated by 360 - rotateDegree, which is opposite to the given angle; for
        // example, 90 becomes a 270-degree rotation.
        mt.postRotate((360 - rotateDegree).toFloat())
        val rotateBitmap = Bitmap.createBitmap(bm, 0, 0, w, h, mt, false)
        bm.recycle()
        return rotateBitmap
    }

    /**
     * Scales a bitmap creates a copy of the source bitmap.
     */
    @JvmStatic
    fun scale(originBitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val sourceSurface = BitmapSurface.allocate(originBitmap.width, originBitmap.height)
        originBitmap.copyPixelsToBuffer(sourceSurface.getBuffer())
        val scaledSurface = BitmapSurface.allocate(newWidth, newHeight)
        (scaleArgbFrame(sourceSurface, scaledSurface, ScaleFilter.BILINEAR))
        // Both surfaces are closed in finally, so they are released even if toBitmap throws.
        try {
            return scaledSurface.toBitmap()
        } finally {
            sourceSurface.close()
            scaledSurface.close()
        }
    }

    /**
     * Maps frame values to ARGB pixels.
     * We assume that values are in range [0.0 - 1.0] storing transparency.
     */
    @JvmStatic
    fun toArgbPixels(byteBuffer: ByteBuffer, width: Int, height: Int): IntArray {
        val pixels = IntArray(width * height)
        for (i in pixels.indices) {
            // Each float is read at the buffer's current position, which advances the buffer by
            // four bytes. If inp is above 0.5, the pixel is opaque white. If inp is in (0.2, 0.5],
            // the pixel is white with a linear alpha; for example, 0.5 gives 91.45 - 36.6 + 0.5 =
            // 55.35, which becomes 55. Otherwise the pixel stays 0, which is fully transparent.
            val inp = (1 - byteBuffer.float).toDouble()
            if (inp > 0.5) {
                pixels[i] = Color.argb(0xFF, 0xFF, 0xFF, 0xFF)
            } else if (inp > 0.2) {
                val alpha = (inp * 182.9 - 36.6 + 0.5).toInt()
                pixels[i] = Color.argb(alpha, 0xFF, 0xFF, 0xFF)
            }
        }
        return pixels
    }
}
