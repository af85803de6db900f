package unnamed

/**
 * Holds a [value] and tells whether it [isComplete].
 */
interface ValueSource<out T> {
    /**
     * @return the current value.
     */
    val value: T

    /**
     * @return true when this source is complete.
     */
    val isComplete: Boolean
}
