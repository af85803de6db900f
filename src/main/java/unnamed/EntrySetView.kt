/*
 * Presents the entries of a standard-library MapBuilder as a mutable set, with visibility checks
 * suppressed so its internal members can be reached. Size, lookups, iteration, removal and
 * clearing all go to the backing map, so a change made through this view is a change to the map.
 * Adding entries, one at a time or in bulk, always throws UnsupportedOperationException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.collections.builders.AbstractMapBuilderEntrySet

internal class EntrySetView<K, V>(val backing: kotlin.collections.builders.MapBuilder<K, V>) : AbstractMapBuilderEntrySet<MutableMap.MutableEntry<K, V>, K, V>() {

    /**
     * Mutability is checked first so a map that is already built fails before the inherited bulk
     * operation starts walking entries.
     */
    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        throw UnsupportedOperationException()
    }

    override val size: Int
        get() = backing.size

    override fun clear() {
        backing.clear()
    }

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        return backing.containsAllEntries(elements)
    }

    override fun containsEntry(element: Map.Entry<K, V>): Boolean {
        return backing.containsEntry(element)
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> {
        return backing.entriesIterator()
    }

    override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean {
        return backing.removeEntry(element)
    }

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }
}
