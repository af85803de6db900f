package unnamed

import kotlin.time.AbstractLongTimeSource
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime

/**
 * A [TimeSource] that measures a timeline which only progresses manually,
 * by explicitly requesting it to do so using the [plusAssign] operator.
 */
@ExperimentalTime
@SinceKotlin("1.3")
class TestTimeSource : AbstractLongTimeSource(DurationUnit.NANOSECONDS) {
    /**
     * Starts at 0 and changes only through plusAssign.
     */
    private var nanos: Long = 0

    /** Advances this time source by the duration specified by [duration].
     * @throws [IllegalStateException] if this [TestTimeSource] will overflow as the result of this operation. */
    operator fun plusAssign(duration: Duration) {
        val durationNs = duration.toLong(unit)
        // A result of MIN_VALUE or MAX_VALUE means toLong saturated, so the sum is done in Double
        // to detect overflow.
        nanos = if (durationNs == Long.MIN_VALUE || durationNs == Long.MAX_VALUE) {
            val result = nanos + duration.toDouble(unit)
            // Throw an exception if the sum does not fit into a Long.
            if (result > Long.MAX_VALUE || result < Long.MIN_VALUE) throwOverflow(duration)
            result.toLong()
        } else {
            // A normal addition, may overflow
            val result = nanos + durationNs
            // Check if this TestTimeSource will overflow.
            if ((durationNs xor nanos) >= 0 && (nanos xor result) < 0) throwOverflow(duration)
            result
        }

    }

    private fun throwOverflow(duration: Duration): Nothing {
        throw IllegalStateException("TestTimeSource will overflow if its reading ${nanos}ns is advanced by $duration.")
    }

    override fun read(): Long = nanos
}
