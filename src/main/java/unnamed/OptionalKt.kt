/*
 * Kotlin-side helpers over java.util.Optional: each checks isPresent and yields the held value, or
 * else an empty result, a default, or null.
 */
package unnamed

import java.util.Optional

@SinceKotlin("1.7")
@ExperimentalApi
inline fun <T, C : MutableCollection<in T>> Optional<T>.toCollection(destination: C): C {
    // Adds at most one element and returns the same destination, so calls can be chained.
    if (isPresent) {
        destination.add(get())
    }
    return destination
}

@SinceKotlin("1.7")
@ExperimentalApi
fun <T> Optional<out T>.asFlow(): Sequence<T> {
    return if (isPresent) {
        sequenceOf(get())
    } else {
        emptySequence()
    }
}

@SinceKotlin("1.7")
@ExperimentalApi
inline fun <R, T : R> Optional<T>.getOrElseValue(defaultValue: R): R {
    return if (!isPresent) {
        defaultValue
    } else {
        get()
    }
}

@SinceKotlin("1.7")
@ExperimentalApi
inline fun <R, T : R> Optional<T>.getOrElseFrom(defaultValue: Function0<out R>): R {
    // The default function runs only when the Optional is empty, so a costly default is never
    // built otherwise.
    return if (!isPresent) {
        defaultValue.getValue()
    } else {
        get()
    }
}

@SinceKotlin("1.7")
@ExperimentalApi
inline fun <T> Optional<T>.getOrNull(): T? {
    // orElse(null) gives null for an empty Optional, and the T? return type makes that visible to
    // Kotlin callers.
    return orElse(null)
}

@SinceKotlin("1.7")
@ExperimentalApi
fun <T> Optional<out T>.toList(): List<T> {
    return if (isPresent) {
        listOf(get())
    } else {
        emptyList()
    }
}

@SinceKotlin("1.7")
@ExperimentalApi
fun <T> Optional<out T>.toSet(): Set<T> {
    return if (isPresent) {
        setOf(get())
    } else {
        emptySet()
    }
}
