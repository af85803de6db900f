package unnamed

import java.util.Enumeration
import kotlin.random.Random

/**
 * Static entry points that forward to the collection helper parts.
 */
object CollectionUtils : CollectionOperationsPart() {

    @JvmStatic
    fun plus(collection: Collection<*>, element: Any?): List<*> =
        CollectionOperationsPart.plus(collection, element)

    @JvmStatic
    fun firstOrNull(list: List<*>): Any? = CollectionOperationsPart.firstOrNull(list)

    @JvmStatic
    fun emptyList(): List<*> = CollectionsPart.emptyList()

    @SinceKotlin(version = "1.3")
    @JvmStatic
    fun random(collection: Collection<*>, random: Random): Any? =
        CollectionOperationsPart.random(collection, random)

    @JvmStatic
    fun indices(collection: Collection<*>): IntRange = CollectionsPart.indices(collection)

    @JvmStatic
    fun lastIndex(list: List<*>): Int = CollectionsPart.lastIndex(list)

    @JvmStatic
    fun removeAll(list: List<*>, predicate: (Any?) -> Boolean): Boolean =
        MutableCollectionsPart.removeAll(list, predicate)

    @SinceKotlin(version = "1.4")
    @OptInMarker2(markerClass = [ExperimentalStdlibApi::class])
    @JvmStatic
    fun removeLast(list: List<*>): Any? = MutableCollectionsPart.removeLast(list)

    @JvmStatic
    fun listOf(vararg elements: Any?): List<*> = CollectionsPart.listOf(*elements)

    @JvmStatic
    fun retainAll(iterable: Iterable<*>, predicate: (Any?) -> Boolean): Boolean =
        MutableCollectionsPart.retainAll(iterable, predicate)

    @JvmStatic
    fun listOfNotNull(vararg elements: Any?): List<*> = CollectionsPart.listOfNotNull(*elements)

    /**
     * The declared type is List<*>, so Kotlin callers must cast before adding elements.
     */
    @JvmStatic
    fun mutableListOf(vararg elements: Any?): List<*> = CollectionsPart.mutableListOf(*elements)

    @JvmStatic
    fun toList(iterable: Iterable<*>): List<*> = CollectionOperationsPart.toList(iterable)

    @JvmStatic
    fun optimizeReadOnlyList(list: List<*>): List<*> = CollectionsPart.optimizeReadOnlyList(list)

    @JvmStatic
    fun getOrNull(list: List<*>, index: Int): Any? = CollectionOperationsPart.getOrNull(list, index)

    @JvmStatic
    fun reversed(iterable: Iterable<*>): List<*> = CollectionOperationsPart.reversed(iterable)

    @JvmStatic
    fun toMutableList(collection: Collection<*>): List<*> = CollectionOperationsPart.toMutableList(collection)

    @JvmStatic
    fun toSet(iterable: Iterable<*>): Set<*> = CollectionOperationsPart.toSet(iterable)

    @JvmStatic
    fun distinct(iterable: Iterable<*>): List<*> = CollectionOperationsPart.distinct(iterable)

    /**
     * The declared type is Set<*>, so Kotlin callers must cast before mutating.
     */
    @JvmStatic
    fun toMutableSet(iterable: Iterable<*>): Set<*> = CollectionOperationsPart.toMutableSet(iterable)

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @JvmStatic
    fun throwIndexOverflow() {
        CollectionsPart.throwIndexOverflow()
    }

    @JvmStatic
    fun asReversed(list: List<*>): List<*> = ReversedViewsPart.asReversed(list)

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @JvmStatic
    fun throwCountOverflow() {
        CollectionsPart.throwCountOverflow()
    }

    @JvmStatic
    fun drop(iterable: Iterable<*>, count: Int): List<*> = CollectionOperationsPart.drop(iterable, count)

    @JvmStatic
    fun dropLast(list: List<*>, count: Int): List<*> = CollectionOperationsPart.dropLast(list, count)

    @JvmStatic
    fun indexOf(list: List<*>, element: Any?): Int = CollectionOperationsPart.indexOf(list, element)

