package unnamed

/**
 * What the conference shows at one moment. A Snapshot holds bits and the participant in front:
 * the session's own (Conference.getConferenceState) has its local media as bits (1 microphone,
 * 2 camera, 4 screen, 8 recording) and the main speaker.
 */
sealed class ConferenceState {
    class Snapshot(val bits: Int, val participant: Attendee?) : ConferenceState()
}
