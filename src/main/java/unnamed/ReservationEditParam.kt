package unnamed

import java.util.Calendar

/** What the reservation editor opens with: a new reservation from a time, or an existing one. */
sealed class ReservationEditParam {
    /** A new reservation starting at the time; timeSelected when the time was picked in the week table. */
    data class Create(val startTime: Calendar, val timeSelected: Boolean) : ReservationEditParam()

    data class Edit(val reservationID: String) : ReservationEditParam()
}
