/*
 * Turns a suspending block into a flow that runs the block again on each collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
private class BlockFlow<T>(
    private val block: suspend FlowCollector<T>.() -> Unit
) : CollectableFlow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        collector.block()
    }
}
