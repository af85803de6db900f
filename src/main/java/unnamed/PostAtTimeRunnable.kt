/*
 * A Runnable that runs the given lambda; postAtTime wraps actions in it.
 */
package unnamed

class PostAtTimeRunnable(
    private val action: () -> Unit
) : Runnable {
    override fun run() = action()
}
