package unnamed

/** Told when a participant joins or leaves the meeting, by endpoint. */
interface ParticipantEventListener {
    fun onParticipantJoined(endpointID: String)

    fun onParticipantLeft(endpointID: String)
}
