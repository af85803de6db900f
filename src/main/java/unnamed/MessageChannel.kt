/*
 * Contract for a shared flow that can also be collected into, adding a non-suspending offer,
 * cancellation and an observable buffer count.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

interface MessageChannel<T> : MutableSharedFlow<T>, FlowCollector<T> {
    override suspend fun emit(value: T)
    fun cancel()
    fun offer(value: T): Boolean
    val bufferCount: StateFlow<Int>
}
