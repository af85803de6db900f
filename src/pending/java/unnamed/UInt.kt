/*
 * Unsigned 32-bit arithmetic kept in the bits of a signed Int. Addition, subtraction,
 * multiplication and bit operations reuse Int arithmetic, which wraps modulo 2^32 exactly as
 * unsigned math does. Widening to Long masks with 0xFFFFFFFF, so the top bit counts as 2^31
 * instead of a sign. Comparison, division and remainder are handed to the uint and ulong helper
 * functions, and for mixed widths the smaller operand is first lifted.
 */
package unnamed

/**
 * An unsigned 32-bit integer stored in an [Int].
 */
@JvmInline
value class UInt @PublishedApi internal constructor(@PublishedApi internal val data: Int) : Comparable<UInt> {

    companion object {
        /** Smallest value, zero. */
        const val MIN_VALUE: Int = 0

        /** Largest value, all 32 bits set. */
        const val MAX_VALUE: Int = -1

        /** Number of bytes used to store a value. */
        const val SIZE_BYTES: Int = 4

        /** Number of bits used to store a value. */
        const val SIZE_BITS: Int = 32
    }

    /**
     * Masking with 0xFF keeps the low 8 bits as unsigned, so a stored value of -1 compares as 255
     * rather than -1.
     */
    private inline operator fun compareTo(other: UByte): Int {
        return uintCompare(data, other.data.toInt() and 0xFF)
    }

    private inline operator fun compareTo(other: UShort): Int {
        return uintCompare(data, other.data.toInt() and 0xFFFF)
    }

    override operator fun compareTo(other: UInt): Int {
        return uintCompare(data, other.data)
    }

    private inline operator fun compareTo(other: ULong): Int {
        // The mask stops sign extension: data -1 widens to 4294967295L, not -1L, before the 64-bit
        // comparison.
        return ulongCompare(data.toLong() and 0xFFFFFFFFL, other.data)
    }

    private inline operator fun plus(other: UByte): UInt {
        return UInt(data + (other.data.toInt() and 0xFF))
    }

    private inline operator fun plus(other: UShort): UInt {
        return UInt(data + (other.data.toInt() and 0xFFFF))
    }

    /**
     * Int addition wraps the same way unsigned addition does: data -1 (all bits set) plus 1 gives
     * data 0.
     */
    private inline operator fun plus(other: UInt): UInt {
        return UInt(data + other.data)
    }

    /**
     * The result widens to ULong, and this value is lifted with the same mask used in
     * compareTo(ULong).
     */
    private inline operator fun plus(other: ULong): ULong {
        return ULong((data.toLong() and 0xFFFFFFFFL) + other.data)
    }

    private inline operator fun minus(other: UByte): UInt {
        return UInt(data - (other.data.toInt() and 0xFF))
    }

    private inline operator fun minus(other: UShort): UInt {
        return UInt(data - (other.data.toInt() and 0xFFFF))
    }

    /**
     * Subtraction wraps too: 0 minus 1 gives data -1, which reads as 4294967295.
     */
    private inline operator fun minus(other: UInt): UInt {
        return UInt(data - other.data)
    }

    private inline operator fun minus(other: ULong): ULong {
        return ULong((data.toLong() and 0xFFFFFFFFL) - other.data)
    }

    private inline operator fun times(other: UByte): UInt {
        return UInt(data * (other.data.toInt() and 0xFF))
    }

    private inline operator fun times(other: UShort): UInt {
        return UInt(data * (other.data.toInt() and 0xFFFF))
    }

    /**
     * The low 32 bits of a product are the same whether the operands are read as signed or
     * unsigned, so Int multiplication can be reused.
     */
    private inline operator fun times(other: UInt): UInt {
        return UInt(data * other.data)
    }

    private inline operator fun times(other: ULong): ULong {
        return ULong((data.toLong() and 0xFFFFFFFFL) * other.data)
    }

    /**
     * The UByte divisor is lifted to a UInt holding 0 to 255 before the shared unsigned division.
     */
    private inline operator fun div(other: UByte): UInt {
        return uintDivide(this, UInt(other.data.toInt() and 0xFF))
    }

    private inline operator fun div(other: UShort): UInt {
        return uintDivide(this, UInt(other.data.toInt() and 0xFFFF))
    }

    /**
     * Signed Int division would misread values at or above 2^31, so the division goes through
     * uintDivide instead.
     */
    private inline operator fun div(other: UInt): UInt {
        return uintDivide(this, other)
    }

    private inline operator fun div(other: ULong): ULong {
        return ulongDivide(ULong(data.toLong() and 0xFFFFFFFFL), other)
    }

    private inline operator fun rem(other: UByte): UInt {
        return uintRemainder(this, UInt(other.data.toInt() and 0xFF))
    }

    private inline operator fun rem(other: UShort): UInt {
        return uintRemainder(this, UInt(other.data.toInt() and 0xFFFF))
    }

    private inline operator fun rem(other: UInt): UInt {
        return uintRemainder(this, other)
    }

    private inline operator fun rem(other: ULong): ULong {
        return ulongRemainder(ULong(data.toLong() and 0xFFFFFFFFL), other)
    }

    private inline fun floorDiv(other: UByte): UInt {
        return uintDivide(this, UInt(other.data.toInt() and 0xFF))
    }

    private inline fun floorDiv(other: UShort): UInt {
        return uintDivide(this, UInt(other.data.toInt() and 0xFFFF))
    }

    /**
     * This makes the same call as div, because with no negative values floor division and
     * truncating division agree.
     */
    private inline fun floorDiv(other: UInt): UInt {
        return uintDivide(this, other)
    }

    private inline fun floorDiv(other: ULong): ULong {
        return ulongDivide(ULong(data.toLong() and 0xFFFFFFFFL), other)
    }

    // Remainder narrowed to the type of the divisor
    private inline fun mod(other: UByte): UByte {
        // toByte keeps the low 8 bits of the UInt remainder to build the UByte.
        return UByte(uintRemainder(this, UInt(other.data.toInt() and 0xFF)).data.toByte())
    }

    private inline fun mod(other: UShort): UShort {
        return UShort(uintRemainder(this, UInt(other.data.toInt() and 0xFFFF)).data.toShort())
    }

    private inline fun mod(other: UInt): UInt {
        return uintRemainder(this, other)
    }

    private inline fun mod(other: ULong): ULong {
        return ulongRemainder(ULong(data.toLong() and 0xFFFFFFFFL), other)
    }

    /**
     * This wraps: incrementing data -1, the largest value, gives 0.
     */
    private inline operator fun inc(): UInt {
        return UInt(data + 1)
    }

    private inline operator fun dec(): UInt {
        return UInt(data - 1)
    }

    private inline operator fun rangeTo(other: UInt): UIntRange {
        return UIntRange(this, other)
    }

    private inline infix fun shl(bitCount: Int): UInt {
        return UInt(data shl bitCount)
    }

    /**
     * ushr fills with zeros, so the top bit is never copied: data 0x80000000 shifted right by 1
     * gives 0x40000000.
     */
    private inline infix fun shr(bitCount: Int): UInt {
        return UInt(data ushr bitCount)
    }

    private inline infix fun and(other: UInt): UInt {
        return UInt(data and other.data)
    }

    private inline infix fun or(other: UInt): UInt {
        return UInt(data or other.data)
    }

    private inline infix fun xor(other: UInt): UInt {
        return UInt(data xor other.data)
    }

    private inline fun inv(): UInt {
        return UInt(data.inv())
    }

    /**
     * Keeps the low 8 bits, so data 0x1FF becomes byte -1.
     */
    private inline fun toByte(): Byte {
        return data.toByte()
    }

    private inline fun toShort(): Short {
        return data.toShort()
    }

    /**
     * Returns the raw bits, so values above Int.MAX_VALUE come back negative.
     */
    private inline fun toInt(): Int {
        return data
    }

    /**
     * Masked widening makes every value non-negative as a Long, from 0 to 4294967295.
     */
    private inline fun toLong(): Long {
        return data.toLong() and 0xFFFFFFFFL
    }

    private inline fun toUByte(): UByte {
        return UByte(data.toByte())
    }

    private inline fun toUShort(): UShort {
        return UShort(data.toShort())
    }

    private inline fun toUInt(): UInt {
        return this
    }

    private inline fun toULong(): ULong {
        return ULong(data.toLong() and 0xFFFFFFFFL)
    }

    private inline fun toFloat(): Float {
        return uintToDouble(data).toFloat()
    }

    private inline fun toDouble(): Double {
        return uintToDouble(data)
    }

    /**
     * Prints the unsigned value through a masked Long, so data -1 prints as 4294967295 instead of
     * -1.
     */
    override fun toString(): String {
        return (data.toLong() and 0xFFFFFFFFL).toString()
    }

}
