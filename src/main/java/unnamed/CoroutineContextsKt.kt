@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DispatchedCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CopyableThreadContextElement
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Adds [addedContext] to this context. Copyable elements found in both are merged;
 * the others are not copied.
 */
internal fun CoroutineContext.plusCopyable(addedContext: CoroutineContext): CoroutineContext {
    // Fast path: without copyable elements in addedContext, a plain plus gives the same result as
    // merging.
    if (!hasCopyableElements(addedContext)) {
        return this + addedContext
    }
    return mergeContexts(this, addedContext, forceCopy = false)
}

/**
 * Builds the context for a new coroutine of this scope: copyable elements are copied, and
 * [Dispatchers.Default] is added when the result has no interceptor.
 */
public fun CoroutineScope.newCoroutineContext(
    context: CoroutineContext
): CoroutineContext {
    val mergedContext = mergeContexts(coroutineContext, context, forceCopy = true)
    // The identity check lets a context that is exactly Dispatchers.Default through without adding
    // it again.
    return if (mergedContext !== Dispatchers.Default && mergedContext[ContinuationInterceptor] == null)
        mergedContext + Dispatchers.Default else mergedContext
}

/**
 * Walks up the caller frames looking for an [UndispatchedCoroutine]; the search ends at a
 * [TerminalFrame] or when there is no caller frame left.
 */
internal fun CoroutineStackFrame.findUndispatchedCoroutine(): UndispatchedCoroutine<*>? {
    var frame: CoroutineStackFrame = this
    do {
        // A TerminalFrame stops the walk even if an undispatched coroutine sits further up.
        if (frame is DispatchedCoroutine<*>) return null
        frame = frame.callerFrame ?: return null
    } while (frame !is UndispatchedCoroutine<*>)
    return frame as UndispatchedCoroutine<*>
}

/**
 * Stores [oldValue] in the undispatched coroutine found on the stack of [continuation], if any.
 */
internal fun updateUndispatchedCoroutine(
    continuation: Continuation<*>,
    context: CoroutineContext,
    oldValue: Any?
): UndispatchedCoroutine<*>? {
    if (continuation !is CoroutineStackFrame) return null
    // The library keeps its UndispatchedMarker class private, so the marker is recognised by its class name.
    if (context.fold(true) { absent, element -> absent && element.javaClass.name != "kotlinx.coroutines.UndispatchedMarker" }) return null // State is only preserved in UNDISPATCHED
    val undispatchedCoroutine: UndispatchedCoroutine<*> = continuation.findUndispatchedCoroutine() ?: return null
    undispatchedCoroutine.saveThreadContext(context, oldValue)
    return undispatchedCoroutine
}

/**
 * Updates the thread context of [continuation] around [block] and restores it afterwards,
 * unless an undispatched coroutine says it should not be restored.
 */
internal inline fun <T> withContinuationContext(
    continuation: Continuation<*>,
    countOrElement: Any?,
    block: () -> T
): T {
    val context = continuation.context
    // NO_THREAD_ELEMENTS means nothing was changed, so there is no state for an undispatched
    // coroutine to keep.
    val oldValue = updateThreadContext(context, countOrElement)
    val undispatched: UndispatchedCoroutine<*>? =
        if (oldValue !== NO_THREAD_ELEMENTS) updateUndispatchedCoroutine(continuation, context, oldValue)
        else null // Nothing was updated
    try {
        // Run the block
        return block()
    } finally {
        // An undispatched coroutine that has saved the value decides whether the restore happens
        // here.
        if (undispatched == null || undispatched.clearThreadContext()) {
            restoreThreadContext(context, oldValue)
        }
    }
}

/**
 * Updates the thread context of [context] around [block] and restores it afterwards.
 */
internal inline fun <T> withCoroutineContext(
    context: CoroutineContext,
    countOrElement: Any?,
    block: () -> T
): T {
    val oldValue = updateThreadContext(context, countOrElement)
    try {
        // Run the block
        return block()
    } finally {
        restoreThreadContext(context, oldValue)
    }
}

/**
 * Always null: no coroutine name is reported.
 */
internal fun CoroutineContext.coroutineName(): String? = null

/**
 * Merges [appendContext] into [originalContext]. Copyable elements present in both are merged,
 * those only in [originalContext] are copied when [forceCopy] is set, and those only in
 * [appendContext] are always copied.
 */
private fun mergeContexts(
    originalContext: CoroutineContext,
    appendContext: CoroutineContext,
    forceCopy: Boolean
): CoroutineContext {
    val originalHasCopyableElements = hasCopyableElements(originalContext)
    val hasCopyableElements = hasCopyableElements(appendContext)
    // Nothing to copy, both original and external contexts have no CopyableElements
    if (!originalHasCopyableElements && !hasCopyableElements) {
        return originalContext + appendContext
    }
    var external = appendContext
    // Iterate over original context and merge
    var result = originalContext.fold<CoroutineContext>(EmptyCoroutineContext) { folded, element ->
        if (element !is CopyableThreadContextElement<*>) {
            return@fold folded + element
        }

        // Looked up in the shrinking external context, so a key merged once is not merged twice.
        val valueInExternal = external[element.key]
        if (valueInExternal == null) {
            // The simple case: we do not have it in external context
            // Copied only when forced
            return@fold folded + if (forceCopy) element.copyForChild() else element
        }

        // Removing the key keeps the second pass from copying an element that was already merged.
        external = external.minusKey(element.key)
        folded + (element as CopyableThreadContextElement<*>).mergeForChild(valueInExternal)
    }
    // Copy the copyable elements left in the external context
    if (hasCopyableElements) {
        external = external.fold<CoroutineContext>(EmptyCoroutineContext) { folded, element ->
            if (element !is CopyableThreadContextElement<*>) {
                folded + element
            } else {
                folded + element.copyForChild()
            }
        }
    }

    // Remaining external elements are added last, so they replace any element of result with the
    // same key.
    return result + external
}

/**
 * Visits every element; an empty context yields false.
 */
private fun hasCopyableElements(context: CoroutineContext): Boolean =
    context.fold(false) { current, element -> current || element is CopyableThreadContextElement<*> }

private const val COROUTINE_NAME_SEPARATOR = " @"
