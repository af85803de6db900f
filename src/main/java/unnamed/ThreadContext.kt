@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.internal.Symbol
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
internal val NO_THREAD_ELEMENTS: Symbol = Symbol("NO_THREAD_ELEMENTS")

// Yields 0, the only ThreadContextElement, or the number of ThreadContextElements
private val countAll = { count: Any?, element: CoroutineContext.Element ->
    when {
        // Fold seed is 0. The first element replaces 0 with itself. The next one fails the Int
        // cast, giving 1 + 1 = 2. The count then keeps growing: one element gives the element,
        // three give 3.
        element is ThreadContextElement<*> -> {
            val inCount = count as? Int ?: 1
            if (inCount == 0) element else inCount + 1
        }
        else -> count
    }
}

/**
 * Returns the first ThreadContextElement found. It is used only when the state holds a single
 * element.
 */
private val findOne =
    { state: ThreadContextElement<*>?, element: CoroutineContext.Element ->
        when { state != null -> state
            element is ThreadContextElement<*> -> element
            else -> null
        }
    }

private val updateState = { state: ThreadState, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        // Records each element's previous value so restore can revert it.
        state.append(element, element.updateThreadContext(state.context))
    }
    state
}

/**
 * Restores thread context that was previously returned by [updateThreadContext].
 */
@Suppress("UNCHECKED_CAST")
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // This marker comes from updateThreadContext when the count was 0.
    if (oldState === NO_THREAD_ELEMENTS) return // very fast path
        when {
        oldState is ThreadState -> { oldState.restore(context) }
        // slow path
        else -> { (context.fold(null, findOne) as ThreadContextElement<Any?>).restoreThreadContext(context, oldState) }
    }
}

/**
 * Updates context for all [ThreadContextElement] in the specified [context] and returns
 * the state that can be passed to [restoreThreadContext] to revert them.
 */
internal fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
    // A null countOrElement means the count is computed here from the context.
    countOrElement ?: return updateThreadContext(context, initialThreadState(context))
    return when {
        countOrElement === 0 -> NO_THREAD_ELEMENTS // very fast path
        countOrElement is Int -> context.fold(ThreadState(context, countOrElement),updateState) // slow path
        else -> (countOrElement as ThreadContextElement<*>).updateThreadContext(context)
    }
}

/**
 * Returns 0, the only [ThreadContextElement] of the [context], or the number of them.
 */
internal fun initialThreadState(context: CoroutineContext): Any = context.fold(0, countAll)!!
