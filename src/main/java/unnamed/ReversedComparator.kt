/*
 * Inverts a wrapped comparator by swapping its arguments; reversing this returns the wrapped
 * comparator.
 */
package unnamed

import java.util.Comparator

class ReversedComparator<T>(
        val comparator: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T) = comparator.compare(b, a)

    override fun reversed(): Comparator<T> {
        return comparator
    }
}
