package unnamed

/**
 * What the participants list shows: its rows. A subclass can ask for more, such as scrolling back
 * to the top (ParticipantsListWithInitScroll).
 */
abstract class ParticipantsState {
    abstract val list: List<ParticipantsListItem>
}
