package unnamed

private class DisposeOnCancel(private val handle: DisposableHandle) : SharingCoroutineScope() {
    /**
     * Any notification, including a null cause, disposes the handle.
     */
    override fun handleError(e: Throwable?) = handle.dispose()
    override fun toString(): String = "DisposeOnCancel[$handle]"
}
