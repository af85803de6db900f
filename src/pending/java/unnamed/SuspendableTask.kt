/*
 * Runs as a task that resumes the delegate continuation with a taken state, inside the
 * continuation's thread context. It chooses cancellation, failure or success for that resume.
 * Afterwards it always calls taskContext.afterTask. A throwable from the resume step or from
 * afterTask is reported as a fatal error through handleCoroutineException. Subclasses supply
 * delegate and takeState and may override how a state is turned into a result.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException

abstract class SuspendableTask<T> constructor(
    @JvmField public var resumeMode: Int
) : ResponseData() {

    /**
     * Reports an exception thrown while running this task. The exception thrown
     * while finishing the task is added to it as suppressed, or reported alone.
     */
    fun handleFatalException(exception: Throwable?, fallback: Throwable?) {
        if (exception === null && fallback == null) return
        if (exception !== null && fallback !== null) {
            exception.addSuppressed(fallback)
        }
        // Reached only when at least one is non-null, so when exception is null, fallback is not.
        val finalException = exception ?: fallback!!
        val errorMessage = "Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers"
        handleCoroutineException(delegate.context, FatalWrapperError(errorMessage, finalException))
    }

    final override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            // If the delegate is not a DispatchedContinuation, this cast throws, and the outer
            // catch reports the error as fatal.
            val delegate = delegate as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val countOrElement = delegate.countOrElement
            val context = continuation.context
            // Installs the context's thread elements and keeps the old value so the finally block
            // can put it back.
            val oldValue = updateThreadContext(context, countOrElement)
            val undispatchedCompletion =
                if (oldValue !== NO_THREAD_ELEMENTS) {
                    continuation.updateUndispatchedCompletion(context, oldValue)
                } else {
                    null
                }
            try {
                val state = takeState()
                val exception = getExceptionalResult(state)
                // An exceptional result takes precedence over cancellation
                val job =
                    if (exception == null && resumeMode.isCancellableMode) continuation.context[Job] else null
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    // The subclass sees the taken state first, then the continuation resumes with
                    // the job's CancellationException.
                    onCancellation(state, cause)
                    continuation.resumeWith(Result.failure(cause))
                } else if (exception != null) {
                    continuation.resumeWith(Result.failure(exception))
                } else {
                    continuation.resumeWith(Result.success(getSuccessfulResult(state)))
                }
            } finally {
                // Restores the thread context when there is no undispatched completion, or when
                // clearThreadContext returns true.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // afterTask runs whatever happened above. Its own failure is captured and passed as
            // the fallback instead of escaping run.
            val result = runCatching { taskContext.afterTask() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }

    /**
     * Invoked with the taken state when the job was cancelled before the delegate was resumed.
     */
    open fun onCancellation(takenState: Any?, cause: Throwable) {}

    @Suppress("UNCHECKED_CAST")
    open fun <R> getSuccessfulResult(state: Any?): R = state as R

    open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? CompletedExceptionally)?.cause

    /**
     * Continuation resumed by this task; expected to be a [DispatchedContinuation].
     */
   public abstract val delegate: Continuation<T>

    /**
     * Takes the state the delegate is resumed with.
     */
    public abstract fun takeState(): Any?


}
