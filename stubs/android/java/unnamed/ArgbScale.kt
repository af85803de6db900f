package unnamed

/**
 * Stand-in for libyuv's ARGB scaling (native, can't be loaded here): the one filter the app asks
 * for, bilinear, done in plain code on the 4-byte pixels of two surfaces.
 */
enum class ScaleFilter { BILINEAR }

fun scaleArgbFrame(src: BitmapSurface, dst: BitmapSurface, filterMode: ScaleFilter) {
    val from = src.getBuffer()
    val to = dst.getBuffer()
    for (y in 0 until dst.height) {
        val sy = ((y + 0.5f) * src.height / dst.height - 0.5f).coerceIn(0f, (src.height - 1).toFloat())
        val y0 = sy.toInt()
        val y1 = minOf(y0 + 1, src.height - 1)
        val fy = sy - y0
        for (x in 0 until dst.width) {
            val sx = ((x + 0.5f) * src.width / dst.width - 0.5f).coerceIn(0f, (src.width - 1).toFloat())
            val x0 = sx.toInt()
            val x1 = minOf(x0 + 1, src.width - 1)
            val fx = sx - x0
            for (c in 0 until 4) {
                fun at(px: Int, py: Int) = (from.get((py * src.width + px) * 4 + c).toInt() and 0xFF).toFloat()
                val top = at(x0, y0) + (at(x1, y0) - at(x0, y0)) * fx
                val bottom = at(x0, y1) + (at(x1, y1) - at(x0, y1)) * fx
                to.put((y * dst.width + x) * 4 + c, (top + (bottom - top) * fy + 0.5f).toInt().coerceIn(0, 255).toByte())
            }
        }
    }
}
