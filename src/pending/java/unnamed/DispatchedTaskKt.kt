/*
 * Resume-mode constants and the routine that hands a finished task's result to its continuation.
 * dispatch sends the task to the continuation's dispatcher, runs it in the thread's event loop
 * when no dispatch is needed, or resumes it directly. resume builds a success or failure result
 * from the taken state, and in the undispatched case wraps the call in the continuation's thread
 * context. The event-loop helpers count themselves as users of the loop and drain queued
 * unconfined work before they release it.
 */
package unnamed

const val MODE_ATOMIC_DEFAULT = 0

const val MODE_CANCELLABLE = 1

const val MODE_CANCELLABLE_REUSABLE = 2

const val MODE_UNDISPATCHED = 4

const val MODE_UNINITIALIZED = -1

@Suppress("NOTHING_TO_INLINE")
internal inline fun Int.isCancellableMode(): Boolean = this == MODE_CANCELLABLE || this == MODE_CANCELLABLE_REUSABLE

@Suppress("NOTHING_TO_INLINE")
internal inline fun Int.isReusableMode(): Boolean = this == MODE_CANCELLABLE_REUSABLE

internal fun <T> SuspendableTask<T>.dispatch(mode: Int) {
    val continuation = delegate
    val undispatched = mode == MODE_UNDISPATCHED
    // Direct dispatch is used only when both modes agree on cancellability; otherwise resume runs
    // on the current thread.
    if (!undispatched && continuation is DispatchedContinuation<*> && mode.isCancellableMode() == resumeMode.isCancellableMode()) {
        // dispatch directly using this instance's Runnable implementation
        val dispatcher = continuation.dispatcher
        val context = continuation.context
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            executeInEventLoop()
        }
    } else {
        resume(continuation, undispatched)
    }
}

@Suppress("UNCHECKED_CAST")
internal fun <T> SuspendableTask<T>.resume(continuation: Continuation<T>, undispatched: Boolean) {
    val state = takenState
    val exception = getExceptionalResult(state)
    val result = if (exception != null)
        Result.failure(exception)
    else
        Result.success(getSuccessfulResult(state))
    when {
        undispatched -> {
            // resume the wrapped continuation inside its own thread context
            val dispatched = continuation as DispatchedContinuation<T>
            val target = dispatched.continuation
            val countOrElement = dispatched.countOrElement
            val context = target.context
            val oldValue = updateThreadContext(context, countOrElement)
            val completion = if (oldValue !== NO_THREAD_ELEMENTS) {
                updateUndispatchedCompletion(target, context, oldValue)
            } else {
                null
            }
            try {
                dispatched.continuation.resumeWith(result)
            } finally {
                // The thread context is restored only when there is no completion record or its
                // clearThreadContext returns true.
                if (completion == null || completion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        }
        else -> continuation.resumeWith(result)
    }
}

private fun <T> SuspendableTask<T>.executeInEventLoop() {
    val eventLoop = ThreadEventLoopHolder.getOrCreate()
    // If an unconfined loop is already running on this thread, the task is queued there instead of
    // nesting.
    if (eventLoop.isUnconfinedLoopActive()) {
        eventLoop.dispatchUnconfined(this)
    } else {
        eventLoop.incrementUseCount(true)
        try {
            resume(delegate, true)
            // Processes queued unconfined events until none remain.
            while (eventLoop.processUnconfinedEvent()) { }
        } catch (e: Throwable) {
            // Any throwable from the resume or the drain goes to the task's fatal handler instead
            // of the caller.
            handleFatalException(e, null)
        } finally {
            eventLoop.decrementUseCount(true)
        }
    }
}

internal fun runUnconfinedLoop(
    task: SuspendableTask<*>,
    eventLoop: EventLoop,
    block: Function0<Unit>
) {
    eventLoop.incrementUseCount(true)
    try {
        block()
        while (eventLoop.processUnconfinedEvent()) { }
    } catch (e: Throwable) {
        task.handleFatalException(e, null)
    } finally {
        eventLoop.decrementUseCount(true)
    }
}

public fun resumeWithException(ks: Continuation<*>, e: Throwable) {
    ks.resumeWith(Result.failure(e))
}
