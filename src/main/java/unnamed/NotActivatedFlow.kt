/*
 * Cold flow that, on each collect, runs the source activation flow through a
 * NotActivatedFlowCollector, which rewrites each value using the contract's shared sttStarted
 * flag.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotActivatedFlow(
    private val notActivatedFlow: Flow<Boolean>,
    private val context: MinutesViewContractImpl,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        notActivatedFlow.collect(
            NotActivatedFlowCollector(
                collector = collector,
                context = context
            )
        )
    }
}
