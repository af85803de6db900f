/*
 * Closed range of ULong values with step one, built on ULongProgression, whose first and last
 * serve as start and endInclusive. Every empty range (first greater than last) equals every other
 * empty range and hashes to -1; empty is the shared MAX_VALUE..0 instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
class ULongRange(
        start: ULong,
        endInclusive: ULong
) : ULongProgression(start, endInclusive, 1L), ClosedRange<ULong> {

    override val start: ULong
        get() = first

    companion object {
        val empty: ULongRange = ULongRange(ULong.MAX_VALUE, 0u)
    }

    override val endInclusive: ULong
        get() = last

    override fun isEmpty(): Boolean = first > last

    override operator fun contains(value: ULong): Boolean = first <= value && value <= last

    override fun equals(other: Any?): Boolean =
        other is ULongRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    /**
     * Each end is folded to 32 bits by xor with its upper half. Example: 1..2 hashes to 31 * 1 + 2
     * = 33.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else
            31 * (first xor (first shr 32)).toInt() +
                    (last xor (last shr 32)).toInt()

    override fun toString(): String =
        "$first..$last"
}
