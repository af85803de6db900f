/*
 * Holds a layout description built from a Layout, an Order and an optional reason string, and
 * derives modes, owner IDs, sizes, grid dimensions and ID lists from them. The three attendee
 * lists are lateinit, so they must be assigned before any getter that reads them, or access throws
 * UninitializedPropertyAccessException. Reason strings classify the description as a start, a
 * layout change or a pin change.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

import com.raltetix.remotemeeting.application.customlayout.data.CustomLayoutData
import unnamed.Attendee
import unnamed.ConferenceLayoutMode
import unnamed.PipSize

data class LayoutDescriptionData(val layout: Layout, val order: Order, val reason: String? = null) {

    lateinit var customLayoutData: CustomLayoutData

    lateinit var mainPinAttendeeList: List<Attendee?>

    /**
     * Null attendees become empty strings, so positions stay aligned with mainPinAttendeeList.
     */
    val mainPinEndpointIDs : List<String>
    get() = mainPinAttendeeList.map { it?.endpointId ?: "" }

    lateinit var otherAttendeeList: List<Attendee?>
    /**
     * Reads pinAttendeeList and keeps null slots as empty strings, so its indices match that list.
     */
    val pinAdminEndpointIDs: List<String>
        get() = pinAttendeeList.map { it?.endpointId ?: "" }

    lateinit var pinAttendeeList: List<Attendee?>

    /**
     * Drops null attendees and null endpoint IDs, so it can be shorter than pinAttendeeList.
     */
    val pinEndpointIDs: List<String>
        get() = pinAttendeeList.filterNotNull().map { it.endpointId }.filterNotNull()

    /**
     * Evaluated once at construction. The other reason checks are getters, but reason is
     * immutable, so both kinds give the same result.
     */
    val isCreateChangeDescription = reason == "startingMode"

    /**
     * A lone user forces active speaker unless the layout is custom. For example, one pinned
     * attendee with an empty other list in grid mode draws as active speaker.
     */
    val conferenceLayoutDrawMode: ConferenceLayoutMode
        get() = if (this.getTotalUserCount == 1 &&
            ConferenceLayoutMode.fromMode(layout.mode) != ConferenceLayoutMode.CUSTOM_LAYOUT) {
            ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT
        } else {
            ConferenceLayoutMode.fromMode(layout.mode)
        }

    val conferenceLayoutMode: ConferenceLayoutMode
        get() = ConferenceLayoutMode.fromMode(layout.mode)

    val conferenceLayoutOwnerID: String
        get() = layout.layoutOwnerID

    val conferencePinOwnerID: String?
        get() = layout.pinOwnerID

    val customLayoutID: String?
        get() = layout.layoutID

    val customLayoutTotalUserCount : Int
        get() = otherAttendeeList.filterNotNull().size

    /**
     * Returns pinned attendees that are absent from otherAttendeeList, using equals() for the
     * comparison.
     */
    val getDualAttendee : List<Attendee>
        get() = pinAttendeeList.filterNotNull().minus(otherAttendeeList.filterNotNull())

    /**
     * Ignores null or empty pin IDs, so a pin list of only empty entries gives false.
     */
    val hasPinUser: Boolean
        get() = (order.pin?.filter { !it.isNullOrEmpty() }?.size ?: 0) > 0

    /**
     * Null pins are excluded, but otherAttendeeList nulls are counted. For example, pins [a, null]
     * and others [b, null] give 1 + 2 = 3.
     */
    val getTotalUserCount: Int
        get() = pinAttendeeList.filterNotNull().size + otherAttendeeList.size

    /**
     * Unlike hasPinUser, any pin entry counts, including empty ones.
     */
    val hasAdminPin: Boolean
        get() = conferenceLayoutMode == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT &&
                pinIDList.isNotEmpty()

    val originalSize: PipSize
        get() = PipSize(layout.width, layout.height)

    /**
     * A missing pin area gives a 0×0 size.
     */
    val pinAreaSize: PipSize
        get() {
            val width = layout.pinArea?.area?.width ?: 0
            val height = layout.pinArea?.area?.height ?: 0
            return PipSize(width, height)
        }

    val pipItemSize: PipSize
        get() {
            val width = layout.userArea?.userView?.width ?: 0
            val height = layout.userArea?.userView?.height ?: 0
            return PipSize(width, height)
        }

    /**
     * 0 when the layout has no user area.
     */
    val pipsColumn: Int
        get() = layout.userArea?.numOfColumn ?: 0

    val pipsRow: Int
        get() = layout.userArea?.numOfRow ?: 0

    val mainPinIDList: List<String>
        get() = order.mainPin.orEmpty()

    val pinIDList: List<String>
        get() = order.pin.orEmpty()

    val userIDList: List<String>
        get() = order.user.orEmpty()

    val isChangeLayoutDescription: Boolean
        get() = reason == "changeLayout"

    val isChangePinDescription: Boolean
        get() = reason == "changePins"

    /**
     * True for a pin change in any mode except focus.
     */
    val isPinChangeLayoutDescription: Boolean
        get() = reason == "changePins" && this.conferenceLayoutMode != ConferenceLayoutMode.FOCUS_LAYOUT
}
