/*
 * Connects a Future to coroutine lifecycles by registering a handler that wraps it, either on a
 * Job's completion or on a continuation's cancellation.
 */
package unnamed

import java.util.concurrent.Future
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

@kotlinx.coroutines.InternalCoroutinesApi
fun Job.toFlowFromFuture(future: Future<*>): DisposableHandle {
    // The returned handle can unregister the handler.
    return invokeOnCompletion(CancelFutureOnCompletion(future))
}

fun CancellableContinuation<*>.attachFuture(future: Future<*>) {
    invokeOnCancellation(CancelFutureOnCancel(future))
}
