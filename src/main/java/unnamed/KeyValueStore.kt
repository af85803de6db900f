/*
 * Abstract typed key-value store. A Key compares and hashes by name only, so keys with equal names
 * but different value types are equal. toMutable and toImmutable copy asMap into a new
 * MutableKeyValueStore, passing false or true respectively.
 */
package unnamed

abstract class KeyValueStore {
    abstract fun <T> containsKey(key: Key<T>): Boolean

    abstract fun <T> getValue(key: Key<T>): T?

    class Key<T>(val name: String) {
        override fun equals(other: Any?): Boolean = other is Key<*> && name == other.name

        override fun hashCode(): Int = name.hashCode()

        override fun toString(): String = name

        infix fun valueTo(value: T): Entry<T> = Entry(this, value)
    }

    class Entry<T>(val key: Key<T>, val value: T)

    abstract fun asMap(): Map<Key<*>, Any>

    fun toMutable(): MutableKeyValueStore = MutableKeyValueStore(asMap().toMutableMap(), false)

    fun toImmutable(): KeyValueStore = MutableKeyValueStore(asMap().toMutableMap(), true)
}
