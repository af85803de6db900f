/*
 * Queue built on a chain of kotlinx.coroutines LockFreeTaskQueueCore segments, the first with
 * capacity 8. Each operation reads the current core from _cur; when that core reports it is full,
 * closed off or frozen, the thread compare-and-sets _cur to the core's successor and retries. The
 * size, emptiness, closed and mapping reads look only at the current core.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.internal.LockFreeTaskQueueCore
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal open class LockFreeQueue<E : Any>(singleConsumer : Boolean) {
    private companion object {
        /**
         * The field updater swaps _cur atomically without a separate AtomicReference; it needs the
         * exact field name and a volatile field.
         */
        val curUpdater : AtomicReferenceFieldUpdater<LockFreeQueue<*> , Any> =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue::class.java, Any::class.java, "_cur")
    }

    @Volatile
    private var _cur : Any = LockFreeTaskQueueCore<E>(8, singleConsumer)

    fun addLast(element : E)  : Boolean {
        while (true) {
            val cur = _cur as LockFreeTaskQueueCore<E>
            // 0: added, 1: move on to the next core and retry, 2: rejected
            when (cur.addLast(element)) {
                0 -> return true
                2 -> return false
                // A failed compareAndSet means another thread already moved _cur forward, so the
                // loop just rereads it.
                1 -> curUpdater.compareAndSet(this, cur, cur.next())
            }
        }
    }

    fun close() {
        while (true) {
            val cur = _cur as LockFreeTaskQueueCore<E>
            // If this core cannot be closed, the loop moves on and closes its successor instead.
            if (cur.close()) return
            curUpdater.compareAndSet(this, cur, cur.next())
        }
    }

    fun removeFirstOrNull(): E? {
        while (true) {
            val cur = _cur as LockFreeTaskQueueCore<E>
            val result = cur.removeFirstOrNull()
            // REMOVE_FROZEN means this core has stopped serving removals; any other result,
            // including null when empty, is final.
            if (result !== LockFreeTaskQueueCore.REMOVE_FROZEN) return result as E?
            curUpdater.compareAndSet(this, cur, cur.next())
        }
    }

    fun getSize(): Int = (_cur as LockFreeTaskQueueCore<E>).size

    fun isEmpty(): Boolean = (_cur as LockFreeTaskQueueCore<E>).isEmpty

    fun isClosed(): Boolean = (_cur as LockFreeTaskQueueCore<E>).isClosed()

    fun <R> mapToList(transform: (E) -> R): List<R> = (_cur as LockFreeTaskQueueCore<E>).map(transform)
}
