/*
 * Counts from first toward last by step and stops after returning the value equal to last. hasNext
 * starts false for an empty range, such as first 5, last 1, step 1.
 */
package unnamed

import java.util.NoSuchElementException

class IntProgressionIterator(first: Int, last: Int, val step: Int) : IntIterator() {
    private val last = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first else last

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
