/*
 * Runs blocks on an underlying dispatcher while capping how many of its own workers run at once.
 * Every block goes into a shared queue. dispatch and dispatchYield then claim a worker slot under
 * the lock and, if one is free, submit this object as the Runnable. A worker drains the queue and
 * frees its slot only after finding the queue empty under the lock. Delay calls go to the wrapped
 * dispatcher's Delay, or to the default one when it has none.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.LockFreeTaskQueue
import kotlinx.coroutines.internal.checkParallelism
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@OptIn(InternalCoroutinesApi::class)
class LimitedParallelismDispatcher(
    private val dispatcher: CoroutineDispatcher,
    private val parallelism: Int
) : CoroutineDispatcher(), Runnable, Delay {

    @Volatile
    private var runningWorkers = 0
    private val delayDelegate: Delay = dispatcher as? Delay ?: DefaultDelay

    /**
     * Several workers may poll at the same time, so the queue is built for more than one consumer.
     */
    private val taskQueue = LockFreeTaskQueue<Runnable>(singleConsumer = false)

    // Guards changes of runningWorkers
    private val lock = Any()

    private fun enqueueTask(
        block: Runnable
    ): Boolean {
        taskQueue.addLast(block)
        // Returning true means the limit is already reached, so the caller starts no worker and
        // leaves the task queued for a running worker.
        return runningWorkers >= parallelism
    }

    // Queues the block and starts a new worker only while fewer than [parallelism] are running
    private inline fun dispatchInternal(
        block: Runnable,
        dispatch: () -> Unit
    ) {
        if (enqueueTask(block)) return
        // The volatile read in enqueueTask is only a hint. The count is checked again under the
        // lock so two callers cannot both take the last slot.
        if (!tryAcquireWorker()) return
        dispatch()
    }

    private fun tryAcquireWorker(): Boolean {
        synchronized(lock) {
            if (runningWorkers < parallelism) {
                runningWorkers++
                return true
            }
        }
        return false
    }

    override fun dispatch(
        context: CoroutineContext,
        block: Runnable
    ) {
        dispatchInternal(block) {
            dispatcher.dispatch(this, this)
        }
    }

    @InternalCoroutinesApi
    override fun dispatchYield(
        context: CoroutineContext,
        block: Runnable
    ) {
        dispatchInternal(block) {
            dispatcher.dispatchYield(this, this)
        }
    }

    @ExperimentalCoroutinesApi
    override fun limitedParallelism(
        parallelism: Int
    ): CoroutineDispatcher {
        parallelism.checkParallelism()
        // A cap equal to or above this one adds no restriction, so this dispatcher is returned
        // unchanged.
        if (parallelism >= this.parallelism) return this
        return super.limitedParallelism(parallelism, null)
    }

    override fun run() {
        while (true) {
            var fairnessCounter = 0
            while (true) {
                val task = taskQueue.removeFirstOrNull() ?: break
                try {
                    task.run()
                } catch (e: Throwable) {
                    handleCoroutineException(EmptyCoroutineContext, e)
                }
                // Hand the thread back periodically so other work on the underlying dispatcher can run
                if (++fairnessCounter >= 16 && dispatcher.isDispatchNeeded(this)) {
                    dispatcher.dispatch(this, this)
                    return
                }
            }
            // The worker releases its slot and reclaims it if tasks arrived meanwhile. Because the
            // size is checked under the lock, a task queued by a caller that saw the limit reached
            // is still picked up.
            synchronized(lock) {
                runningWorkers--
                if (taskQueue.size == 0) return
                runningWorkers++
            }
        }
    }

    @Deprecated(
        level = DeprecationLevel.ERROR,
        message = "Deprecated without replacement as an internal method never intended for public use"
    )
    override suspend fun delay(
        time: Long
    ) {
        @Suppress("DEPRECATION_ERROR")
        delayDelegate.delay(time)
    }

    override fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext
    ): DisposableHandle {
        return delayDelegate.invokeOnTimeout(timeMillis, block, context)
    }

    override fun scheduleResumeAfterDelay(
        timeMillis: Long,
        continuation: CancellableContinuation<Unit>
    ) {
        delayDelegate.scheduleResumeAfterDelay(timeMillis, continuation)
    }
}
