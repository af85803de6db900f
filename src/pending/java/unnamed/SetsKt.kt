package unnamed

/**
 * These functions only delegate to SetFactory and SetOperations.
 */
@SinceKotlin("1.3")
public fun <T> optimizeReadOnlySet(set: Set<T>): Set<T> = SetFactory.optimizeReadOnlySet(set)

@SinceKotlin("1.3")
public fun <T> newHashSetWithCapacity(expectedElements: Int): Set<T> =
    SetFactory.newHashSetWithCapacity(expectedElements)

public fun <T> setOf(element: T): Set<T> = SetFactory.setOf(element)

public fun <T> emptySet(): Set<T> = SetOperations.emptySet()

public fun <T> toSet(set: Set<T>): Set<T> = SetOperations.toSet(set)
