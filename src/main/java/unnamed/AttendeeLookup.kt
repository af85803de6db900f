/*
 * Declares lookups for an attendee by endpoint ID and for the local attendee, either of which may
 * return null.
 */
package unnamed

interface AttendeeLookup {
    fun findAttendee(endpointID: String?): Attendee?
    fun getLocalAttendee(): Attendee?
}
