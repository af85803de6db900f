/*
 * Counts the values a CollectableFlow emits by collecting it to completion; countWhere gives a
 * shared IntRef to PredicateCounter and reads it once collect returns.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

suspend fun <T> CollectableFlow<T>.count(): Int {
    var countValue = 0
    this.collect(object : FlowCollector<T>{
        override suspend fun emit(value: T) {
            countValue++
        }
    })
    return countValue
}

suspend fun <T> CollectableFlow<T>.countWhere(predicate: suspend (T) -> Boolean): Int {
    val counter = Ref.IntRef()
    this.collect(PredicateCounter(predicate, counter))
    return counter.element
}
