/*
 * A sealed set of three actions, so a when over them needs no else branch.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred

sealed class ReservationEditorAction {
    object RequestDismiss : ReservationEditorAction()

    data class UpdateProgress(
        val isShowingProgressValue: Boolean,
    ) : ReservationEditorAction()

    /**
     * Completing the deferred hands a DocumentSourceType back to the coroutine awaiting it.
     */
    data class RequestAddDocument(
        val deferredValue: CompletableDeferred<DocumentSourceType>,
    ) : ReservationEditorAction()
}
