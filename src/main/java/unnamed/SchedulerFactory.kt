/*
 * Builds coroutine dispatchers backed by scheduled thread pools of daemon threads, which do not
 * keep the JVM alive. The single-thread variant calls the pool builder with one thread.
 */
package unnamed

import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

@kotlinx.coroutines.DelicateCoroutinesApi
fun newScheduler(nThreads: Int, name: String): ExecutorCoroutineDispatcher {
    require(nThreads >= 1) { "Expected at least one thread, but $nThreads specified" }
    val threadCounter = AtomicInteger()
    return Executors.newScheduledThreadPool(nThreads) {
        // With one thread the name is used as is; otherwise threads are numbered from 1, for
        // example io-1 and io-2.
        Thread(it, if (nThreads == 1) name else name + "-" + threadCounter.incrementAndGet())
            .apply { isDaemon = true }
    }.asCoroutineDispatcher()
}

@kotlinx.coroutines.DelicateCoroutinesApi
fun newSingleThreadScheduler(name: String): ExecutorCoroutineDispatcher {
    return newScheduler(1, name)
}
