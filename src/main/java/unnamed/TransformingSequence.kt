@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/**
 * A sequence which returns the results of applying the given [transformer] function to the index and value
 * of each element in the underlying [sequence].
 */
internal class TransformingSequence<T, R>
/**
 * Creates a sequence which returns the results of applying the given [transformer] function to the index and value
 * of each element in the underlying [sequence].
 */
constructor(private val sequence: Sequence<T>, private val transformer: (Int, T) -> R) : Sequence<R> {

    /**
     * Each iterator() call starts its own index at 0.
     */
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        var index = 0
        override fun next(): R {
            // Past Int.MAX_VALUE elements the index wraps negative and throws, so transformer
            // never receives a negative index.
            val i = index++
            if (i < 0) throwIndexOverflow()
            return transformer(i, iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }
}
