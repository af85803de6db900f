/*
 * Re-creates the async, launch and withContext coroutine builders on top of kotlinx.coroutines
 * internals, which the suppressions and opt-in make reachable. async and launch merge the given
 * context into the scope's context. They then pick a lazy or an already active coroutine object,
 * start it in the requested mode and return it as the Deferred or Job. withContext picks one of
 * three start paths by comparing the merged context with the caller's. The dispatcher
 * coroutineScope extension runs withContext with that dispatcher.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.intrinsics.startUndispatchedOrReturn
import kotlinx.coroutines.intrinsics.startCoroutineCancellable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive

private const val MODE_DEFAULT: Int = 0

private const val MODE_LAZY: Int = 1

private const val MODE_ATOMIC: Int = 2

public fun <T> CoroutineScope.async(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T,
): Deferred<T> {
    val newContext = newCoroutineContext(context)
    // With a lazy start the block is handed to the coroutine object itself; otherwise the
    // coroutine is created already active.
    val coroutine = if (start.isLazy)
        LazyDeferredCoroutine(newContext, block) else
        DeferredCoroutine<T>(newContext, active = true)
    // The coroutine is both the receiver of block and its completion, so the block's result or
    // failure completes the returned object.
    coroutine.start(start, coroutine, block)
    return coroutine
}

public fun CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit,
): Job {
    val newContext = newCoroutineContext(context)
    val coroutine = if (start.isLazy)
        LazyJobCoroutine(newContext, block) else
        StandaloneCoroutine(newContext, active = true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

public suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T {
    // The lambda returns the block's value directly when a fast path finishes without suspending.
    // Otherwise it returns the suspended marker, and uCont is resumed later.
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val oldContext = uCont.context
        val newContext = oldContext.newCoroutineContext(context)
        // always check for cancellation of new context
        newContext.ensureActive()
        // FAST PATH #1 -- new context is the same as the old one
        if (newContext === oldContext) {
            val coroutine = kotlinx.coroutines.internal.ScopeCoroutine(newContext, uCont)
            return@suspendCoroutineUninterceptedOrReturn coroutine.startUndispatchedOrReturn(coroutine, block)
        }
        // FAST PATH #2 -- the new dispatcher is the same as the old one (something else changed)
        if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
            // The interceptor is the same but other elements differ, so the block still runs on
            // this thread without dispatch. withCoroutineContext installs the new context's
            // thread-bound elements while it runs.
            val coroutine = kotlinx.coroutines.UndispatchedCoroutine(newContext, uCont)
            // There are changes in the context, so this thread needs to be updated
            withCoroutineContext(newContext, null) {
                return@suspendCoroutineUninterceptedOrReturn coroutine.startUndispatchedOrReturn(coroutine, block)
            }
        }
        // SLOW PATH -- use new dispatcher
        val coroutine = kotlinx.coroutines.DispatchedCoroutine(newContext, uCont)
        // The interceptor differs, so the block is dispatched. getResult returns the value if the
        // block has already finished, or the suspended marker otherwise.
        block.startCoroutineCancellable(coroutine, coroutine)
        coroutine.getResult()
    }
}

// Runs the block with this dispatcher as the context
public suspend inline fun <T> CoroutineDispatcher.coroutineScope(
    noinline block: suspend CoroutineScope.() -> T,
): T = withContext(this, block)
