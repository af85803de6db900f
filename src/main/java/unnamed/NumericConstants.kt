/*
 * Mirrors Double's limits and special values both as compile-time constants and as getters that
 * read Double's own values.
 */
package unnamed

object NumericConstants {
    /**
     * This is the smallest positive subnormal value, not the most negative number.
     */
    const val MIN_VALUE: Double = 5e-324

    const val MAX_VALUE: Double = 1.7976931348623157E308

    /**
     * In floating point, a nonzero value divided by zero gives infinity, and 0.0/0.0 gives NaN.
     */
    const val POSITIVE_INFINITY: Double = 1.0 / 0.0

    const val NEGATIVE_INFINITY: Double = -1.0 / 0.0

    const val NAN: Double = 0.0 / 0.0

    const val SIZE_BYTES: Int = 8

    const val SIZE_BITS: Int = 64

    val maxValue: Double get() = Double.MAX_VALUE
    val minValue: Double get() = Double.MIN_VALUE
    val negativeInfinity: Double get() = Double.NEGATIVE_INFINITY
    val nan: Double get() = Double.NaN
    val positiveInfinity: Double get() = Double.POSITIVE_INFINITY
}
