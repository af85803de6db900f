package unnamed

@SinceKotlin("1.3")
@RestrictsSuspension
public abstract class Collector<in T> {
    /**
     * Emits a single value.
     */
    public abstract suspend fun emit(value: T)

    /**
     * Emits all elements of the given [Iterator].
     */
    public abstract suspend fun emitAll(iterator: Iterator<T>)

    /**
     * Emits all elements of the given [Iterable]; an empty collection emits nothing.
     */
    public suspend fun emitAll(iterator: Iterable<T>) {
        // Only a Collection can report emptiness without iterating; other Iterables go through the
        // iterator overload even when empty.
        if (iterator is Collection && iterator.isEmpty()) return
        return emitAll(iterator.iterator())
    }

    /**
     * Emits all elements of the given [Sequence].
     */
    public suspend fun emitAll(sequence: Sequence<T>) {
        return emitAll(sequence.iterator())
    }
}
