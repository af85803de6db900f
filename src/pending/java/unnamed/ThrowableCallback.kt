package unnamed

/**
 * Subclasses supply handleError. The error passed in may be null.
 */
abstract class ThrowableCallback() : ListNode(), DatabaseBody<Throwable?, Unit> {
    abstract fun handleError(error: Throwable?)
}
