/*
 * Static forwarders to Kotlin standard-library collection functions, marked @JvmStatic so Java
 * code can call them on the object as if they were static methods. Parameters use star
 * projections, so each mutating helper first casts its argument to a mutable type, and the list or
 * collection passed in must support changes. The suppressed visibility errors let the internal
 * standard-library helpers and ListBuilder be reached from here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.Enumeration
import kotlin.random.Random

/**
 * Static entry points that forward to the standard library collection functions.
 */
object CollectionUtils {

    /**
     * Returns a new list with the element appended; the input collection is left unchanged.
     */
    @JvmStatic
    fun plus(collection: Collection<*>, element: Any?): List<*> =
        collection.plus(element)

    /**
     * Null both for an empty list and for a list whose first element is null.
     */
    @JvmStatic
    fun firstOrNull(list: List<*>): Any? = list.firstOrNull()

    @JvmStatic
    fun emptyList(): List<*> = kotlin.collections.emptyList<Any?>()

    @SinceKotlin(version = "1.3")
    @JvmStatic
    fun random(collection: Collection<*>, random: Random): Any? =
        collection.random(random)

    /**
     * For an empty collection this is the empty range 0..-1.
     */
    @JvmStatic
    fun indices(collection: Collection<*>): IntRange = collection.indices

    /**
     * Size minus one, so an empty list gives -1.
     */
    @JvmStatic
    fun lastIndex(list: List<*>): Int = list.lastIndex

    @JvmStatic
    fun removeAll(list: List<*>, predicate: (Any?) -> Boolean): Boolean =
        (list as MutableList<Any?>).removeAll(predicate)

    /**
     * Throws NoSuchElementException when the list is empty.
     */
    @SinceKotlin(version = "1.4")
    @OptInMarker2(markerClass = [ExperimentalStdlibApi::class])
    @JvmStatic
    fun removeLast(list: List<*>): Any? = (list as MutableList<Any?>).removeLast()

    @JvmStatic
    fun listOf(vararg elements: Any?): List<*> = kotlin.collections.listOf(*elements)

    @JvmStatic
    fun retainAll(iterable: Iterable<*>, predicate: (Any?) -> Boolean): Boolean =
        (iterable as MutableIterable<Any?>).retainAll(predicate)

    /**
     * Drops null arguments, so (1, null, 2) gives [1, 2].
     */
    @JvmStatic
    fun listOfNotNull(vararg elements: Any?): List<*> = kotlin.collections.listOfNotNull(*elements)

    /**
     * The result is mutable though typed as List, so the mutating helpers here can take it.
     */
    @JvmStatic
    fun mutableListOf(vararg elements: Any?): List<*> = kotlin.collections.mutableListOf(*elements)

    @JvmStatic
    fun toList(iterable: Iterable<*>): List<*> = iterable.toList()

    /**
     * A list of size 0 becomes the shared empty list and one of size 1 a single-element list; any
     * larger list is returned as is.
     */
    @JvmStatic
    fun optimizeReadOnlyList(list: List<*>): List<*> = list.optimizeReadOnlyList()

    /**
     * Returns null for any index outside 0..lastIndex, negatives included.
     */
    @JvmStatic
    fun getOrNull(list: List<*>, index: Int): Any? = list.getOrNull(index)

    /**
     * Copies into a new list, whereas asReversed below gives a live view over the same list.
     */
    @JvmStatic
    fun reversed(iterable: Iterable<*>): List<*> = iterable.reversed()

    @JvmStatic
    fun toMutableList(collection: Collection<*>): List<*> = collection.toMutableList()

    @JvmStatic
    fun toSet(iterable: Iterable<*>): Set<*> = iterable.toSet()

    /**
     * Keeps the first occurrence of each equal element, in input order.
     */
    @JvmStatic
    fun distinct(iterable: Iterable<*>): List<*> = iterable.distinct()

    @JvmStatic
    fun toMutableSet(iterable: Iterable<*>): Set<*> = iterable.toMutableSet()

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @JvmStatic
    internal fun throwIndexOverflow() {
        kotlin.collections.throwIndexOverflow()
    }

    @JvmStatic
    fun asReversed(list: List<*>): List<*> = list.asReversed()

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @JvmStatic
    internal fun throwCountOverflow() {
        kotlin.collections.throwCountOverflow()
    }

