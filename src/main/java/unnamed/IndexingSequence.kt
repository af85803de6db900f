/*
 * Lazily pairs each element of a wrapped sequence with its position. Each iterator() call starts a
 * fresh source iterator and a counter at 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/**
 * A sequence that pairs each element of another sequence with its index.
 */
class IndexingSequence<out T>(private val sequence: Sequence<T>) :
    Sequence<IndexedValue<T>> {

    override fun iterator(): Iterator<IndexedValue<T>> {
        return object : Iterator<IndexedValue<T>> {
            var index = 0
            val iterator = sequence.iterator()
            override fun next(): IndexedValue<T> {
                // The post-increment hands out the current index. A value that has wrapped
                // negative past Int.MAX_VALUE throws instead of yielding.
                return IndexedValue(index++.also { if (it < 0) throwIndexOverflow() }, iterator.next())
            }

            override fun hasNext(): Boolean {
                return iterator.hasNext()
            }
        }
    }
}
