@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Runs the block in a flow coroutine bound to the caller's continuation, started undispatched
suspend fun <R> runInScope(block: suspend CoroutineScope.() -> R): R =
    kotlinx.coroutines.flow.internal.flowScope(block)

/**
 * Each collect call runs block again in a fresh scope tied to that collector's coroutine.
 */
fun <R> scopedFlow(block: suspend CoroutineScope.(FlowCollector<R>) -> Unit): Flow<R> {
    return object : Flow<R> {
        override suspend fun collect(collector: FlowCollector<R>) {
            runInScope {
                block(collector)
            }
        }
    }
}
