/*
 * Data-class ParticipantsState holding a list; equality and hashing follow the list.
 */
package unnamed

data class ParticipantsListWithInitScroll constructor(

    override val list : List<ParticipantsListItem>

) : ParticipantsState()
