/*
 * Exposes compareTo as a private inline extension that returns the same ordering result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.internal.InlineOnly

@SinceKotlin("1.6")
@InlineOnly
private inline fun < T> Comparable<T>.compareWith(other: T): Int {
    return compareTo(other)
}
