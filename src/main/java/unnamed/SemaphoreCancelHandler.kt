/*
 * Callback bound to one slot index of a semaphore segment; invoking it with any throwable, or
 * null, cancels that slot.
 */
package unnamed

internal class SemaphoreCancelHandler(private val segment: SemaphoreSegment, private val index: Int) : SharingCoroutineScope() {
    override fun invoke( e : Throwable?) {
        segment.cancelSlot(index)
    }

    override fun toString(): String = "CancelSemaphoreAcquisitionHandler[$segment, $index]"
}
