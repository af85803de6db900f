/*
 * Implements a one-shot result holder as a Job. Calling offer completes it with a value, and
 * closeWith completes it exceptionally. Both receive and a select clause wait for that completion.
 */
package unnamed

private class ResultChannel<T>(parent: Job?): JobSupport(true), ResultChannelApi<T>, SelectClause1<T> {
  init {
    // Attach this job to its parent.
    initParentJob(parent)
  }

  /**
   * Cancelling this job completes it at once.
   */
  override val onCancelComplete: Boolean get() = true




  override suspend fun receive(): T = awaitInternal() as T

  override fun offer(value: T): Boolean = makeCompleting(value)

  override fun closeWith(exception: Throwable): Boolean = makeCompleting(CompletedExceptionally(exception))

  override fun <R> registerSelectClause1(select: SelectInstance<R>, block: suspend (T) -> R) {
    registerSelectClause1Internal(select, block)
  }

  override val completed: T get() = getCompletedInternal() as T

  override val channel: ResultChannelApi<T> get() = this
}