    /**
     * A negative count throws IllegalArgumentException; a count past the end gives an empty list.
     */
    @JvmStatic
    fun drop(iterable: Iterable<*>, count: Int): List<*> = iterable.drop(count)

    @JvmStatic
    fun dropLast(list: List<*>, count: Int): List<*> = list.dropLast(count)

    @JvmStatic
    fun indexOf(list: List<*>, element: Any?): Int = (list as List<Any?>).indexOf(element)

    /**
     * Uses the size when the argument is a Collection, and falls back to default otherwise.
     */
    @PublishedApi
    @JvmStatic
    internal fun collectionSizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        iterable.collectionSizeOrDefault(default)

    @JvmStatic
    fun first(iterable: Iterable<*>): Any? = iterable.first()

    /**
     * Accepts only a ListBuilder, such as one made by createListBuilder; after build the builder
     * is read-only.
     */
    @PublishedApi
    @SinceKotlin(version = "1.3")
    @JvmStatic
    internal fun build(builder: List<*>): List<*> = (builder as kotlin.collections.builders.ListBuilder<*>).build()

    /**
     * Null for an empty iterable; the elements must be mutually comparable.
     */
    @SinceKotlin(version = "1.4")
    @JvmStatic
    fun maxOrNull(iterable: Iterable<*>): Comparable<*>? = (iterable as Iterable<Comparable<Any?>>).maxOrNull()

    /**
     * Throws unless the list holds exactly one element.
     */
    @JvmStatic
    fun single(list: List<*>): Any? = list.single()

    @JvmStatic
    fun iterator(enumeration: Enumeration<*>): Iterator<*> = enumeration.iterator()

    @JvmStatic
    fun lastOrNull(list: List<*>): Any? = list.lastOrNull()

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @JvmStatic
    internal fun createListBuilder(): List<*> = kotlin.collections.builders.ListBuilder<Any?>()

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @JvmStatic
    internal fun createListBuilder(capacity: Int): List<*> = kotlin.collections.builders.ListBuilder<Any?>(capacity)

    @JvmStatic
    fun sort(list: List<*>) {
        (list as MutableList<Comparable<Any?>>).sort()
    }

    @JvmStatic
    fun last(list: List<*>): Any? = list.last()

    @JvmStatic
    fun listOf(element: Any?): List<*> = kotlin.collections.listOf(element)

    @JvmStatic
    fun sorted(iterable: Iterable<*>): List<*> = (iterable as Iterable<Comparable<Any?>>).sorted()

    @JvmStatic
    fun reverse(list: List<*>) {
        (list as MutableList<Any?>).reverse()
    }

    /**
     * The sort is stable, so elements the comparator rates equal keep their relative order.
     */
    @JvmStatic
    fun sortWith(list: List<*>, comparator: Comparator<*>) {
        (list as MutableList<Any?>).sortWith(comparator as Comparator<Any?>)
    }

    @JvmStatic
    fun filterNotNull(iterable: Iterable<*>): List<*> = iterable.filterNotNull()

    @JvmStatic
    fun addAll(collection: Collection<*>, elements: Sequence<*>): Boolean =
        (collection as MutableCollection<Any?>).addAll(elements)

    @JvmStatic
    fun addAll(collection: Collection<*>, elements: Iterable<*>): Boolean =
        (collection as MutableCollection<Any?>).addAll(elements)

    @JvmStatic
    fun sortedWith(iterable: Iterable<*>, comparator: Comparator<*>): List<*> =
        iterable.sortedWith(comparator as Comparator<Any?>)

    @JvmStatic
    fun addAll(collection: Collection<*>, elements: Array<Any?>): Boolean =
        (collection as MutableCollection<Any?>).addAll(elements)

    @JvmStatic
    fun arrayListOf(vararg elements: Any?): ArrayList<*> = kotlin.collections.arrayListOf(*elements)

    @JvmStatic
    fun asSequence(iterable: Iterable<*>): Sequence<*> = iterable.asSequence()

    /**
     * Removes every occurrence of each element found in elements.
     */
    @JvmStatic
    fun minus(iterable: Iterable<*>, elements: Iterable<*>): List<*> =
        iterable.minus(elements)

    @JvmStatic
    fun first(list: List<*>): Any? = list.first()

    @JvmStatic
    fun plus(collection: Collection<*>, elements: Iterable<*>): List<*> =
        collection.plus(elements)
}
