package unnamed

/**
 * Sort rank of a row in the participants list: lower values come first (the admin, then the
 * pinned participants in pin order, then everyone else).
 */
enum class ParticipantPriority(val value: Int) {
    ADMIN(0),
    PINNED_1(1),
    PINNED_2(2),
    PINNED_3(3),
    PINNED_4(4),
    NORMAL(5),
}
