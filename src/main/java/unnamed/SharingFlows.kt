@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SubscribedFlowCollector

/**
 * How ShareFlowKt's shareIn/stateIn share an upstream: the flow to collect (channel operators
 * fused away), the extra buffer and overflow of the shared flow, and the context of the sharing
 * coroutine.
 */
internal class SharingConfig<T>(
    @JvmField val upstream: Flow<T>,
    @JvmField val extraBufferCapacity: Int,
    @JvmField val onBufferOverflow: BufferOverflow,
    @JvmField val context: CoroutineContext
)

/**
 * Read-only view of a shared flow, holding the job that shares into it (null for asSharedFlow).
 */
internal class ReadonlySharedFlow<T>(
    flow: SharedFlow<T>,
    @Suppress("unused") private val job: Job?
) : SharedFlow<T> by flow

/**
 * Read-only view of a state flow, holding the job that shares into it (null for asStateFlow).
 */
internal class ReadonlyStateFlow<T>(
    flow: StateFlow<T>,
    @Suppress("unused") private val job: Job?
) : StateFlow<T> by flow

/**
 * The shared flow of onSubscription: each collector runs action first, then gets the values.
 */
internal class SubscribedSharedFlow<T>(
    private val sharedFlow: SharedFlow<T>,
    private val action: suspend FlowCollector<T>.() -> Unit
) : SharedFlow<T> by sharedFlow {
    override suspend fun collect(collector: FlowCollector<T>): Nothing =
        sharedFlow.collect(SubscribedFlowCollector(collector, action))
}
