package unnamed

import kotlin.coroutines.Continuation

/**
 * Returns the result of o01.a.F, not necessarily this receiver.
 */
fun <T> Continuation<T>.wrapCompletion(): Continuation<T> {
    return o01.a.F(this)
}

fun Continuation<*>.releaseCompletion() {
    o01.a.G(this)
}

fun Continuation<*>.cancelCompletion() {
    o01.a.H(this)
}
