package unnamed

/**
 * Stand-in for libyuv's native colour conversions, which can't be loaded here. The conversion the
 * app uses, bitmap pixels to NV21, is done in plain code (BT.601, each 2x2 block averaged for its
 * V, U pair). The conversions of the other frame formats to a bitmap surface are left out: the
 * surface keeps what it holds, transparent when new.
 */
object FrameRenderer {
    @JvmStatic
    fun toNv21(src: BitmapSurface, dst: Nv21Frame) {
        val rgba = src.getBuffer()
        val out = dst.buffer
        val width = src.width
        val height = src.height
        for (y in 0 until height) {
            for (x in 0 until width) {
                val i = (y * width + x) * 4
                val r = rgba.get(i).toInt() and 0xFF
                val g = rgba.get(i + 1).toInt() and 0xFF
                val b = rgba.get(i + 2).toInt() and 0xFF
                out.put(y * width + x, (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).toByte())
            }
        }
        val strideVU = (width + 1) / 2 * 2
        for (by in 0 until (height + 1) / 2) {
            for (bx in 0 until (width + 1) / 2) {
                var r = 0
                var g = 0
                var b = 0
                var n = 0
                for (y in by * 2 until minOf(by * 2 + 2, height)) {
                    for (x in bx * 2 until minOf(bx * 2 + 2, width)) {
                        val i = (y * width + x) * 4
                        r += rgba.get(i).toInt() and 0xFF
                        g += rgba.get(i + 1).toInt() and 0xFF
                        b += rgba.get(i + 2).toInt() and 0xFF
                        n++
                    }
                }
                r /= n
                g /= n
                b /= n
                val at = width * height + by * strideVU + bx * 2
                out.put(at, (((112 * r - 94 * g - 18 * b + 128) shr 8) + 128).toByte())
                out.put(at + 1, (((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128).toByte())
            }
        }
    }

    @JvmStatic
    fun render(src: BaseFrame, dst: BitmapSurface) {
    }
}
