package unnamed

/**
 * [RuntimeException] that wraps an exception that was caught.
 *
 * @param message A detailed message
 * @param cause The exception that was caught
 */
class WrappedException(message: String, cause: Throwable) : RuntimeException(message, cause)
