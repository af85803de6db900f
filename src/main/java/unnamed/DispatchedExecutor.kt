/*
 * Adapts a coroutine dispatcher to the Executor interface, handing each runnable to the dispatcher
 * with an empty coroutine context.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.Executor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Execution on top of coroutine [TaskDispatcher]
 */
internal class DispatchedExecutor(
    @JvmField val dispatcher: CoroutineDispatcher
) : Executor {
    override fun execute(runnable: Runnable) = dispatcher.dispatch(
            EmptyCoroutineContext,
            runnable
    )

    /**
     * Delegates to the dispatcher so logs show which one backs this executor.
     */
    override fun toString(): String = dispatcher.toString()
}
