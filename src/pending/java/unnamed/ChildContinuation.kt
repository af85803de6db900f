package unnamed

class ChildContinuation(
    @JvmField val child: CancellableContinuation<*>
) : CancelHandler() {
    /**
     * Forwards the cancellation cause computed against the parent job to the child.
     */
    override fun onCancelled(e: Throwable?) {
        child.parentCancelled(child.cancellationCauseFor(parentJob()))
    }
}
