/*
 * Closed set of popup actions, so a when over it can be exhaustive; NoAction is a singleton
 * meaning nothing to do.
 */
package unnamed

sealed class ReservationPopupAction{
    data class RequestPopup(val reservationEditorPopupEvent: ReservationEditorEffect): ReservationPopupAction()
    data class OnLoading(val loadingVisible: Boolean): ReservationPopupAction()
    data class OnCopyPassword(val password: String): ReservationPopupAction()
    data class StartReservationConference(val reservationStartConferenceType: ReservationRequest): ReservationPopupAction()
    object NoAction: ReservationPopupAction()
}