    @PublishedApi
    @JvmStatic
    fun collectionSizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        IterablesPart.collectionSizeOrDefault(iterable, default)

    /**
     * A List argument resolves to the first(list) overload below at compile time; other iterables
     * use this one.
     */
    @JvmStatic
    fun first(iterable: Iterable<*>): Any? = CollectionOperationsPart.first(iterable)

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @JvmStatic
    fun build(builder: List<*>): List<*> = CollectionsJvmPart.build(builder)

    @SinceKotlin(version = "1.4")
    @JvmStatic
    fun maxOrNull(iterable: Iterable<*>): Comparable<*>? = CollectionOperationsPart.maxOrNull(iterable)

    @JvmStatic
    fun single(list: List<*>): Any? = CollectionOperationsPart.single(list)

    @JvmStatic
    fun iterator(enumeration: Enumeration<*>): Iterator<*> = IteratorsJvmPart.iterator(enumeration)

    @JvmStatic
    fun lastOrNull(list: List<*>): Any? = CollectionOperationsPart.lastOrNull(list)

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @JvmStatic
    fun createListBuilder(): List<*> = CollectionsJvmPart.createListBuilder()

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @JvmStatic
    fun createListBuilder(capacity: Int): List<*> = CollectionsJvmPart.createListBuilder(capacity)

    @JvmStatic
    fun sort(list: List<*>) {
        MutableCollectionsJvmPart.sort(list)
    }

    @JvmStatic
    fun last(list: List<*>): Any? = CollectionOperationsPart.last(list)

    /**
     * A single argument picks this non-vararg overload over the vararg listOf.
     */
    @JvmStatic
    fun listOf(element: Any?): List<*> = CollectionsJvmPart.listOf(element)

    @JvmStatic
    fun sorted(iterable: Iterable<*>): List<*> = CollectionOperationsPart.sorted(iterable)

    @JvmStatic
    fun reverse(list: List<*>) {
        CollectionsJvmOperationsPart.reverse(list)
    }

    @JvmStatic
    fun sortWith(list: List<*>, comparator: Comparator<*>) {
        MutableCollectionsJvmPart.sortWith(list, comparator)
    }

    @JvmStatic
    fun filterNotNull(iterable: Iterable<*>): List<*> = CollectionOperationsPart.filterNotNull(iterable)

    /**
     * The addAll overloads are chosen by the static type of elements: Sequence, Iterable or Array.
     */
    @JvmStatic
    fun addAll(collection: Collection<*>, elements: Sequence<*>): Boolean =
        MutableCollectionsPart.addAll(collection, elements)

    @JvmStatic
    fun addAll(collection: Collection<*>, elements: Iterable<*>): Boolean =
        MutableCollectionsPart.addAll(collection, elements)

    @JvmStatic
    fun sortedWith(iterable: Iterable<*>, comparator: Comparator<*>): List<*> =
        CollectionOperationsPart.sortedWith(iterable, comparator)

    @JvmStatic
    fun addAll(collection: Collection<*>, elements: Array<Any?>): Boolean =
        MutableCollectionsPart.addAll(collection, elements)

    @JvmStatic
    fun arrayListOf(vararg elements: Any?): ArrayList<*> = CollectionsPart.arrayListOf(*elements)

    @JvmStatic
    fun asSequence(iterable: Iterable<*>): Sequence<*> = CollectionOperationsPart.asSequence(iterable)

    /**
     * Every element of elements is removed from the result, not only the first match.
     */
    @JvmStatic
    fun minus(iterable: Iterable<*>, elements: Iterable<*>): List<*> =
        CollectionOperationsPart.minus(iterable, elements)

    @JvmStatic
    fun first(list: List<*>): Any? = CollectionOperationsPart.first(list)

    /**
     * An Iterable argument picks this overload and appends its elements. Passing it typed as Any?
     * picks plus(element) instead and appends the collection as one element.
     */
    @JvmStatic
    fun plus(collection: Collection<*>, elements: Iterable<*>): List<*> =
        CollectionOperationsPart.plus(collection, elements)
}
