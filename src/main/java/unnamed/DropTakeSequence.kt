package unnamed

/**
 * Extends [Sequence] with take/drop operations.
 *
 * @param T The type of elements
 */
interface DropTakeSequence<T> : Sequence<T> {
    /**
     * Take only the first n elements.
     */
    fun take(n: Int): Sequence<T>

    /**
     * Skip the first n elements.
     */
    fun drop(n: Int): Sequence<T>
}
