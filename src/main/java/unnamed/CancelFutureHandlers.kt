package unnamed

import java.util.concurrent.Future

/**
 * Completion handler of FutureBridge's toFlowFromFuture: cancels the future when the job ends
 * with a cause (failed or cancelled).
 */
internal class CancelFutureOnCompletion(private val future: Future<*>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause != null) future.cancel(false)
    }
}

/**
 * Cancellation handler of FutureBridge's attachFuture: cancels the future when the continuation
 * is cancelled.
 */
internal class CancelFutureOnCancel(private val future: Future<*>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause != null) future.cancel(false)
    }
}
