/*
 * Thin top-level wrappers over the kotlinx.coroutines builders. async and launch start work in the
 * given scope, awaitAsync and runBlockingAwait suspend the caller while the block runs in another
 * context, and runBlocking blocks the calling thread until the block finishes.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

fun <T> async(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T,
): Deferred<T> {
    return scope.async(context, start, block)
}

suspend fun <T> awaitAsync(
    dispatcher: CoroutineDispatcher,
    block: suspend CoroutineScope.() -> T,
): T {
    // Suspends until the block completes on the dispatcher, then returns its result to the caller.
    return withContext(dispatcher, block)
}

fun launch(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit,
): Job {
    return scope.launch(context, start, block)
}

@Throws(InterruptedException::class)
fun <T> runBlocking(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> T,
): T {
    // Fully qualified so the call reaches the library function instead of recursing into this
    // same-named wrapper.
    return kotlinx.coroutines.runBlocking(context, block)
}

suspend fun <T> runBlockingAwait(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T,
): T {
    return withContext(context, block)
}
