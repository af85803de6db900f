/*
 * Helpers that build mutable ArrayLists, either sized and filled from the arguments or empty.
 */
package unnamed

fun <T> of(vararg values: T): ArrayList<T> {
    val list = ArrayList<T>(values.size)
    for (v in values) list.add(v)
    return list
}

fun <T> empty(): ArrayList<T> = ArrayList()
