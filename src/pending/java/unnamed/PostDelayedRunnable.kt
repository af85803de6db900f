package unnamed

/**
 * Wraps the action so a Handler can post it as a Runnable.
 */
class PostDelayedRunnable(
    private val action: ValueProvider2<Unit>
) : Runnable {
    override fun run() = action()
}
