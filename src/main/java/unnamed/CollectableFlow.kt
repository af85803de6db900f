/*
 * Minimal flow contract whose suspending collect pushes values into a FlowCollector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
interface CollectableFlow<out T>{
    suspend fun collect(collector: FlowCollector<T>)
}
