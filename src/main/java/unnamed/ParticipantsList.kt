package unnamed

/** The participants list's rows, shown where the list stands. */
data class ParticipantsList(override val list: List<ParticipantsListItem>) : ParticipantsState()
