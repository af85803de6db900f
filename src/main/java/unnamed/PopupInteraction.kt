/*
 * Sealed set of popup events. Variants that expect an answer carry a CompletableDeferred that the
 * popup side completes and the requester awaits. Each variant may name its target popup by id, and
 * null is allowed. The custom toString methods use short names.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred

sealed class PopupInteraction {
    data class ClosePopupInteraction(
        val popupId: String? = null
    ) : PopupInteraction() {
        override fun toString(): String {
            return "ClosePopup(popupID=$popupId)"
        }
    }

    data class SummaryDeleteInteraction(
        val deferred: CompletableDeferred<Boolean>,
        val popupId: String? = null
    ) : PopupInteraction() {
        override fun toString(): String {
            return "SummaryDelete(deferred=$deferred, popupID=$popupId)"
        }
    }

    data class ItemModifyInteraction(
        val originalData: String,
        val deferred: CompletableDeferred<EditTextResult>,
        val popupId: String? = null
    ) : PopupInteraction() {
        override fun toString(): String {
            return "ItemModifyInteraction(originalData=$originalData, deferred=$deferred, popupID=$popupId)"
        }
    }

    data class ItemContentEditInteraction(
        val deferred: CompletableDeferred<ItemAction>,
        val popupId: String? = null
    ) : PopupInteraction() {
        override fun toString(): String {
            return "ItemContentEditInteraction(deferred=$deferred, popupID=$popupId)"
        }
    }

    /**
     * Carries no data, so one shared instance serves every use.
     */
    object NoOpInteraction : PopupInteraction()
}
