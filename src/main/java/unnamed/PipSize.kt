package unnamed

import kotlin.math.roundToInt

/**
 * A size in layout pixels.
 */
data class PipSize(val width: Int, val height: Int) {
    /** Both sides times the factor, rounded to whole pixels. */
    fun scale(factor: Float): PipSize = PipSize((width * factor).roundToInt(), (height * factor).roundToInt())

    /** Both sides divided by the count (whole pixels). */
    fun divide(count: Int): PipSize = PipSize(width / count, height / count)
}
