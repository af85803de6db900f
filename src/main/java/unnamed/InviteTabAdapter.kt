package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.raltetix.remotemeeting.application.ui.invite.InviteListFragment

/**
 * The invite screen's two tabs, each an InviteListFragment: 0 the address book, 1 the recent
 * contacts. A pick or drop in a tab reaches the listener with the tab's index; a list handed in
 * before its tab has a view is shown once the tab's view is made.
 */
class InviteTabAdapter(fragmentManager: FragmentManager, private val listener: InviteListener) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val lists = arrayOf<List<InviteItem>>(emptyList(), emptyList())
    private val shownIn = arrayOfNulls<View>(2)
    private val pages = Array(2) { index ->
        InviteListFragment().apply {
            setInviteListener(object : InviteListener {
                override fun onItemSelected(item: InviteItem) = listener.onTabItemSelected(item, index)

                override fun onItemDeselected(item: InviteItem) = listener.onTabItemDeselected(item, index)
            })
        }
    }

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment = pages[position]

    fun setContactList(list: List<InviteItem>) = show(0, list)

    fun setRecentList(list: List<InviteItem>) = show(1, list)

    /** Gives the same contact in tab [index] the selection state that [item] has now. */
    fun refreshItem(item: InviteItem, index: Int) {
        val contact = item.contact ?: return
        lists[index].filter { it.type == InviteItem.Type.CONTACT && it.contact.id == contact.id }
            .forEach { it.contact.isSelected = contact.isSelected }
        show(index, lists[index])
    }

    private fun show(index: Int, list: List<InviteItem>) {
        lists[index] = ArrayList(list)
        shownIn[index] = null
        showOnView(index)
    }

    private fun showOnView(index: Int) {
        val view = pages[index].view ?: return
        if (view === shownIn[index]) return
        pages[index].setInvites(lists[index])
        shownIn[index] = view
    }

    override fun finishUpdate(container: ViewGroup) {
        super.finishUpdate(container)
        // The tabs' views are made by the transaction the superclass has just run.
        pages.indices.forEach { showOnView(it) }
    }
}
