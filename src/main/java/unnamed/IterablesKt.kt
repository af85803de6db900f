/*
 * Collection helpers for iterables: flattening nested iterables into one list, splitting pairs
 * into two lists, and reading a size only when the receiver is a Collection.
 */
package unnamed

fun <T> Iterable<Iterable<T>>.flattenIterables(): List<T> {
    return flatMap { it }
}

fun <T, R> Iterable<Pair<T, R>>.unzip(): Pair<List<T>, List<R>> {
    // Both lists are presized from the receiver's size when it is a Collection, otherwise from 10.
    val expectedSize = collectionSizeOrDefault(10)
    val listT = ArrayList<T>(expectedSize)
    val listR = ArrayList<R>(expectedSize)

    for (pair in this) {
        listT += pair.first
        listR += pair.second
    }
    return Pair(listT, listR)
}

private inline fun <T> asIterable(crossinline iterator: () -> Iterator<T>): Iterable<T> {
    return object : Iterable<T> {
        override fun iterator(): Iterator<T> = iterator()
    }
}


fun <T> Iterable<T>.collectionSizeOrDefault(default: Int): Int = if (this is Collection<*>) this.size else default
fun <T> Iterable<T>.collectionSizeOrNull(): Int? = if (this is Collection<*>) this.size else null
