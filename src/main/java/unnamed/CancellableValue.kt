package unnamed

/**
 * A resumed value that carries the handler to call if the continuation is cancelled before the
 * value is delivered (built by toResultWithCancel).
 */
internal data class CancellableValue(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit
)
