/*
 * Base for coroutine event loops bound to one thread, built on kotlinx.coroutines internals, hence
 * the suppressed visibility errors. Subclasses supply the thread, which unpark wakes when called
 * from other threads.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.concurrent.locks.LockSupport

internal abstract class ThreadEventLoop : kotlinx.coroutines.EventLoop() {
    protected abstract val thread: Thread

    /**
     * Unparks this event loop's [thread] unless called from it.
     */
    protected fun unpark() {
        val thread = thread
        if (Thread.currentThread() !== thread) LockSupport.unpark(thread)
    }

    protected open fun scheduleResumeAfterDelay(timeMillis: Long, continuation: kotlinx.coroutines.EventLoopImplBase.DelayedTask) {
        kotlinx.coroutines.DefaultExecutor.schedule(System.nanoTime(), continuation)
    }
}
