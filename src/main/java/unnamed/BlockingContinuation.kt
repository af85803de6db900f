/*
 * Lets a thread block until a coroutine resumes this continuation. resumeWith stores the result
 * and wakes waiters on the same monitor, and awaitResult then returns or rethrows the stored
 * failure.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class BlockingContinuation : Continuation<Unit> {
    var result: Result<Unit>? = null
    fun awaitResult() {
        // Block and wait
        synchronized(this) {
            // The loop rechecks result after every wakeup, so a spurious wakeup keeps waiting.
            while (true) {
                val r = result
                @Suppress("USELESS_CAST")
                if (r != null) return r.getOrThrow()
                (this as Object).wait()
            }
        }
    }

    override val context: CoroutineContext get() = EmptyCoroutineContext
    override fun resumeWith(result: Result<Unit>) {
        synchronized(this) {
            this.result = result
            (this as Object).notifyAll()
        }
    }
}
