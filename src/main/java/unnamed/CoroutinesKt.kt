/*
 * Thin wrappers over the standard coroutine intrinsics. They create a coroutine from a suspend
 * lambda, with or without a receiver, without dispatching it, and return the marker that a
 * suspending function returns when it suspends.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

@SinceKotlin("1.3")
fun <T> createCoroutineFromLambda(
    body: suspend () -> T,
    completion: Continuation<T>
): Continuation<Unit> {
    // The body starts only when the returned continuation is resumed with Unit, and no interceptor
    // is applied.
    return body.createCoroutineUnintercepted(completion)
}

@SinceKotlin("1.3")
fun <R, T> createCoroutineWithReceiver(
    body: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    return body.createCoroutineUnintercepted(receiver, completion)
}

@SinceKotlin("1.3")
fun <T> Continuation<T>.intercepted(): Continuation<T> = this.intercepted()

fun getCoroutineSuspended(): Any {
    return COROUTINE_SUSPENDED
}
