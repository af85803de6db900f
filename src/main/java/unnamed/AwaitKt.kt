/*
 * Helpers that wait on groups of coroutines: the awaitAll variants check for emptiness and then
 * spread into the library's vararg awaitAll, while the joinAll variants join each job in iteration
 * order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.Deferred
public suspend fun <T> Collection<Deferred<T>>.awaitAll(): List<T> {
    // An empty collection returns an empty list without awaiting anything.
    if (isEmpty()) return emptyList()
    // Converted to an array so it can be spread into the vararg library call.
    val deferreds = toTypedArray()
    return kotlinx.coroutines.awaitAll(*deferreds)
}

suspend fun Collection<Job>.joinAll() {
    // Joins one at a time, so the call returns only once every job has completed.
    for (element in this) element.join()
}

suspend fun Array<out Job>.joinAll() {
    for (element in this) element.join()
}

public suspend fun <T> Array<out Deferred<T>>.awaitAll(): List<T> {
    if (isEmpty()) return emptyList()
    return kotlinx.coroutines.awaitAll(*this)
}
