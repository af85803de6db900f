package unnamed

/**
 * Kind of cache that [CacheSettings] selects.
 */
internal enum class CacheType {
    HASH_MAP,
}
