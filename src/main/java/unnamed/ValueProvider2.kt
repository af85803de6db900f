package unnamed

/**
 * Adds a direct getter returning R on top of ValueProvider.
 */
interface ValueProvider2<R> : Function<R> {
    fun getValue(): R
}
