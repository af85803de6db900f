/*
 * Supplies time from Android clocks: elapsedNanos gives time since boot as a millisecond-precision
 * Duration, and currentMicros multiplies wall-clock milliseconds by 1,000.
 */
package unnamed

import android.os.SystemClock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class SystemTimeSource : TimeProvider {
    companion object {
        private const val MICROS_PER_MILLI = 1_000L
    }

    override fun elapsedNanos(): Duration {
        return SystemClock.elapsedRealtime().milliseconds
    }

    override fun currentMicros(): Long {
        return System.currentTimeMillis() * MICROS_PER_MILLI
    }
}
