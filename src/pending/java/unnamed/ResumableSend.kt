package unnamed

class ResumableSend<E>(
    pollResult: E,
    cont: SuspendedContinuation<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : ResumableSendBase<E>(pollResult, cont) {
    // A failed resume hands the element to onUndeliveredElement; its exceptions reach the caller
    override fun tryResumeSend(): Boolean = super.tryResumeSend().also { success -> if (!success) callUndeliveredElement() }
    /**
     * Forwards pollResult together with the continuation's context to the handler.
     */
    override fun callUndeliveredElement() = onUndeliveredElement.callUndeliveredElement(pollResult, cont.context)
}
