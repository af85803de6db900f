/*
 * Lazy sequence that yields at most count items of an underlying sequence; take and drop return
 * new wrappers instead of stacking iterators.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

class TakeSequence<T>(
    private val sequence: Sequence<T>,
    private val count: Int
) : Sequence<T>, DropTakeSequence<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun take(n: Int): Sequence<T> {
        // Asking for at least the limit keeps this instance; a smaller n creates a tighter
        // wrapper.
        return if (n >= count) this else TakeSequence(sequence, n)
    }

    override fun drop(n: Int): Sequence<T> {
        return if (n >= count) emptySequence() else kotlin.sequences.SubSequence(sequence, n, count)
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var left = count
        val iterator = sequence.iterator()

        override fun next(): T {
            if (left == 0)
                throw NoSuchElementException()
            left--
            return iterator.next()
        }

        override fun hasNext(): Boolean {
            // Stops at the limit even if the source has more items.
            return left > 0 && iterator.hasNext()
        }
    }
}
