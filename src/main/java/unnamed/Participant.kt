package unnamed

import java.util.Locale

/**
 * The local participant of a session (Conference.getParticipantManager): the attendee this device
 * joins as, with the authorization key its conference and document requests carry.
 */
class Participant(val authString: String?) : Attendee() {
    val isAnonymous: Boolean
        get() = isGuest

    val userType: String
        get() = typeLabel

    val language: String
        get() = Locale.getDefault().language
}
