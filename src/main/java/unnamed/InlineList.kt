/*
 * The plus operator returns a new wrapper for each added element, and forEachReversed visits the
 * elements from the last added to the first.
 */
package unnamed

import kotlin.jvm.JvmInline

/**
 * Holds no element as `null`, a single element as itself and more elements as an [ArrayList].
 */
@JvmInline
internal value class InlineList<E>(private val holder: Any? = null) {

    @Suppress("UNCHECKED_CAST")
    operator fun plus(element: E): InlineList<E> =
        when (holder) {
            null -> InlineList(element)
            is ArrayList<*> -> {
                (holder as ArrayList<E>).add(element)
                InlineList(holder)
            }
            else -> {
                // On the second element, the single held value moves first into a new list of
                // capacity 4, which keeps the order in which elements were added.
                val list = ArrayList<E>(4)
                list.add(holder as E)
                list.add(element)
                InlineList(list)
            }
        }

    @Suppress("UNCHECKED_CAST")
    inline fun forEachReversed(action: (E) -> Unit) {
        when (holder) {
            null -> return
            !is ArrayList<*> -> action(holder as E)
            else -> {
                val list = holder as ArrayList<E>
                for (i in list.size - 1 downTo 0) action(list[i])
            }
        }
    }
}
