package unnamed

import java.util.concurrent.Executor

/**
 * Dispatches the Runnable directly on the thread calling one of the Executor.execute(Runnable) functions.
 */
internal object DirectExecutor: Executor {
    /**
     * Runs the task on the caller's thread before execute returns, so its exceptions reach that
     * caller.
     */
    override fun execute(runnable: Runnable) = runnable.run()
}
