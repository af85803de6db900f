/*
 * Wraps a read-only map so that lookups of absent keys fall back to a default function, while
 * equality, hashing, text and all views pass through to the wrapped map.
 */
package unnamed

private class DefaultReadOnlyMap<K, V>(
    private val map: Map<K, V>,
    private val default: (K) -> V
) : CacheMap<K, V>, Map<K, V> by map {
    override val delegate: Map<K, V>
        get() = map

    override val entries: Set<Map.Entry<K, V>>
        get() = map.entries

    override val keys: Set<K>
        get() = map.keys

    override val size: Int
        get() = map.size

    override val values: Collection<V>
        get() = map.values

    override fun getValueOrNull(key: K): V {
        return map.get(key).let { 
            // The containsKey check tells a stored null from a missing key: with {a=null}, key a
            // yields null and only a truly absent key calls default.
            if (it == null && !map.containsKey(key)) {
                return default(key)
            }
            @Suppress("UNCHECKED_CAST")
            it as V
        }
    }

    override fun equals(other: Any?): Boolean = map.equals(other)

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = map.toString()
}
