package unnamed

/**
 * A [KeyValueStore] whose entries can be put until it is frozen; a frozen store refuses every
 * change. A null value removes its key.
 */
class MutableKeyValueStore internal constructor(
    private val entries: MutableMap<KeyValueStore.Key<*>, Any> = mutableMapOf(),
    private val frozen: Boolean = true
) : KeyValueStore() {

    override fun <T> containsKey(key: KeyValueStore.Key<T>): Boolean = entries.containsKey(key)

    @Suppress("UNCHECKED_CAST")
    override fun <T> getValue(key: KeyValueStore.Key<T>): T? = entries[key] as T?

    override fun asMap(): Map<KeyValueStore.Key<*>, Any> = entries.toMap()

    fun putEntries(vararg pairs: KeyValueStore.Entry<*>) {
        check(!frozen) { "This store is frozen and can't be changed." }
        for (pair in pairs) {
            val value = pair.value
            if (value == null) entries.remove(pair.key) else entries[pair.key] = value
        }
    }
}
