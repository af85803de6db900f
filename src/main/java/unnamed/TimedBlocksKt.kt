package unnamed

import kotlin.time.Duration
import kotlin.time.TimeSource

/**
 * Executes the given function [block] and returns the elapsed time of execution of the block of code.
 */
@kotlin.time.ExperimentalTime
@SinceKotlin("1.3")
inline fun measureTime(block: () -> Unit): Duration {
    // The mark is taken right before block, so only its run time is counted.
    val timeSource = TimeSource.Monotonic
    val mark = timeSource.markNow()
    // If block throws, the exception propagates and no duration is returned.
    block()
    // Elapsed time is read from the same TimeSource.Monotonic source that produced the mark.
    return mark.elapsedNow()
}

/**
 * Executes the given function [block] and returns the elapsed time of execution of the block of code,
 * measured from a mark taken on this time source before the block runs.
 */
@SinceKotlin("1.7")
@kotlin.time.ExperimentalTime
inline fun TimeSource.Monotonic.measureTimeWithMark(block: () -> Unit): Duration {
    val timeSource = markNow()
    block()
    return timeSource.elapsedNow()
}

/**
 * Executes the given function [block] and returns the elapsed time of execution of the block of code,
 * measured from a mark taken on this time source before the block runs.
 */
@SinceKotlin("1.3")
@kotlin.time.ExperimentalTime
inline fun TimeSource.measureTimeWithSource(block: () -> Unit): Duration {
    val timeMark = markNow()
    block()
    return timeMark.elapsedNow()
}

/**
 * Executes the given function [block] and returns the elapsed time of execution of the block of code along with
 * its result.
 */
@kotlin.time.ExperimentalTime
@SinceKotlin("1.3")
inline fun <T> measureTimedValue(block: () -> T): TimedValue<T> {
    val timeSource = TimeSource.Monotonic
    val mark = timeSource.markNow()
    // The result is stored before the elapsed time is read, so both come from the same run.
    val result = block()
    return TimedValue(result, mark.elapsedNow())
}

/**
 * Executes the given function [block] and returns the elapsed time of execution of the block of code along with
 * its result, measured from a mark taken on this time source before the block runs.
 */
@kotlin.time.ExperimentalTime
@SinceKotlin("1.7")
inline fun <T> TimeSource.Monotonic.measureTimedValueWithMark(block: () -> T): TimedValue<T> {
    val timeSource = markNow()
    val result = block()
    return TimedValue(result, timeSource.elapsedNow())
}

/**
 * Executes the given function [block] and returns the elapsed time of execution of the block of code along with
 * its result, measured from a mark taken on this time source before the block runs.
 */
@kotlin.time.ExperimentalTime
@SinceKotlin("1.3")
inline fun <T> TimeSource.measureTimedValueWithSource(block: () -> T): TimedValue<T> {
    val timeMark = markNow()
    // If block throws, no TimedValue is built.
    val result = block()
    return TimedValue(result, timeMark.elapsedNow())
}
