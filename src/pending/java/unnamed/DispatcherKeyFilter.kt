package unnamed

import kotlin.coroutines.CoroutineContext

internal object DispatcherKeyFilter : (CoroutineContext.Element) -> TaskDispatcher? {
   override fun invoke(element: CoroutineContext.Element): TaskDispatcher? {
      // Returns null for interceptors that are not a TaskDispatcher, so keyed lookups miss them.
      return element as? TaskDispatcher
   }
}
