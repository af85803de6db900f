package unnamed

/**
 * The event log page of the timeline. It has no text field, so it has no keyboard to hide.
 */
interface TimelineListener : KeyboardHideListener {
    fun onTimelineRefresh()

    fun onTimelineClear()

    override fun hideKeyboard() {}
}
