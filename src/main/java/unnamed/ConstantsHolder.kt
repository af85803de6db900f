package unnamed

/**
 * Short bounds and the size of a Short in bytes and in bits, kept as compile-time constants.
 */
object ConstantsHolder {
    const val MIN_SHORT: Short = Short.MIN_VALUE
    const val MAX_SHORT: Short = Short.MAX_VALUE

    @SinceKotlin("1.3")
    const val SIZE_BYTES = 0x02

    @SinceKotlin("1.3")
    const val SIZE_BITS = 0x10
}
