package unnamed

import androidx.window.layout.WindowInfoRepository
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.WindowMetrics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * All WindowInfoRepository members go straight to repository; this class only adds a listener API
 * over its flows.
 */
internal class WindowInfoRepositoryAdapter(
    private val repository: WindowInfoRepository
) : WindowInfoRepository
by repository {
    private val lock = ReentrantLock()
    private val listeners = mutableMapOf<Consumer<*>, Job>()

    private fun <T> launchCollector(
        executor: Executor,
        consumer: Consumer<T>,
        flow: Flow<T>
    ) {
        // Check and insert happen under one lock, so concurrent adds of the same consumer start
        // only one collection.
        lock.withLock {
            // If we are already collecting, then do nothing.
            if (listeners[consumer] != null) return@withLock
            // Each consumer gets its own scope, so accept always runs on its executor and
            // cancelling one job leaves others running.
            val scope = CoroutineScope(executor.asCoroutineDispatcher())
            listeners[consumer] = scope.launch {
                flow.collect {
                    consumer.accept(it)
                }
            }
        }
    }

    private fun removeCollector(consumer: Consumer<*>) {
        lock.withLock {
            // Removing an unknown consumer does nothing.
            listeners[consumer]?.cancel()
            listeners.remove(consumer)
        }
    }

    /**
     * Adds a listener interested in receiving updates to [WindowMetrics]
     * @param executor The executor to post updates on.
     * @param consumer A java consumer interested in consuming [WindowMetrics] updates.
     */
    fun addWindowMetricsListener(
        executor: Executor,
        consumer: Consumer<WindowMetrics>
    ) {
        launchCollector(executor, consumer, repository.currentWindowMetrics)
    }

    /**
     * Adds a listener interested in receiving updates to [WindowLayoutInfo]
     * @param executor The executor to post updates on.
     * @param consumer A java consumer interested in consuming [WindowLayoutInfo] updates.
     */
    fun addWindowLayoutInfoListener(
        executor: Executor,
        consumer: Consumer<WindowLayoutInfo>
    ) {
        launchCollector(executor, consumer, repository.windowLayoutInfo)
    }

    /**
     * Removes a listener interested in receiving updates to [WindowMetrics].
     * @param consumer The [Consumer] to remove.
     */
    fun removeWindowMetricsListener(consumer: Consumer<WindowMetrics>) {
        removeCollector(consumer)
    }

    fun removeWindowLayoutInfoListener(consumer: Consumer<WindowLayoutInfo>) {
        removeCollector(consumer)
    }
}
