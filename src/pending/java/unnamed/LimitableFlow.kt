package unnamed

/**
 * Extends [IndexedSource] with take/drop operations.
 *
 * @param T The type of elements
 */
interface LimitableFlow<T> : IndexedSource<T> {
    /**
     * Take only the first n elements.
     */
    fun take(n: Int): IndexedSource<T>

    /**
     * Skip the first n elements.
     */
    fun drop(n: Int): IndexedSource<T>
}
