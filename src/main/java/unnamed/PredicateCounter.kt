/*
 * Flow collector that increments a caller-owned IntRef for each emitted value the suspending
 * predicate accepts.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class PredicateCounter<T>(
    private val predicate: suspend (T) -> Boolean,
    private val counter: Ref.IntRef
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (predicate(value)) {
            counter.element++
        }
    }
}
