package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Hands the view model's entries to the timeline repository: addMessage logs an entry on this
 * endpoint only, send writes a chat entry, which the repository also sends to the others.
 */
class TimelineManager {
    private var repository: TimelineRepository? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun setRepository(repository: TimelineRepository) {
        this.repository = repository
    }

    fun addMessage(timeline: Timeline) {
        repository?.append(timeline)
    }

    fun send(timeline: Timeline) {
        val target = repository ?: return
        scope.launch { target.write(timeline) }
    }

    fun release() {
        scope.cancel()
        repository = null
    }
}
