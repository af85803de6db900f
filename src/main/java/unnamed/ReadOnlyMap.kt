package unnamed

/**
 * A map that is also a [CacheMap] and exposes its backing map.
 */
private interface ReadOnlyMap<K, V> : Map<K, V>, CacheMap<K, V> {
    /**
     * The backing map.
     */
    override val delegate: Map<K, V>
}
