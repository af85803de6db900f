@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.systemProp

/**
 * Slot count and cancelled-slot marker of the semaphore segments (SemaphoreSegment); the library
 * keeps both private to its own semaphore.
 */
internal object SemaphoreSupport {
    private val segmentSize = systemProp("kotlinx.coroutines.semaphore.segmentSize", 16)
    private val cancelled = Symbol("CANCELLED")

    fun maxSlots(): Int = segmentSize

    fun cancelledMarker(): Symbol = cancelled
}
