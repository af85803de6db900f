@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal abstract class ConcurrentSegment<S : ConcurrentSegment<S>>(
    public val id: Long,
    prev: S?,
    pointers: Int
) : kotlinx.coroutines.internal.ConcurrentLinkedListNode<S>(prev) {
    // Upper bits hold the number of pointers, the lower 16 bits the number of cleaned slots.
    @Volatile
    private var cleanedAndPointers = pointers shl 16

    /**
     * Must stay below 65536, since the cleaned count has only the low 16 bits.
     */
    public abstract val maxSlots: Int

    // Increments the number of pointers to this segment.
    // Returns `false` without changing anything if this segment is logically removed.
    public fun tryIncPointers(): Boolean {
        var cur: Int
        // Adding 1 shl 16 bumps only the pointer count; the loop retries if another thread changed
        // the value.
        do {
            cur = cleanedAndPointers
            // A segment is logically removed when all slots are cleaned,
            // no pointers are left and it is not the tail.
            if (cur == maxSlots && !isTail) return false
        } while (!updater.compareAndSet(this, cur, cur + (1 shl 16)))
        return true
    }

    override val isRemoved: Boolean get() =
        cleanedAndPointers == maxSlots && !isTail

    // Decrements the number of pointers to this segment.
    // Returns `true` if this segment is logically removed afterwards.
    public fun tryDecPointers(): Boolean {
        // Example: one pointer and all slots cleaned is 65536 + maxSlots; subtracting 65536 leaves
        // maxSlots.
        val updated = updater.addAndGet(this, -(1 shl 16))
        // Only reports removal; unlike incPointers, it does not call remove() itself.
        return updated == maxSlots && !isTail
    }

    // Counts one more cleaned slot and removes the segment once it is logically removed.
    public fun incPointers() {
        val updated = updater.incrementAndGet(this)
        if (updated == maxSlots && !isTail) remove()
    }

    private companion object {
        private val updater = AtomicIntegerFieldUpdater.newUpdater(ConcurrentSegment::class.java, "cleanedAndPointers")
    }
}
