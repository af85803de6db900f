/*
 * Callback that disposes the wrapped handle whenever invoked, ignoring the given cause.
 */
package unnamed

class DisposeOnCompletion(
    private val handle: kotlinx.coroutines.DisposableHandle
) : ThrowableCallback() {
    fun disposeHandle(cause: Throwable?) {
        handle.dispose()
    }

    override fun invoke(cause: Throwable?) {
        disposeHandle(cause)
    }
}
