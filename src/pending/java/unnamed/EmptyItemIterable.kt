package unnamed

/**
 * Shared empty source. drop and take return itself for any n, so nothing is ever yielded.
 */
private object EmptyItemIterable : IndexedSource, LimitableFlow {
    override fun iterator(): Iterator<UiPollItem> = EmptyIterator
    override fun drop(n: Int): EmptyItemIterable = this
    override fun take(n: Int): EmptyItemIterable = this
}
