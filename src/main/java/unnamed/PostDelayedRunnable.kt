package unnamed

/**
 * A Runnable that runs the given lambda; postDelayed wraps actions in it.
 */
class PostDelayedRunnable(
    private val action: () -> Unit
) : Runnable {
    override fun run() = action()
}
