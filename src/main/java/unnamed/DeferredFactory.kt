package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

object DeferredFactory {

    @JvmStatic
    fun <T> create(parent: Job? = null): CompletableDeferred<T> = CompletableDeferred<T>(parent)

    /**
     * Completes with the value right after creation. This channel has no parent job.
     */
    @JvmStatic
    fun <T> completed(value: T): CompletableDeferred<T> = CompletableDeferred<T>(null).apply {
        complete(value)
    }

    /**
     * A success holding null still goes through complete. Only a failure closes the channel.
     */
    @JvmStatic
    fun <T> CompletableDeferred<T>.resumeResult(result: Result<T>) =
        when (val exception = result.exceptionOrNull()) {
            null -> {
                @Suppress("UNCHECKED_CAST")
                complete(result.getOrNull() as T)
            }
            else -> {
                completeExceptionally(exception)
            }
        }
}
