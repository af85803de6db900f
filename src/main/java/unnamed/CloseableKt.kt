package unnamed

/**
 * Closes this closeable, suppressing possible exception or error thrown by [AutoCloseable.close] function when
 * it's being closed due to some other [cause] exception occurred.
 * Does nothing if this closeable is `null`.
 * @param cause An exception being thrown, may be `null`. If it's `null`, this function is identical to `close`.
 */
public fun AutoCloseable?.closeFinally(cause: Throwable?): Unit = when {
    this == null -> Unit
    cause == null -> close()
    else -> try {
        close()
    } catch (closeException: Throwable) {
        // The close failure is attached to cause instead of thrown, so the original exception is
        // the one that propagates.
        cause.addSuppressed(closeException)
    }
}

/**
 * Runs [block] with this closeable and closes it afterwards, also when [block] throws.
 */
private inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
    val result = try {
        block(this)
    } catch (e: Throwable) {
        // Passing the exception makes a failing close add to it rather than replace it.
        this.closeFinally(e)
        throw e
    }
    // With no prior failure, an exception from close propagates normally.
    this.closeFinally(null)
    return result
}
