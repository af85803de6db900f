/*
 * Contract for a picture-in-picture layout view: it shows or hides itself, rebuilds its frames
 * from attendee and layout data, and finds, hides, pins or removes single frames by index.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LayoutDescriptionData

interface PipLayoutView {
    val pipHeight: Int
    fun setViewVisible(isVisible: Boolean)
    fun setSupportPipMask(isSupport: Boolean)
    fun findItem(
        index: Int,
        isPinItem: Boolean,
    ): ItemInfo?

    fun removeItem(frameIndex: Int)
    /**
     * Callers may omit isDraw, which defaults to true.
     */
    fun updateList(
        attendeeList: List<Attendee>,
        conferenceLayoutMode: ConferenceLayoutMode,
        presenterList: List<Attendee>?,
        layoutDescription: LayoutDescriptionData,
        isDraw: Boolean = true
    )

    fun setItemVisible(frameIndex: Int, isVisible: Boolean)
    fun setItemPinned(frameIndex: Int, isPinned: Boolean)
}
