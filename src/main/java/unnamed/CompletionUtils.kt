@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.debug.internal.DebugProbesImpl
import kotlin.coroutines.Continuation

/**
 * Returns the result of o01.a.F, not necessarily this receiver.
 */
fun <T> Continuation<T>.wrapCompletion(): Continuation<T> {
    return DebugProbesImpl.probeCoroutineCreated(this)
}

fun Continuation<*>.releaseCompletion() {
    DebugProbesImpl.probeCoroutineResumed(this)
}

fun Continuation<*>.cancelCompletion() {
    DebugProbesImpl.probeCoroutineSuspended(this)
}
