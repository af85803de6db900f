/*
 * Keeps one kotlinx.coroutines EventLoop per thread in a ThreadLocal. The file-wide suppression
 * allows use of the library's internal EventLoop and createEventLoop. current only reads,
 * eventLoop creates and stores one on first use, and set and clear replace or remove it for the
 * calling thread.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

internal object ThreadEventLoopHolder {
    private val eventLoopHolder: ThreadLocal<kotlinx.coroutines.EventLoop> = ThreadLocal()

    public val current: kotlinx.coroutines.EventLoop?
        get() = eventLoopHolder.get()

    /** The event loop of the current thread, created on first access. */
    public val eventLoop: kotlinx.coroutines.EventLoop
        get() {
            var eventLoop = eventLoopHolder.get()
            if (eventLoop == null) {
                eventLoop = kotlinx.coroutines.createEventLoop()
                eventLoopHolder.set(eventLoop)
            }
            return eventLoop
        }

    public fun clear() {
        eventLoopHolder.set(null)
    }

    public fun set(eventLoop: kotlinx.coroutines.EventLoop) {
        eventLoopHolder.set(eventLoop)
    }
}
