/*
 * Builds KeyValueStore instances: a frozen empty one, or an unfrozen one filled with the given
 * entries.
 */
package unnamed

fun createEmpty(): KeyValueStore = MutableKeyValueStore(frozen = true)

fun create(vararg pairs: KeyValueStore.Entry<*>): KeyValueStore {
    return createMutable(*pairs)
}

fun createMutable(vararg pairs: KeyValueStore.Entry<*>): MutableKeyValueStore {
    return MutableKeyValueStore(frozen = false).apply {
        putEntries(*pairs)
    }
}
