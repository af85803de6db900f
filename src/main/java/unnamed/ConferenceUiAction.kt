/*
 * Closed set of commands for a conference screen, covering layout mode changes, picture-in-picture
 * list and item updates, focus requests and two resets that take no arguments.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LayoutDescriptionData

sealed class ConferenceUiAction {
    data class ChangeLayoutMode(
        val screenMode: ConferenceLayoutMode,
        val endpointID: String?,
        val isNotification: Boolean
    ) : ConferenceUiAction()

    /**
     * isLayoutChanged defaults to true and isEmptyList to false, so callers pass them only for
     * other cases.
     */
    data class UpdatePipList(
        val conferenceLayoutMode: ConferenceLayoutMode,
        val layoutDescriptionData: LayoutDescriptionData,
        val isLayoutChanged: Boolean = true,
        val isEmptyList: Boolean = false
    ) : ConferenceUiAction()

    data class UpdatePipItemState(
        val index: Int,
        val pipState: AttendeeUpdateType,
        val value: Any?,
        val isFocusView: Boolean = false
    ) : ConferenceUiAction()

    data class RequestBoxFocus(
        val pipFocusAble: Boolean
    ) : ConferenceUiAction()

    /**
     * Singletons, so every reset request is the same instance and compares equal.
     */
    object PipLayoutReset : ConferenceUiAction()

    object PipStateReset : ConferenceUiAction()
}
