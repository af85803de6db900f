/*
 * On cancellation, tries to win the select and, only if it succeeds, completes it through owner()
 * with block.
 */
package unnamed

private class SelectClauseHandler<P, Q>(
  private val select: Selection<Q>,
  private val block: suspend (P) -> Q,
) : CompletionNode() {
  override fun onCancellation(cause: Throwable?) {
    if (select.trySelect()) {
      owner().completeSelect(select, block)
    }
  }
}
