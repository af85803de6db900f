package unnamed

import kotlin.coroutines.Continuation

/**
 * Handler bound to a flow.
 *
 * @param F The type of flow.
 */
abstract class AbstractSharedFlowSlot<F> {
    abstract fun handleFlow(flow: F): Boolean

    /**
     * Returns the subscribers for the flow as continuations that resume with Unit.
     */
    abstract fun createSubscribers(flow: F): Array<Continuation<Unit>>
}
