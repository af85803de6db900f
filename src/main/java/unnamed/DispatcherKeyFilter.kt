package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

internal object DispatcherKeyFilter : (CoroutineContext.Element) -> CoroutineDispatcher? {
   override fun invoke(element: CoroutineContext.Element): CoroutineDispatcher? {
      // Returns null for interceptors that are not a CoroutineDispatcher, so keyed lookups miss them.
      return element as? CoroutineDispatcher
   }
}
