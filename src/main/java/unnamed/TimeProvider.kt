package unnamed

import kotlin.time.Duration

/**
 * The clocks that session timing reads; [SystemTimeSource] reads the system's.
 */
interface TimeProvider {
    fun elapsedNanos(): Duration

    fun currentMicros(): Long
}
