/*
 * Holds shared marker symbols for an event loop's task queue, exposed through getters, plus
 * millisecond and nanosecond conversions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.internal.Symbol
internal fun getClosedEmptySymbol(): Symbol = closedEmptySymbol
internal fun getRemovedTaskSymbol(): Symbol = removedTaskSymbol

private val removedTaskSymbol = Symbol("REMOVED_TASK")
private val closedEmptySymbol = Symbol("CLOSED_EMPTY")

private const val STATE_IDLE = 0
private const val STATE_ACTIVE = 1
private const val STATE_DONE = 2

private const val NANOS_PER_MILLI = 1_000_000L
private const val MAX_MILLIS = Long.MAX_VALUE / 1_000_000L
private const val MAX_NANOS = Long.MAX_VALUE / 2L

/**
 * Integer division truncates, so 1,999,999 ns gives 1 ms.
 */
public fun nanosToMillis(timeNanos: Long): Long = timeNanos / NANOS_PER_MILLI

/**
 * Clamps instead of overflowing: zero or negative input gives 0, and input at or above MAX_MILLIS
 * gives Long.MAX_VALUE, while 5 ms gives 5,000,000 ns.
 */
public fun millisToNanosSafe(timeMillis: Long): Long = when {
    timeMillis <= 0L -> 0L
    timeMillis >= MAX_MILLIS -> Long.MAX_VALUE
    else -> timeMillis * NANOS_PER_MILLI
}
