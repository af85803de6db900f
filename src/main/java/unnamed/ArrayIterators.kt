/*
 * Exposes the Kotlin runtime's array iterator as a static, Java-callable helper.
 */
package unnamed

object ArrayIterators {
    @JvmStatic
    fun <T> iteratorOf(array: Array<T>): Iterator<T> = kotlin.jvm.internal.iterator(array)
}
