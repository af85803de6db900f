package unnamed

import java.util.AbstractMap

/**
 * A support class for creating implementations of [MutableMap].
 *
 * To implement a mutable map, implement the [entries] property and the [put] function.
 * If the resulting class supports remove operation (like [MutableMap.remove] and [MutableMap.clear]
 * for example) override [remove] and [clear] for better performance.
 *
 * The implementations of [keys], [values], [size], [containsKey] and [containsValue] are based on [entries].
 *
 * The implementations of [remove] and [clear] are linear in the size of the map.
 *
 * @param K the type of map keys. The map is invariant on its key type, as it
 *          can accept key as a parameter (of [containsKey] for example) and return it in [keys] set.
 * @param V the type of map values. The map is invariant on its value type, as
 *          it can accept value as a parameter (of [containsValue] for example) and return it or its
 *          subtype in the [values] collection.
 *
 * @see AbstractMap
 */

@SinceKotlin("1.1")
abstract class BaseMap<K, V> protected constructor() : AbstractMap<K, V>(), MutableMap<K, V> {

    /**
     * Abstract so every subclass supplies put; java.util.AbstractMap's own put throws
     * UnsupportedOperationException, and its putAll delegates to put.
     */
    abstract override fun put(key: K, value: V): V?
}
