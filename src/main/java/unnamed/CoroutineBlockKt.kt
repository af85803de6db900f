/*
 * Casts a suspend lambda to its raw continuation-taking function type, unchecked.
 */
package unnamed

import kotlin.coroutines.Continuation

@SinceKotlin("1.2")
private fun <R> wrapSuspendBlock(block: suspend () -> R): (Continuation<R>) -> Any? =
    @Suppress("UNCHECKED_CAST")
    (block as (Continuation<R>) -> Any?)
