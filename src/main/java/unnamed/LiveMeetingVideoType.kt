package unnamed

/** The videos of a live meeting's bot that the conference screen plays (ConferenceManager.playLiveMeetingVideo). */
enum class LiveMeetingVideoType(val value: Int) {
    TYPE_INTRO(0)
}
