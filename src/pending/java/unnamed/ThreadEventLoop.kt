package unnamed

import java.util.concurrent.locks.LockSupport

abstract class ThreadEventLoop : EventLoopBase() {
    protected abstract val thread: Thread

    /**
     * Unparks this event loop's [thread] unless called from it, through the current [ThreadUnparker] when one is set.
     */
    protected fun unpark() {
        val thread = thread
        // This is skipped on the loop's own thread, which is not parked, because a stored permit
        // would end its next park early.
        if (Thread.currentThread() !== thread) ThreadUnparkers.current()?.unpark(thread) ?: LockSupport.unpark(thread)
    }

    protected open fun scheduleResumeAfterDelay(timeMillis: Long, continuation: DelayQueueEventLoop.ScheduledTask) {
        DelayScheduler.schedule(timeMillis, continuation)
    }
}
