/*
 * A sealed hierarchy of client events: some carry plain data, and three carry a
 * CompletableDeferred through which whoever handles the event hands back a result.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred

sealed class ClientEvent {
    data class ErrorMessage(
        val message: UploadFailure
    ) : ClientEvent() {
        override fun toString(): String {
            return "ErrorMessage(message=${message})"
        }
    }

    object Idle : ClientEvent()

    /**
     * This is a plain class rather than a data class, so two LoadingState instances compare by
     * identity, unlike ErrorMessage.
     */
    class LoadingState(
        val loadingView: Boolean
    ) : ClientEvent()

    data class UpdateBackgroundSetting(
        val enable: Boolean,
        val updateURL: String?
    ) : ClientEvent() {
        override fun toString(): String {
            return "UpdateBackgroundSetting(enable=${enable}, updateURL=${updateURL})"
        }
    }

    /**
     * DeferredResult and DeferredCompletion both hold a CompletableDeferred of a nullable
     * FileDataStream, so only their class tells them apart.
     */
    class DeferredResult(
        val deferred: CompletableDeferred<FileDataStream?>
    ) : ClientEvent()

    class DeferredCompletion(
        val deferred: CompletableDeferred<FileDataStream?>
    ) : ClientEvent()

    class SettingSelectPopup(
        val settingSelectPopupType: SettingSelectPopupType,
        val deferred: CompletableDeferred<Int?>
    ) : ClientEvent()

}
