package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * Holds the edit session's coroutine scope; disposing it cancels what runs there and dismisses an
 * open edit.
 */
class OwnerInfoImpl(
    private val dataUpdateDomain: TitleUpdater,
    private val infoEditDomain: ProfileEditor
) : OwnerInfo {
    private var scope: CoroutineScope? = null

    override fun start(context: CoroutineContext) {
        scope = CoroutineScope(SupervisorJob() + context)
    }

    override fun dispose() {
        scope?.cancel()
        scope = null
        infoEditDomain.clearDraft()
    }
}
