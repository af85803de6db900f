// Stand-in for the RenderScript replacement toolkit that the app builds as its native module
// (renderscripttooltip), which can't be loaded here: the three operations the app calls, done in
// plain code on the bitmaps' pixels (ARGB_8888, premultiplied, as the native code takes them).
package com.google.android.renderscript

import android.graphics.Bitmap
import java.nio.ByteBuffer
import kotlin.math.exp

/**
 * Only NV21 here; the toolkit's YuvFormat also has YV12.
 */
enum class YuvFormat { NV21 }

/**
 * Two modes only; the toolkit's blending modes also include SRC_OVER, MULTIPLY and others.
 */
enum class BlendMode { DST_OUT, DST_OVER }

object Toolkit {

    /** NV21 (Y plane, then V and U interleaved at half resolution) to an opaque bitmap, BT.601. */
    fun yuvToRgbBitmap(inputArray: ByteArray, sizeX: Int, sizeY: Int, format: YuvFormat): Bitmap {
        val out = ByteBuffer.allocate(sizeX * sizeY * 4)
        val chroma = sizeX * sizeY
        val chromaWidth = (sizeX + 1) / 2
        for (y in 0 until sizeY) {
            for (x in 0 until sizeX) {
                val luma = 1.164f * ((inputArray[y * sizeX + x].toInt() and 0xFF) - 16)
                val at = chroma + (y / 2) * chromaWidth * 2 + (x / 2) * 2
                val v = (inputArray[at].toInt() and 0xFF) - 128
                val u = (inputArray[at + 1].toInt() and 0xFF) - 128
                val i = (y * sizeX + x) * 4
                out.put(i, clamp(luma + 1.596f * v))
                out.put(i + 1, clamp(luma - 0.813f * v - 0.391f * u))
                out.put(i + 2, clamp(luma + 2.018f * u))
                out.put(i + 3, 0xFF.toByte())
            }
        }
        return toBitmap(out, sizeX, sizeY)
    }

    /** A Gaussian blur of the given radius (1 to 25) into a new bitmap. */
    fun blur(inputBitmap: Bitmap, radius: Int): Bitmap {
        // Unlike the toolkit's blur, radius has no default of 5 and no restriction range is taken.
        // Pixels are read four bytes each, so ALPHA_8 input, which the toolkit also blurs, is not
        // handled.
        require(radius in 1..25) { "The radius should be between 1 and 25. $radius provided." }
        val width = inputBitmap.width
        val height = inputBitmap.height
        val sigma = 0.4f * radius + 0.6f
        val weights = FloatArray(2 * radius + 1) { exp(-((it - radius) * (it - radius)) / (2 * sigma * sigma)) }
        val sum = weights.sum()
        for (i in weights.indices) weights[i] /= sum
        val src = pixels(inputBitmap)
        val pass = FloatArray(width * height * 4)
        for (y in 0 until height) for (x in 0 until width) for (c in 0 until 4) {
            var total = 0f
            for (k in weights.indices) {
                val sx = (x + k - radius).coerceIn(0, width - 1)
                total += weights[k] * (src.get((y * width + sx) * 4 + c).toInt() and 0xFF)
            }
            pass[(y * width + x) * 4 + c] = total
        }
        val out = ByteBuffer.allocate(width * height * 4)
        for (y in 0 until height) for (x in 0 until width) for (c in 0 until 4) {
            var total = 0f
            for (k in weights.indices) {
                val sy = (y + k - radius).coerceIn(0, height - 1)
                total += weights[k] * pass[(sy * width + x) * 4 + c]
            }
            out.put((y * width + x) * 4 + c, clamp(total))
        }
        return toBitmap(out, width, height)
    }

    /** Blends the source into the destination, which takes the result; both of one size. */
    fun blend(mode: BlendMode, sourceBitmap: Bitmap, destBitmap: Bitmap) {
        // No restriction range is taken, and the ARGB_8888 config that the toolkit requires is not
        // checked.
        require(sourceBitmap.width == destBitmap.width && sourceBitmap.height == destBitmap.height) {
            "The source and destination bitmaps should have the same size."
        }
        val src = pixels(sourceBitmap)
        val dst = pixels(destBitmap)
        for (p in 0 until destBitmap.width * destBitmap.height) {
            val srcAlpha = src.get(p * 4 + 3).toInt() and 0xFF
            val dstAlpha = dst.get(p * 4 + 3).toInt() and 0xFF
            for (c in 0 until 4) {
                val s = src.get(p * 4 + c).toInt() and 0xFF
                val d = dst.get(p * 4 + c).toInt() and 0xFF
                val value = when (mode) {
                    BlendMode.DST_OUT -> d * (255 - srcAlpha) / 255
                    BlendMode.DST_OVER -> d + s * (255 - dstAlpha) / 255
                }
                dst.put(p * 4 + c, value.coerceAtMost(255).toByte())
            }
        }
        dst.rewind()
        destBitmap.copyPixelsFromBuffer(dst)
    }

    private fun pixels(bitmap: Bitmap): ByteBuffer {
        val buffer = ByteBuffer.allocate(bitmap.width * bitmap.height * 4)
        bitmap.copyPixelsToBuffer(buffer)
        buffer.rewind()
        return buffer
    }

    private fun toBitmap(buffer: ByteBuffer, width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        buffer.rewind()
        bitmap.copyPixelsFromBuffer(buffer)
        return bitmap
    }

    private fun clamp(value: Float): Byte = (value + 0.5f).toInt().coerceIn(0, 255).toByte()
}
