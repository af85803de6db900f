package unnamed

import kotlinx.coroutines.flow.FlowCollector

class NotActivatedFlow(
    private val notActivatedFlow: CollectableFlow<Boolean>,
    private val context: MinutesViewContractImpl,
) : CollectableFlow<Boolean> {
    /**
     * Each collection wraps the downstream collector, so every value passes through the sttStarted
     * gate.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        notActivatedFlow.collect(
            NotActivatedFlowCollector(
                collector = collector,
                context = context
            )
        )
    }
}
