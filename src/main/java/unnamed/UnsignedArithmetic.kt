/*
 * Exposes unsigned division and remainder on signed Int and Long values as JVM static methods.
 * Each method reinterprets both operands as unsigned, operates, then converts the result back to
 * the same bits.
 */
package unnamed

/**
 * Static entry points that forward to [UnsignedArithmeticBase].
 */
class UnsignedArithmetic private constructor() {
    companion object {
        /**
         * For example, uintDivide(-2, 2) reads -2 as 4294967294 and returns 2147483647. A zero
         * divisor throws ArithmeticException.
         */
        @SinceKotlin(version = "1.5")
        @OptInMarker2(markerClass = [ExperimentalUnsignedTypes::class])
        @JvmStatic
        fun uintDivide(value: Int, other: Int): Int =
            (value.toUInt() / other.toUInt()).toInt()

        @SinceKotlin(version = "1.5")
        @OptInMarker2(markerClass = [ExperimentalUnsignedTypes::class])
        @JvmStatic
        fun ulongDivide(value: Long, other: Long): Long =
            (value.toULong() / other.toULong()).toLong()

        /**
         * uintRemainder(-1, 10) reads -1 as 4294967295 and returns 5.
         */
        @SinceKotlin(version = "1.5")
        @OptInMarker2(markerClass = [ExperimentalUnsignedTypes::class])
        @JvmStatic
        fun uintRemainder(value: Int, other: Int): Int =
            (value.toUInt() % other.toUInt()).toInt()

        @SinceKotlin(version = "1.5")
        @OptInMarker2(markerClass = [ExperimentalUnsignedTypes::class])
        @JvmStatic
        fun ulongRemainder(value: Long, other: Long): Long =
            (value.toULong() % other.toULong()).toLong()
    }
}
