package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * The edit session of the meeting-info screen: started when its view model is created, disposed
 * when it is cleared.
 */
interface OwnerInfo {
    fun start(context: CoroutineContext)
    fun dispose()
}
