/*
 * A read-only view over a sub-range of a backing list, which is moved with setRange rather than
 * copied. It starts empty. setRange checks its bounds against the list's current size; for
 * example, setRange(2, 5) on ten items gives size 3, and get(0) returns item 2.
 */
package unnamed

import java.util.RandomAccess

class WindowList<E>(private val list: List<E>) : AbstractList<E>(), RandomAccess {
    private var start = 0
    override var size = 0
        private set

    fun setRange(fromIndex: Int, toIndex: Int) {
        val listSize = list.size
        if (fromIndex < 0 || toIndex > listSize) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $listSize")
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
        start = fromIndex
        size = toIndex - fromIndex
    }

    override fun get(index: Int): E {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
        return list[start + index]
    }
}
