/*
 * Extension functions on Continuation hand each coroutine's creation, resumption and suspension to
 * the coroutines debug agent's internal probes. The file-level suppression is what lets this code
 * reach that internal class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.debug.internal.DebugProbesImpl
import kotlin.coroutines.Continuation

/**
 * Returns the result of DebugProbesImpl.probeCoroutineCreated, not necessarily this receiver.
 */
fun <T> Continuation<T>.probeCoroutineCreated(): Continuation<T> {
    return DebugProbesImpl.probeCoroutineCreated(this)
}

fun Continuation<*>.probeCoroutineResumed() {
    DebugProbesImpl.probeCoroutineResumed(this)
}

fun Continuation<*>.probeCoroutineSuspended() {
    DebugProbesImpl.probeCoroutineSuspended(this)
}
