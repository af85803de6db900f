/*
 * Annotation holding a cache type, which defaults to HASH_MAP.
 */
package unnamed

internal annotation class CacheSettings(
    val cache: CacheType = CacheType.HASH_MAP,
)
