/*
 * Disposes the wrapped handle each time invoke runs, ignoring the passed throwable.
 */
package unnamed

private class DisposeOnCancel(private val handle: kotlinx.coroutines.DisposableHandle) : SharingCoroutineScope() {
    override fun invoke(e: Throwable?) = handle.dispose()
    override fun toString(): String = "DisposeOnCancel[$handle]"
}
