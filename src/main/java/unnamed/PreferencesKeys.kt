/*
 * Each function wraps the given name in a KeyValueStore.Key whose type argument sets the value
 * type read or written through it. The @JvmName annotations fix the names Java callers see.
 */
@file:Suppress("unused")

package unnamed

// Primitive typed preference key functions
@JvmName("intKey")
fun intKey(
    name: String,
): KeyValueStore.Key<Int> = KeyValueStore.Key(name)

@JvmName("doubleKey")
fun doubleKey(
    name: String,
): KeyValueStore.Key<Double> = KeyValueStore.Key(name)

@JvmName("booleanKey")
fun booleanKey(
    name: String,
): KeyValueStore.Key<Boolean> = KeyValueStore.Key(name)

@JvmName("stringKey")
fun stringKey(
    name: String,
): KeyValueStore.Key<String> = KeyValueStore.Key(name)

@JvmName("floatKey")
fun floatKey(
    name: String,
): KeyValueStore.Key<Float> = KeyValueStore.Key(name)

@JvmName("longKey")
fun longKey(
    name: String,
): KeyValueStore.Key<Long> = KeyValueStore.Key(name)

/**
 * The set key takes the same constructor call; only the declared return type separates it from the
 * single-value keys above.
 */
@JvmName("stringSetKey")
fun stringSetKey(
    name: String,
): KeyValueStore.Key<Set<String>> = KeyValueStore.Key(name)
