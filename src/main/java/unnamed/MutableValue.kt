package unnamed

import kotlinx.coroutines.flow.StateFlow
public interface MutableValue<T>: StateFlow<T>, MessageChannel<T> {
    /**
     * Redeclares the read-only value of StateFlow as writable.
     */
    override var value: T

    /**
     * Atomically compares the current [value] with [expect] and sets it to [update] if it is
     * equal to [expect].
     */
    public fun compareAndSet(expect: T, update: T): Boolean
}
