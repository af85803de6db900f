/*
 * Maps activation values to a not-activated signal through the shared sttStarted flag on
 * MinutesViewContractImpl.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class NotActivatedFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val context: MinutesViewContractImpl,
) : FlowCollector<Boolean> {

    /**
     * With the flag unset, inputs false, true, false emit true, false, false, because the first
     * true sets the flag.
     */
    override suspend fun emit(value: Boolean) {
        collector.emit(
            value = if (!context.sttStarted) {
                if (value) {
                    context.sttStarted = true
                    false
                } else {
                    true
                }
            } else {
                false
            }
        )
    }
}
