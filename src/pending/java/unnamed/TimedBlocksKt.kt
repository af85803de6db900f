package unnamed

/**
 * Executes the given function [block] and returns the elapsed time of execution of the block of code.
 */
@kotlin.time.ExperimentalTime
@SinceKotlin("1.3")
inline fun measureTime(block: ValueProvider2<Unit>): Long {
    // The mark is taken right before block, so only its run time is counted.
    val timeSource = cd6.b
    val mark = timeSource.b()
    // If block throws, the exception propagates and no duration is returned.
    block()
    // Elapsed time is read from the same cd6.b source that produced the mark.
    return cd6.b.a.h(mark)
}

/**
 * Executes the given function [block] and returns the elapsed time of execution of the block of code,
 * measured from a mark taken on this time source before the block runs.
 */
@SinceKotlin("1.7")
@kotlin.time.ExperimentalTime
inline fun cd6.b.measureTimeWithMark(block: ValueProvider2<Unit>): Long {
    val timeSource = b()
    block()
    return cd6.b.a.h(timeSource)
}

/**
 * Executes the given function [block] and returns the elapsed time of execution of the block of code,
 * measured from a mark taken on this time source before the block runs.
 */
@SinceKotlin("1.3")
@kotlin.time.ExperimentalTime
inline fun cd6.measureTimeWithSource(block: ValueProvider2<Unit>): Long {
    val timeMark = a()
    block()
    return timeMark.c()
}

/**
 * Executes the given function [block] and returns the elapsed time of execution of the block of code along with
 * its result.
 */
@kotlin.time.ExperimentalTime
@SinceKotlin("1.3")
inline fun <T> measureTimedValue(block: ValueProvider2<T>): TimedValue<T> {
    val timeSource = cd6.b
    val mark = timeSource.b()
    // The result is stored before the elapsed time is read, so both come from the same run.
    val result = block()
    return TimedValue(result, cd6.b.a.h(mark))
}

/**
 * Executes the given function [block] and returns the elapsed time of execution of the block of code along with
 * its result, measured from a mark taken on this time source before the block runs.
 */
@kotlin.time.ExperimentalTime
@SinceKotlin("1.7")
inline fun <T> cd6.b.measureTimedValueWithMark(block: ValueProvider2<T>): TimedValue<T> {
    val timeSource = b()
    val result = block()
    return TimedValue(result, cd6.b.a.h(timeSource))
}

/**
 * Executes the given function [block] and returns the elapsed time of execution of the block of code along with
 * its result, measured from a mark taken on this time source before the block runs.
 */
@kotlin.time.ExperimentalTime
@SinceKotlin("1.3")
inline fun <T> cd6.measureTimedValueWithSource(block: ValueProvider2<T>): TimedValue<T> {
    val timeMark = a()
    // If block throws, no TimedValue is built.
    val result = block()
    return TimedValue(result, timeMark.c())
}
