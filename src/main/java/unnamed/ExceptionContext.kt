/*
 * Pairs a Throwable with a coroutine context and forwards every context operation to that wrapped
 * context, so lookups and folds behave exactly as on the original.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ExceptionContext(@JvmField val cause: Throwable, private val originalContext: CoroutineContext) : CoroutineContext {
    /**
     * The result is built from the wrapped context alone, so it is a plain context that no longer
     * carries cause.
     */
    override fun plus(context: CoroutineContext): CoroutineContext {
        return originalContext.plus(context)
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return originalContext.minusKey(key)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return originalContext[key]
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return originalContext.fold(initial, operation)
    }

}
