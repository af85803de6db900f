/*
 * Blocks comparing or subtracting two TimeMark values: both private helpers are deprecated at
 * ERROR level so any call fails to compile, and their bodies throw Error if reached anyway.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.time.TimeMark
@kotlin.time.ExperimentalTime
@kotlin.internal.InlineOnly
@Deprecated("Comparing one TimeMark to another is not a well defined operation because these time marks could have been obtained from the different time sources.", level = DeprecationLevel.ERROR)
@SinceKotlin("1.3")
private fun TimeMark.compareMarks(other: TimeMark): Int {
    throw Error("Operation is disallowed.")
}

@kotlin.time.ExperimentalTime
@kotlin.internal.InlineOnly
@Deprecated("Subtracting one TimeMark from another is not a well defined operation because these time marks could have been obtained from the different time sources.", level = DeprecationLevel.ERROR)
@SinceKotlin("1.3")
private fun TimeMark.minusMark(other: TimeMark): Long {
    throw Error("Operation is disallowed.")
}
