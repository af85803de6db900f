/*
 * Converts between Kotlin Result values and the coroutine state form, where a failure is wrapped
 * in CompletedExceptionally and a success is the bare value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.CompletedExceptionally
import kotlin.coroutines.Continuation

@PublishedApi
internal fun <T> resultOf(state: Any?, uCont: Continuation<T>): Result<T> {
    // A CompletedExceptionally state becomes a failure carrying its cause; any other state, null
    // included, is cast to T without a runtime check.
    if (state is CompletedExceptionally)
        return Result.failure(state.cause)
    else @Suppress("UNCHECKED_CAST") return Result.success(state as T)
}

@PublishedApi
internal fun <T> toResultOrFailure(result: Result<T>, caller: kotlinx.coroutines.CancellableContinuation<*>): Any? {
    val exception = result.exceptionOrNull()
    return if (exception != null) CompletedExceptionally(exception) else result.getOrNull()
}

@PublishedApi
internal fun <T> toResultWithCancel(
    result: Result<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
): Any? {
    val exception = result.exceptionOrNull()
    if (exception != null) {
        return CompletedExceptionally(exception)
    }
    // When a handler is given, a success value is paired with it in CancellableValue instead of
    // being returned bare.
    if (onCancellation != null) {
        return CancellableValue(result.getOrNull(), onCancellation)
    }
    return result.getOrNull()
}
