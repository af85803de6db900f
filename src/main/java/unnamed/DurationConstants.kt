/*
 * Holds the minimum and maximum Long values and the byte and bit width of a Long.
 */
package unnamed

object DurationConstants {
    const val MIN_VALUE: Long = Long.MIN_VALUE
    const val MAX_VALUE: Long = Long.MAX_VALUE

    @SinceKotlin("1.3")
    const val SIZE_BYTES: Int = 8

    @SinceKotlin("1.3")
    const val SIZE_BITS: Int = 64
}
