/*
 * A read-only map type that also exposes its backing delegate map and a getValueOrNull lookup by
 * key.
 */
package unnamed

internal interface CacheMap<K, V> : Map<K, V> {
    val delegate: Map<K, V>
    fun getValueOrNull(key: K): V
}
