/*
 * Gives a live view of the values in a MapBuilder. Reads, removal and clearing go straight to the
 * backing map. Adding throws, because a value alone has no key to store it under.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

internal class MapValuesCollection<V>(val backing: kotlin.collections.builders.MapBuilder<*, V>) : AbstractMutableCollection<V>(), MutableCollection<V> {
    override val size: Int
        get() = backing.size

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: V): Boolean {
        return backing.containsValue(element)
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    /**
     * Removal through this iterator changes the backing map.
     */
    override fun iterator(): MutableIterator<V> {
        return backing.valuesIterator()
    }

    override fun remove(element: V): Boolean {
        return backing.removeValue(element)
    }

    /**
     * Checks mutability first, so a read-only builder fails before the inherited removal loop
     * runs.
     */
    override fun removeAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<V>): Boolean {
        throw UnsupportedOperationException()
    }
}
