/*
 * Declares a function-type interface whose result is read through getValue.
 */
package unnamed

interface Function0<R> : Function<R> {
    fun getValue(): R
}
