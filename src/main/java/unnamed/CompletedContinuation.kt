@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.CancelHandler
import kotlinx.coroutines.CancellableContinuationImpl

private data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
){

    /**
     * Returns `true` when a cancel cause is set.
     */
    public fun hasCancelCause(): Boolean = cancelCause != null

    /**
     * Invokes [cancelHandler] and [onCancellation], when set, through the given continuation.
     */
    public fun CancellableContinuationImpl<*>.callCancelHandlers(cause: Throwable) {
        // cancelHandler runs before onCancellation, and each is skipped when null. As a member
        // extension, this needs a CompletedContinuation in scope.
        cancelHandler?.let { callCancelHandler(it, cause) }
        onCancellation?.let { callOnCancellation<Any?>({ c, _, _ -> it(c) }, cause, result) }
    }
}
