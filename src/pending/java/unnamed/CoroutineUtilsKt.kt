/*
 * Extension that returns whatever wrapContinuation gives for this continuation.
 */
package unnamed

import kotlin.coroutines.Continuation

public fun <T> Continuation<T>.intercepted(): Continuation<T> = wrapContinuation(this)
