/*
 * A flow whose collect returns at once without emitting any value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
internal object EmptyFlow : CollectableFlow<Nothing> {
    override suspend fun collect(collector: FlowCollector<Nothing>) {
        // DO NOTHING
    }
}
