/*
 * Lazily yields the source items whose predicate result equals sendWhen, so passing false keeps
 * the rejected items instead. The iterator looks ahead one item in calcNext and caches it, using a
 * three-valued state. Because of this, hasNext may consume source items, but repeated hasNext
 * calls never skip an item.
 */
package unnamed

import java.util.NoSuchElementException

class FilteringSequence<T>(
    private val sequence: Sequence<T>,
    private val sendWhen: Boolean = true,
    private val predicate: (T) -> Boolean
) : Sequence<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator: Iterator<T> = sequence.iterator()

        /**
         * -1 for unknown, 0 for done, 1 for continuing
         */
        var state = -1
        var nextItem: T? = null

        private fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item) == sendWhen) {
                    nextItem = item
                    state = 1
                    return
                }
            }
            state = 0
        }

        @Suppress("UNCHECKED_CAST")
        override fun next(): T {
            if (state == -1)
                calcNext()
            if (state == 0)
                throw NoSuchElementException()
            val result = nextItem
            nextItem = null
            state = -1
            // The unchecked cast keeps null as a valid item when T is nullable.
            return result as T
        }

        override fun hasNext(): Boolean {
            if (state == -1)
                calcNext()
            return state == 1
        }
    }
}
