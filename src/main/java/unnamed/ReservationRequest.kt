/*
 * Requests to join a reservation conference by access code, or to create one by ID.
 */
package unnamed

sealed class ReservationRequest {
    data class JoinReservationConference(val accessCode: String): ReservationRequest()
    data class CreateReservationConference(val reservationID: String): ReservationRequest()
}
