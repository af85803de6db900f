package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

@Unstable
fun newScheduler(nThreads: Int, name: String): CloseableDispatcher {
    require(nThreads >= 1) { "Expected at least one thread, but $nThreads specified" }
    val threadCounter = AtomicInteger()
    return Executors.newScheduledThreadPool(nThreads) {
        // One thread keeps the bare name, and larger pools number their threads from 1, e.g.
        // name-1, name-2. Daemon threads never keep the JVM alive.
        Thread(it, if (nThreads == 1) name else name + "-" + threadCounter.incrementAndGet())
            .apply { isDaemon = true }
    }.asDispatcher()
}

@Unstable
fun newSingleThreadScheduler(name: String): CloseableDispatcher {
    return newScheduler(1, name)
}
