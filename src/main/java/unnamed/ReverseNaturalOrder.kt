/*
 * A comparator that sorts comparables in descending order; reversing it gives natural ascending
 * order.
 */
package unnamed

import java.util.Comparator

private object ReverseNaturalOrder : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>) = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any?>> = naturalOrder<Comparable<Any?>>()
}
