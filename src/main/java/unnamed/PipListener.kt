package unnamed

/**
 * What the meeting's tile layout tells the one who shows it (ConferencePipFragment): a tap on a
 * tile or on the PiP view, a tile shown or hidden, and whether PiP and an overlay are allowed.
 * (PipController.PipListener, the system picture-in-picture mode, is another type.)
 */
interface PipListener {
    fun isOverlayAllowed(): Boolean
    fun setPipEnabled(isPipEnabled: Boolean)
    fun onAttendeeClicked(sendButtonIndex: Int)
    fun onAttendeeVisibilityChanged(attendee: Attendee, isVisible: Boolean)
    fun onPipClicked()
    fun onPipLayoutChanged()
}
