/*
 * Pairs an attendee with a mutable flag marking whether they left.
 */
package unnamed

data class AttendeeData(
    val attendee: Attendee,
    var isLeaved: Boolean = false
)
