/*
 * Coroutine event loop whose thread property reports the supplied worker thread, reaching internal
 * kotlinx.coroutines API by suppressing visibility checks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

internal class BlockingEventLoop(private val workerThread: Thread) : kotlinx.coroutines.EventLoopImplBase() {
    override val thread: Thread get() = workerThread
}
