package unnamed

/**
 * Told by the reservation screens (list, table, editor) when a reservation's meeting is to be
 * joined, and when reservations changed. HomeFragment implements it. The menu, speed-dial, access-code
 * and channel members are the ones HomeFragment overrides under this listener; no screen sends them.
 */
interface ReservationListener {
    fun onReservationChanged()

    fun onReservationJoin(reservationID: String)

    fun onReservationListChanged()

    fun onMenuOpened()

    fun onMenuClosed()

    fun onAccessCodeJoin(accessCode: String)

    fun onSpeedDialItemEdit(speedDialIndex: Int, channelId: String?)

    fun onSpeedDialChannelSelected(channelId: String?)

    fun onSpeedDialUpdated()

    fun onChannelImageChanged(channelImageURL: String?)

    fun onChannelNameChanged(channelName: String?)
}
