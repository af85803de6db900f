package unnamed

/**
 * Live view over the backing map: size, reads, iteration, clear and removal go straight to it.
 */
internal class EntrySetView<K, V>(val backing: BaseMap<K, V>) : AbstractEntrySet<MutableMap.MutableEntry<K, V>, K, V>() {

    /**
     * Mutability is checked before the inherited bulk removal runs.
     */
    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkMutable()
        return super.retainAll(elements)
    }

    /**
     * Entries cannot be added through the view; the map itself must be used.
     */
    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        throw UnsupportedOperationException()
    }

    override val size: Int
        get() = backing.size

    override fun clear() {
        backing.clear()
    }

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        return backing.containsAll(elements)
    }

    override fun containsEntry(element: Map.Entry<K, V>): Boolean {
        return backing.contains(element)
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> {
        return backing.iterator()
    }

    override fun removeEntry(element: Map.Entry<K, V>): Boolean {
        return backing.removeEntry(element)
    }

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }
}
