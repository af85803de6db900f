/*
 * Wraps a java.util.Enumeration as a Kotlin Iterator whose hasNext and next delegate directly.
 */
package unnamed

import java.util.Enumeration

object EnumerationIterators {
    @JvmStatic
    fun <T> Enumeration<T>.asIterator(): Iterator<T> = object : Iterator<T> {
        override fun hasNext(): Boolean = hasMoreElements()
        override fun next(): T = nextElement()
    }
}
