package unnamed

import java.util.Comparator

object ComparatorBounds {
    @SinceKotlin("1.1")
    fun <T> maxOf(a: T, b: T, c: T, comparator: Comparator<in T>): T {
        // b is compared with c first. Ties keep the earlier argument, so if a equals the larger of
        // b and c, a is returned.
        return maxOf(a, maxOf(b, c, comparator), comparator)
    }

    /**
     * Returns the greater of two values according to the order specified by the given [comparator].
     * If values are equal, returns the first one.
     */
    @SinceKotlin("1.1")
    fun <T> maxOf(a: T, b: T, comparator: Comparator<in T>): T {
        return if (comparator.compare(a, b) >= 0) a else b
    }

    /**
     * Returns the greatest value among the given values according to the order specified by the given [comparator].
     */
    @SinceKotlin("1.4")
    fun <T> maxOf(a: T, vararg other: T, comparator: Comparator<in T>): T {

        var max = a
        for (e in other) {
            // Strict less-than keeps the first of several equal maxima. With no other values, a is
            // returned.
            if (comparator.compare(max, e) < 0) max = e
        }
        return max
    }

    @SinceKotlin("1.1")
    fun <T> minOf(a: T, b: T, c: T, comparator: Comparator<in T>): T {
        return minOf(a, minOf(b, c, comparator), comparator)
    }

    @SinceKotlin("1.1")
    fun <T> minOf(a: T, b: T, comparator: Comparator<in T>): T {
        // On a tie, a is returned, matching the two-argument maxOf.
        return if (comparator.compare(a, b) <= 0) a else b
    }

    /**
     * Returns the smallest value among the given values according to the order specified by the given [comparator].
     */
    @SinceKotlin("1.4")
    fun <T> minOf(a: T, vararg other: T, comparator: Comparator<in T>): T {
        var min = a
        for (e in other) {
            // Strict greater-than keeps the earliest of several equal minima. With no other
            // values, a is returned.
            if (comparator.compare(min, e) > 0) min = e
        }
        return min
    }

}
