/*
 * Node in a linked chain of ConcurrentSegment that holds a fixed-size array of atomically updated
 * slots, sized by SemaphoreSupport.maxSlots(). Callers read, swap, set or compare-and-set slots by
 * index; an index outside the array throws IndexOutOfBoundsException.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray

internal class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) :
    ConcurrentSegment<SemaphoreSegment>(id, prev, pointers) {
    private val slots = AtomicReferenceArray<Any?>(SemaphoreSupport.maxSlots())
    fun getSlot(index: Int): Any? = slots[index]
    fun getAndSetSlot(index: Int, value: Any?): Any? = slots.getAndSet(index, value)
    fun setSlot(index: Int, value: Any?) = slots.set(index, value)
    fun casSlot(index: Int, expected: Any?, value: Any?): Boolean = slots.compareAndSet(index, expected, value)
    override val maxSlots: Int
        get() = SemaphoreSupport.maxSlots()

    override fun toString(): String = "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"

    /** 슬롯을 취소 표시로 바꾸고 세그먼트에 알린다. */
    fun cancelSlot(index: Int) {
        // The slot already holds the cancel marker when incPointers runs.
        slots.set(index, SemaphoreSupport.cancelledMarker())
        incPointers()
    }
}
