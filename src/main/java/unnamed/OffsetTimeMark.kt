/*
 * A TimeMark shifted by an offset: elapsed time subtracts it, and plus builds a new mark adding to
 * it.
 */
package unnamed

import kotlin.time.TimeMark
import kotlin.time.ExperimentalTime
import kotlin.time.Duration
@ExperimentalTime
private class OffsetTimeMark(val origin: TimeMark, val offset: Duration) : TimeMark {
    override fun elapsedNow(): Duration = origin.elapsedNow() - offset
    override fun plus(duration: Duration): TimeMark = OffsetTimeMark(origin, offset + duration)
}
