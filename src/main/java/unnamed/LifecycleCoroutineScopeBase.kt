package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenResumed
import androidx.lifecycle.whenStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Subclasses supply the lifecycle. Every launch here uses this scope, so cancelling the scope
 * cancels these jobs.
 */
public abstract class LifecycleCoroutineScopeBase : CoroutineScope {
    public abstract val lifecycle: Lifecycle

    /**
     * Launches and immediately starts a new coroutine that will only run when the associated [Lifecycle] is
     * at least [Lifecycle.State.CREATED].
     *
     * @see whenCreated for details
     */
    public fun launchWhenCreated(block: suspend CoroutineScope.() -> Unit): Job {
        // The coroutine starts at once, and block runs through whenCreated, which holds it while
        // the lifecycle is below CREATED.
        return launch {
            lifecycle.whenCreated(block)
        }
    }

    /**
     * Launches and immediately starts a new coroutine that will only run when the associated [Lifecycle] is
     * at least [Lifecycle.State.STARTED].
     *
     * @see whenStarted for details
     */

    public fun launchWhenStarted(block: suspend CoroutineScope.() -> Unit): Job {
        return launch {
            // Same as launchWhenCreated, but block is held until the lifecycle is at least
            // STARTED.
            lifecycle.whenStarted(block)
        }
    }

    /**
     * Launches and immediately starts a new coroutine that will only run when the associated [Lifecycle] is
     * at least [Lifecycle.State.RESUMED].
     *
     * @see whenResumed for details.
     */
    public fun launchWhenResumed(block: suspend CoroutineScope.() -> Unit): Job {
        return launch {
            lifecycle.whenResumed(block)
        }
    }
}
