/*
 * Helpers that build a CancellationException with a cause attached, and that add a suppressed
 * exception to any Throwable.
 */
package unnamed

import java.util.concurrent.CancellationException

public fun CancellationException(message: String?, cause: Throwable?): CancellationException {
    return CancellationException(message).apply { initCause(cause) }
}

public fun Throwable.addSuppressedException(exception: Throwable) {
    addSuppressed(exception)
}
