package unnamed

/**
 * Told by the reservation screens (list, table, editor) when a reservation's meeting is to be
 * joined, and when reservations changed. HomeFragment implements it.
 */
interface ReservationListener {
    fun onReservationChanged()

    fun onReservationJoin(reservationID: String)

    fun onReservationListChanged()
}
