/*
 * Resolves attendees by endpoint ID through an EndpointManager, checking the local participant
 * first and only then calling the manager's findParticipant.
 */
package unnamed

class AttendeeEndpointLookup(
    attendeeManager: EndpointManager
) : AttendeeLookup {

    private val manager: EndpointManager = attendeeManager

    override fun getLocalAttendee(): Attendee? {
        return manager.getLocalParticipant()
    }

    override fun findAttendee(endpointID: String?): Attendee? {
        // A null ID returns null without calling the manager.
        if (endpointID == null) return null

        val local: Attendee? = manager.getLocalParticipant()
        if (local != null && local.endpointId == endpointID) {
            return local
        }

        return manager.findParticipant(endpointID)
    }
}
