@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:Suppress("NOTHING_TO_INLINE")

package unnamed

import kotlin.experimental.and
import kotlin.experimental.inv
import kotlin.experimental.or
import kotlin.experimental.xor

/**
 * The value is kept as the raw bits of a Short and read as 0..65535 by masking with 0xFFFF. For
 * example, data -1 reads as 65535, and 0x8000 (data -32768) compares above 0x7FFF because
 * compareTo uses the masked Int.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@JvmInline
value class UShort @PublishedApi internal constructor(@PublishedApi internal val data: Short) : Comparable<UShort> {
    /**
     * Holds the byte and bit widths and the bounds of the unsigned range.
     */
    companion object {
        /**
         * Matches the storage size of the wrapped Short.
         */
        const val SIZE_BYTES = 2
        const val SIZE_BITS = 16

        /**
         * Zero bits, the smallest unsigned value.
         */
        val MIN_VALUE: UShort = UShort(0)
        /**
         * Short -1 has all 16 bits set, which reads as 65535.
         */
        val MAX_VALUE: UShort = UShort(-1)
    }

    /**
     * Compares this value with the specified value for order.
     * Returns zero if this value is equal to the specified other value, a negative number if it's less than other,
     * or a positive number if it's greater than other.
     */
    @InlineOnly
    @Suppress("OVERRIDE_BY_INLINE")
    override inline fun compareTo(other: UShort): Int = this.toInt().compareTo(other.toInt())

    // region Comparison with other unsigned types

    @InlineOnly
    inline operator fun compareTo(other: UInt): Int = this.toUInt().compareTo(other)

    /**
     * Widening to ULong keeps every bit, so values above Int range still order correctly.
     */
    @InlineOnly
    inline operator fun compareTo(other: ULong): Int = this.toULong().compareTo(other)
    /**
     * Both sides widen to a non-negative Int, so the signed Int compare gives the unsigned order.
     */
    @InlineOnly
    inline operator fun compareTo(other: UByte): Int = this.toInt().compareTo(other.toInt())

    // endregion

    // region Arithmetic operations

    /** Adds the other value to this value. */
    @InlineOnly
    inline operator fun plus(other: ULong): ULong = this.toULong().plus(other)

    /** Adds the other value to this value. */
    @InlineOnly
    inline operator fun plus(other: UInt): UInt = this.toUInt().plus(other)

    /** Adds the other value to this value. */
    @InlineOnly
    inline operator fun plus(other: UShort): UInt = this.toUInt().plus(other.toUInt())

    /** Adds the other value to this value. */
    @InlineOnly
    inline operator fun plus(other: UByte): UInt = this.toUInt().plus(other.toUInt())

    /** Subtracts the other value from this value. */
    @InlineOnly
    inline operator fun minus(other: ULong): ULong = this.toULong().minus(other)

    /** Subtracts the other value from this value. */
    @InlineOnly
    inline operator fun minus(other: UInt): UInt = this.toUInt().minus(other)

    /** Subtracts the other value from this value. */
    @InlineOnly
    inline operator fun minus(other: UShort): UInt = this.toUInt().minus(other.toUInt())

    /** Subtracts the other value from this value. */
    @InlineOnly
    inline operator fun minus(other: UByte): UInt = this.toUInt().minus(other.toUInt())

    /** Multiplies this value by the other value. */
    @InlineOnly
    inline operator fun times(other: ULong): ULong = this.toULong().times(other)

    /** Multiplies this value by the other value. */
    @InlineOnly
    inline operator fun times(other: UInt): UInt = this.toUInt().times(other)

    /** Multiplies this value by the other value. */
    @InlineOnly
    inline operator fun times(other: UShort): UInt = this.toUInt().times(other.toUInt())

    /** Multiplies this value by the other value. */
    @InlineOnly
    inline operator fun times(other: UByte): UInt = this.toUInt().times(other.toUInt())

    /** Divides this value by the other value, truncating the result to an integer. */
    @InlineOnly
    inline operator fun div(other: ULong): ULong = this.toULong().div(other)

    /** Divides this value by the other value, truncating the result to an integer. */
    @InlineOnly
    inline operator fun div(other: UInt): UInt = this.toUInt().div(other)

    /** Divides this value by the other value, truncating the result to an integer. */
    @InlineOnly
    inline operator fun div(other: UShort): UInt = this.toUInt().div(other.toUInt())

    /** Divides this value by the other value, truncating the result to an integer. */
    @InlineOnly
    inline operator fun div(other: UByte): UInt = this.toUInt().div(other.toUInt())

    /** Calculates the remainder of truncating division of this value by the other value. */
    @InlineOnly
    inline operator fun rem(other: ULong): ULong = this.toULong().rem(other)

    /** Calculates the remainder of truncating division of this value by the other value. */
    @InlineOnly
    inline operator fun rem(other: UInt): UInt = this.toUInt().rem(other)

    /** Calculates the remainder of truncating division of this value by the other value. */
    @InlineOnly
    inline operator fun rem(other: UShort): UInt = this.toUInt().rem(other.toUInt())

    /** Calculates the remainder of truncating division of this value by the other value. */
    @InlineOnly
    inline operator fun rem(other: UByte): UInt = this.toUInt().rem(other.toUInt())

    /** Divides this value by the other value, flooring the result; for unsigned values this equals [div]. */
    @InlineOnly
    inline fun floorDiv(other: ULong): ULong = this.toULong().div(other)

    /** Divides this value by the other value, flooring the result; for unsigned values this equals [div]. */
    @InlineOnly
    inline fun floorDiv(other: UInt): UInt = this.toUInt().div(other)

    /** Divides this value by the other value, flooring the result; for unsigned values this equals [div]. */
    @InlineOnly
    inline fun floorDiv(other: UShort): UInt = this.toUInt().div(other.toUInt())

    /** Divides this value by the other value, flooring the result; for unsigned values this equals [div]. */
    @InlineOnly
    inline fun floorDiv(other: UByte): UInt = this.toUInt().div(other.toUInt())

    /** Calculates the remainder of flooring division of this value by the other value. */
    @InlineOnly
    inline fun mod(other: ULong): ULong = this.toULong().rem(other)

    /** Calculates the remainder of flooring division of this value by the other value. */
    @InlineOnly
    inline fun mod(other: UInt): UInt = this.toUInt().rem(other)

    /** Calculates the remainder of flooring division of this value by the other value. */
    @InlineOnly
    inline fun mod(other: UShort): UShort = this.toUInt().rem(other.toUInt()).toUShort()

    /** Calculates the remainder of flooring division of this value by the other value. */
    @InlineOnly
    inline fun mod(other: UByte): UByte = this.toUInt().rem(other.toUInt()).toUByte()

    /** Creates a range from this value to the specified [other] value. */
    @InlineOnly
    inline operator fun rangeTo(other: UShort): UIntRange = UIntRange(this.toUInt(), other.toUInt())

    /**
     * The sum is computed as Int and cut back to 16 bits, so MAX_VALUE + 1 wraps to 0 instead of
     * failing.
     */
    @InlineOnly
    operator inline fun inc(): UShort = UShort((data + 1).toShort())

    /**
     * 0 - 1 gives Int -1, which truncates to all bits set, so MIN_VALUE wraps to MAX_VALUE.
     */
    @InlineOnly
    operator inline fun dec(): UShort = UShort((data - 1).toShort())

    // endregion

    // region Bit operations

    @InlineOnly
    infix inline fun and(other: UShort): UShort = UShort(this.data and other.data)

    /**
     * Bitwise operations work on the raw bits, so the sign of the stored Short has no effect.
     */
    @InlineOnly
    infix inline fun or(other: UShort): UShort = UShort(this.data or other.data)

    /**
     * Equal operands give MIN_VALUE.
     */
    @InlineOnly
    infix inline fun xor(other: UShort): UShort = UShort(this.data xor other.data)

    /**
     * Flips all 16 bits; for example, inv of MIN_VALUE is MAX_VALUE.
     */
    @InlineOnly
    inline fun inv(): UShort = UShort(data.inv())

    // endregion

    // region Type conversions

    /** Converts this value to Byte, keeping its lowest 8 bits. */
    @InlineOnly
    inline fun toByte(): Byte = this.data.toByte()

    /** Converts this value to Short, keeping its bits. */
    @InlineOnly
    inline fun toShort(): Short = this.data

    /** Reints the [data] value of type [Short] to represent an unsigned [Short] */
    @InlineOnly
    inline fun toUShort(): UShort = this

    /** Extends the [data] bits and reints them to represent an unsigned [Int] */
    @InlineOnly
    inline fun toUInt(): UInt = UInt(this.data.toInt() and 0xFFFF)

    /** Extends the [data] bits and reints them to represent an unsigned [Long] */
    @InlineOnly
    inline fun toULong(): ULong = ULong(this.data.toLong() and 0xFFFF)

    /** Converts this value to UByte, keeping its lowest 8 bits. */
    @InlineOnly
    inline fun toUByte(): UByte = UByte(this.data.toByte())

    /** Extends and converts the value of the [data] to decimal Int */
    @InlineOnly
    inline fun toInt(): Int = this.data.toInt() and 0xFFFF

    /** Extends and converts the value of the [data] to decimal Long */
    @InlineOnly
    inline fun toLong(): Long = (this.data.toLong()) and 0xFFFF

    /** Extends and converts the value of the [data] to decimal Float. */
    @InlineOnly
    inline fun toFloat(): Float = this.data.toInt().and(0xFFFF).toFloat()

    /** Extends and converts the value of the [data] to decimal Double */
    @InlineOnly
    inline fun toDouble(): Double = this.data.toInt().and(0xFFFF).toDouble()

    // endregion

    override fun toString(): String = toInt().toString() // Int is needed to avoid infinite recursion
}
