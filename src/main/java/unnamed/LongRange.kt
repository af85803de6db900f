package unnamed

/**
 * A range of values of type `Long`.
 */
public class LongRange(start: Long, endInclusive: Long) : LongProgression(start, endInclusive, 1L), ClosedRange<Long> {
    /**
     * The minimum value in the range.
     */
    public override val start: Long get() = first

    /**
     * The maximum value in the range.
     */
    public override val endInclusive: Long get() = last

    /**
     * Checks if the specified [value] belongs to the range.
     */
    override operator fun contains(value: Long): Boolean = first <= value && value <= last

    /**
     * A range is empty when start exceeds end, e.g. LongRange(1, 0), which is EMPTY.
     */
    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal whatever their bounds, so hashCode gives -1 for every empty one
     * to stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is LongRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()

    override fun toString(): String = "$first..$last"

    public companion object {
        /** An empty range of values of type Long. */
        public val EMPTY: LongRange = LongRange(1, 0)
    }
}
