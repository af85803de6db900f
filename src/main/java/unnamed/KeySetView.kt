/*
 * Presents the keys of a MapBuilder as a live set. Lookups, removal and iteration go straight to
 * the backing map, so changes show in both. Adding is refused because a key alone carries no value
 * to store. The suppressions let the file reach MapBuilder's internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

internal class KeySetView<E> internal constructor(private val backing: kotlin.collections.builders.MapBuilder<E, *>) : AbstractMutableSet<E>(), MutableSet<E> {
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
        // removeKey returns false when nothing was removed.
        return backing.removeKey(element)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        // Checked first so a read-only builder rejects the call even when no element would
        // actually be removed.
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun add(element: E): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<E>): Boolean {
        throw UnsupportedOperationException()
    }
}
