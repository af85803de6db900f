/*
 * Yields each source element whose key from keySelector is new, keeping first occurrences in
 * order; every seen key stays in a HashSet.
 */
package unnamed

private class DistinctIterator<T, K>(private val source: Iterator<T>, private val keySelector: (T) -> K) : AbstractIterator<T>() {
    private val observed = HashSet<K>()

    override fun computeNext() {
        while (source.hasNext()) {
            val next = source.next()
            val k = keySelector(next)
            if (observed.add(k)) {
                setNext(next)
                return
            }
        }
        done()
    }

}
