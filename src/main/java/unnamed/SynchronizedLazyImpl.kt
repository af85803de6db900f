/*
 * Computes a value once, on first read, using double-checked locking. After initialization a
 * volatile read skips the lock, and the re-check inside the lock means only one thread runs the
 * initializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.Serializable

private class SynchronizedLazyImpl<out T>(initializer: Function0<T>, lock: Any? = null) : ValueSource<T>,
    Serializable {
    private var initializer: Function0<T>? = initializer

    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE
    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }
            val lock = lock
            return synchronized(lock) {
                var _v2 = _value
                if (_v2 === UNINITIALIZED_VALUE) {
                    // If the initializer throws, _value stays uninitialized and a later read runs
                    // it again.
                    val typedValue = initializer!!.getValue()
                    _v2 = typedValue
                    _value = _v2
                    // Dropping the initializer releases whatever it captured once the value is
                    // stored.
                    initializer = null
                }
                @Suppress("UNCHECKED_CAST")
                _v2 as T
            }
        }

    override val isComplete: Boolean get() = _value !== UNINITIALIZED_VALUE

    /**
     * When no lock is supplied, the instance itself serves as the monitor.
     */
    private val lock = lock ?: this

    override fun toString(): String = if (isComplete) value.toString() else "Lazy value not initialized yet."

    /**
     * Serialization writes an already-initialized lazy, which forces the value first.
     */
    private fun writeReplace(): Any = kotlin.InitializedLazyImpl(value)
}
