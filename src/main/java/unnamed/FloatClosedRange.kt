/*
 * A closed range of Float values whose empty ranges all compare equal and share the hash -1.
 */
package unnamed

/**
 * A closed range of [Float] values.
 */
internal class FloatClosedRange(
    override val start: Float,
    override val endInclusive: Float
) : ClosedFloatingPointRange<Float> {

    override fun contains(value: Float): Boolean = value >= start && value <= endInclusive

    override fun lessThanOrEquals(a: Float, b: Float): Boolean = a <= b

    override fun equals(other: Any?): Boolean {
        return other is FloatClosedRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    }

    /**
     * Written as a negation so that a NaN in either bound makes the range empty, e.g. 1f..NaN
     * gives isEmpty() == true.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun toString(): String = "$start..$endInclusive"
}
