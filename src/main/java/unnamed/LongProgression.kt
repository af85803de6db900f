package unnamed

/**
 * A progression of values of type `Long`.
 */
public open class LongProgression
public constructor(
    start: Long,
    endInclusive: Long,
    step: Long
) : Iterable<Long> {
    init {
        if (step == 0L) throw IllegalArgumentException("Step must be non-zero.")
        // Negating Long.MIN_VALUE overflows to itself, and toString prints -step for descending
        // progressions.
        if (step == Long.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")
    }

    /**
     * The first element in the progression.
     */
    public val first: Long = start

    /**
     * The last element in the progression.
     */
    public val last: Long = kotlin.ranges.LongProgression.fromClosedRange(start, endInclusive, step).last

    /**
     * The step of the progression.
     */
    public val step: Long = step

    public override fun iterator(): LongIterator = LongProgressionIterator(first, last, step)

    /**
     * Checks if the progression is empty.
     *
     * Progression with a positive step is considered empty if its first element is greater than the last element.
     * Progression with a negative step is considered empty if its first element is less than the last element.
     */
    public open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    public override fun equals(other: Any?): Boolean =
        other is LongProgression && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last && step == other.step
            )

    // Every empty progression hashes to -1, which agrees with equals treating all empty
    // progressions as equal. Each Long folds to 32 bits via x xor (x ushr 32).
    public override fun hashCode(): Int = if (isEmpty()) -1 else (31 * (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))) + (step xor (step ushr 32))).toInt()

    // A descending progression prints a positive step, e.g. first 10, last 2, step -2 prints "10
    // downTo 2 step 2".
    public override fun toString(): String = if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"

    public companion object {
        /**
         * Creates LongProgression within the specified bounds of a closed range.
         *
         * The progression starts with the specified [rangeStart] value and proceeds with the specified [step] towards the [rangeEnd] value.
         */
        public fun fromClosedRange(rangeStart: Long, rangeEnd: Long, step: Long): LongProgression = LongProgression(rangeStart, rangeEnd, step)
    }
}
