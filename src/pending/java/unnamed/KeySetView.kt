package unnamed

/**
 * A live view of backing's keys. Removals and clear go through to the map, and adding is
 * unsupported.
 */
internal class KeySetView<E> internal constructor(private val backing: BackingMap<E, *>) : BaseMutableSet<E>(), MutableSet<E> {
    override val size: Int
        get() = backing.size

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: E): Boolean {
        return backing.containsKey(element)
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): MutableIterator<E> {
        return backing.keysIterator()
    }

    override fun remove(element: E): Boolean {
        // A negative result from removeKey means nothing was removed.
        return backing.removeKey(element) >= 0
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        // This is checked before delegating, so a read-only backing map fails even for an empty
        // argument.
        backing.checkMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkMutable()
        return super.retainAll(elements)
    }

    override fun add(element: E): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<E>): Boolean {
        throw UnsupportedOperationException()
    }
}
