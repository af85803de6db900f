package unnamed

import kotlinx.coroutines.Job

object DeferredFactory {

    @JvmStatic
    fun <T> create(parent: Job? = null): ResultCallback3<T> = ResultChannel<T>(parent)

    /**
     * Offers the value right after creation. This channel has no parent job.
     */
    @JvmStatic
    fun <T> completed(value: T): ResultCallback3<T> = ResultChannel<T>(null).apply {
        offer(value)
    }

    /**
     * A success holding null still goes through offer. Only a failure closes the channel.
     */
    @JvmStatic
    fun <T> ResultCallback3<T>.resumeResult(result: Result<T>) =
        when (val exception = result.exceptionOrNull()) {
            null -> {
                @Suppress("UNCHECKED_CAST")
                offer(result.getOrNull() as T)
            }
            else -> {
                closeWith(exception)
            }
        }
}
