/*
 * A coroutine context element that carries a name and is looked up through its companion Key.
 * Elements with equal names are equal, as data classes.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Named [CoroutineContext] element.
 */
data class NamedCoroutineContext(val name: String) : AbstractCoroutineContextElement(Key) {
    /**
     * Key for [NamedCoroutineContext].
     */
    companion object Key : CoroutineContext.Key<NamedCoroutineContext>

    override fun toString(): String = "CoroutineName($name)"
}
