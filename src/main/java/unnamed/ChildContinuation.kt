/*
 * A job node that, once the parent job begins cancelling, cancels the child continuation with the
 * cause taken from that job.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.JobNode

internal class ChildContinuation(
    @JvmField val child: CancellableContinuationImpl<*>
) : JobNode() {
    /**
     * Returning true makes the node fire when cancelling starts, not only on completion.
     */
    override val onCancelling get() = true

    override fun invoke(e: Throwable?) {
        child.parentCancelled(child.getContinuationCancellationCause(job))
    }
}
