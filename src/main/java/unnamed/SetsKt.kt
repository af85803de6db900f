@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/**
 * These functions only delegate to the standard library set functions.
 */
@SinceKotlin("1.3")
public fun <T> optimizeReadOnlySet(set: Set<T>): Set<T> = set.optimizeReadOnlySet()

@SinceKotlin("1.3")
public fun <T> newHashSetWithCapacity(expectedElements: Int): Set<T> =
    HashSet<T>(mapCapacity(expectedElements))

public fun <T> emptySet(): Set<T> = kotlin.collections.emptySet()

public fun <T> toSet(set: Set<T>): Set<T> = set.toSet()
