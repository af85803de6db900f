/*
 * Pairs a source of elements with a key function used to group them.
 */
package unnamed

@SinceKotlin("1.1")
public interface Grouping<T, out K> {
    public fun sourceIterator(): Iterator<T>
    public fun keyOf(element: T): K
}
