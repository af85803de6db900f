@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.Collections
import java.util.Comparator
import java.util.TreeSet

/**
 * Accepts only sets made by createSetBuilder; any other Set fails the cast with
 * ClassCastException.
 */
@PublishedApi
@SinceKotlin("1.3")
internal fun <E> build(builder: Set<E>): Set<E> {
    return (builder as kotlin.collections.builders.SetBuilder<E>).build()
}

/**
 * Creates a set with the given [capacity], populates it in the [builderAction] block and returns it.
 *
 * The set passed as a receiver to the [builderAction] block is mutable:
 * elements can be added, iterated, or removed.
 *
 * @see [buildSet]
 */
@PublishedApi
@SinceKotlin("1.3")
@kotlin.internal.InlineOnly
internal inline fun <E> buildSetWithCapacity(capacity: Int, builderAction: MutableSet<E>.() -> Unit): Set<E> {
    val set = createSetBuilder<E>(capacity)
    // The action fills the builder first, then build turns it into the returned set.
    return build(set.apply(builderAction))
}

/**
 * Creates and populates a set in the [builderAction] block and returns it.
 *
 * The set passed as a receiver to the [builderAction] block is mutable:
 * elements can be added, iterated, or removed.
 *
 * @see [buildSetWithCapacity]
 */
@PublishedApi
@SinceKotlin("1.3")
@kotlin.internal.InlineOnly
internal inline fun <E> buildSet(builderAction: MutableSet<E>.() -> Unit): Set<E> {
    // Same flow as buildSetWithCapacity, without a size hint.
    return build(createSetBuilder<E>().apply(builderAction))
}

/**
 * Creates a set builder.
 */
@PublishedApi
@SinceKotlin("1.3")
internal fun <E> createSetBuilder(): MutableSet<E> {
    return kotlin.collections.builders.SetBuilder<E>()
}

/**
 * Creates a set builder with the given [capacity].
 */
@PublishedApi
@SinceKotlin("1.3")
internal fun <E> createSetBuilder(capacity: Int): MutableSet<E> {
    // The capacity is passed to SetBuilder as a starting size; elements may still exceed it.
    return kotlin.collections.builders.SetBuilder<E>(capacity)
}

/**
 * Returns an immutable set containing only the specified object [element].
 */
public fun <T> setOf(element: T): Set<T> = Collections.singleton(element)

/**
 * Creates a sorted set with the specified [comparator] containing given elements.
 */
public fun <T> sortedSetOfComparator(comparator: Comparator<in T>, vararg elements: T): TreeSet<T> {
    // Elements the comparator treats as equal are kept once, and the first one added stays.
    return elements.toCollection(TreeSet(comparator))
}

/**
 * Creates a new sorted set with the specified elements.
 */
public fun <T> sortedSetOf(vararg elements: T): TreeSet<T> {
    // Uses natural ordering, so elements must be Comparable. A null element throws
    // NullPointerException.
    return elements.toCollection(TreeSet())
}
