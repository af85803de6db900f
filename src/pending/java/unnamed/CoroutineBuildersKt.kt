package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

/**
 * These wrappers pass their arguments through unchanged; the default context and start apply only
 * when callers omit them.
 */
fun <T> async(
    scope: Delegating,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: BarChangeCallback<Delegating, Continuation<T>, Any?>,
): Deferred<T> {
    return scope.async(context, start, block)
}

suspend fun <T> awaitAsync(
    dispatcher: TaskDispatcher,
    block: BarChangeCallback<Delegating, Continuation<T>, Any?>,
): T {
    return withDispatcher(dispatcher, block)
}

fun launch(
    scope: Delegating,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: BarChangeCallback<Delegating, Continuation<Unit>, Any?>,
): Job {
    return scope.launch(context, start, block)
}

/**
 * Declared to throw InterruptedException, so Java callers must handle it.
 */
@Throws(InterruptedException::class)
fun <T> runBlocking(
    context: CoroutineContext = EmptyCoroutineContext,
    block: BarChangeCallback<Delegating, Continuation<T>, Any?>,
): T {
    return runBlockingIn(context, block)
}

suspend fun <T> runBlockingAwait(
    context: CoroutineContext,
    block: BarChangeCallback<Delegating, Continuation<T>, Any?>,
): T {
    return withContext(context, block)
}
