package unnamed

class DisposeOnCompletion(
    private val handle: kotlinx.coroutines.DisposableHandle
) : ThrowableCallback() {
    fun Q0(cause: Throwable?) {
        handle.dispose()
    }

    /**
     * Invoking the handler disposes the handle; the cause is not used.
     */
    override fun invoke(cause: Throwable?) {
        Q0(cause)
    }
}
