package unnamed

/**
 * Short bounds and the protocol version pair, kept as compile-time constants.
 */
object ConstantsHolder {
    const val MIN_SHORT: Short = Short.MIN_VALUE
    const val MAX_SHORT: Short = Short.MAX_VALUE

    @SinceKotlin("1.3")
    const val PROTOCOL_MAJOR = 0x02

    @SinceKotlin("1.3")
    const val PROTOCOL_MINOR = 0x10
}
