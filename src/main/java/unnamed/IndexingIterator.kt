/*
 * Wraps an iterator so that each element comes paired with its zero-based position.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

internal class IndexingIterator<T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
    private var index = 0
    override fun hasNext(): Boolean = iterator.hasNext()
    override fun next(): IndexedValue<T> {
        // After Int.MAX_VALUE elements the counter wraps to a negative number, which throws
        // instead of giving a wrong index.
        val currentIndex = index++
        if (currentIndex < 0) throwIndexOverflow()
        return IndexedValue(currentIndex, iterator.next())
    }
}
