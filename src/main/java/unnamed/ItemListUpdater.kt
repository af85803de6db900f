/*
 * Callbacks that pass a list of participants list items, mostly with an Int, to an implementer.
 */
package unnamed

import java.util.ArrayList

/**
 * Receives changes to a participants list.
 */
interface ItemListUpdater {
    fun addItems(p0: MutableList<ParticipantsListItem>, p1: Int)
    fun bindItems(p0: MutableList<ParticipantsListItem>)
    /**
     * clearItems, insertItems, removeItems and removeRange take an ArrayList, while the add, bind
     * and update methods take any MutableList.
     */
    fun clearItems(p0: ArrayList<ParticipantsListItem>)
    fun insertItems(p0: ArrayList<ParticipantsListItem>, p1: Int)
    /**
     * The item may be null.
     */
    fun onSelectionChanged(p0: Boolean, p1: Boolean, p2: ParticipantsListItem?)
    fun removeItems(p0: ArrayList<ParticipantsListItem>, p1: Int)
    fun removeRange(p0: ArrayList<ParticipantsListItem>, p1: Int)
    fun setFlags(p0: Boolean, p1: Boolean)
    fun updateItems(p0: MutableList<ParticipantsListItem>, p1: Int)
}
