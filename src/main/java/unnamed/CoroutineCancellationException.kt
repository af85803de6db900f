/*
 * A cancellation exception that remembers the job it refers to and can be copied by the coroutines
 * library, with each copy keeping that job.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CopyableThrowable
import kotlinx.coroutines.Job

class CoroutineCancellationException(message: String, coroutine: Job?) : CancellationException(message), CopyableThrowable<CoroutineCancellationException> {
    constructor(message: String) : this(message, null)

    /**
     * Transient, so the job is left out if the exception is serialized.
     */
    @Transient
    @JvmField
    public val coroutine: Job? = coroutine

    override fun createCopy(): CoroutineCancellationException {
        val copy = CoroutineCancellationException(message ?: "", coroutine)
        // Each copy's cause is the exception it was copied from.
        copy.initCause(this)
        return copy
    }
}
