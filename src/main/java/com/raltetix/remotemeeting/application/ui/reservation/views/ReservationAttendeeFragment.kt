/*
 * Lets the user build a reservation's attendee list by searching contacts and picking them. When
 * the view is created, `members` seeds `selectedContacts`. Typing filters `allContacts`, which the
 * ContactPresenter fills through showContacts; tapping a result copies it into `selectedContacts`,
 * and tapping a selected item removes it. The header's right button turns `selectedContacts` back
 * into `members`, hands them to `callback` and closes the screen, while the back button calls
 * `cancel` instead. `members` and `isReadOnly` must be set before the view is created, since
 * onViewCreated reads both.
 */
package com.raltetix.remotemeeting.application.ui.reservation.views

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationMember
import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader
import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase
import com.raltetix.remotemeeting.application.ui.views.HeaderView
import unnamed.ContactInfo
import unnamed.ContactPresenter
import unnamed.FileUtils
import unnamed.InviteAdapter
import unnamed.InviteItem
import unnamed.InviteListener
import unnamed.ContactView
import unnamed.ReservationInviteAttendessLayoutBinding

class ReservationAttendeeFragment : FragmentBase(), ContactView {
    lateinit var binding: ReservationInviteAttendessLayoutBinding
    /**
     * When true, onViewCreated hides the search field and the header's right button, and every
     * member rebuilt into the selected list carries this flag.
     */
    var isReadOnly = false
    var callback: AttendeeSelectionCallback? = null
    /**
     * The loadContacts call made from onViewCreated is answered through this fragment's
     * ContactView methods, mainly showContacts.
     */
    private val contactAdapter = ContactPresenter(
        context, this, InviteItem.Type.RESERVATION_CONTACT_TYPE1
    )
    private val searchResultAdapter = InviteAdapter()
    private val selectedAdapter = InviteAdapter()
    var layoutManager: LinearLayoutManager = LinearLayoutManager(
        context, LinearLayoutManager.HORIZONTAL, false
    )
    /**
     * Full list that filterContacts searches; each non-null list passed to showContacts replaces
     * it rather than being merged in.
     */
    private val allContacts = ArrayList<InviteItem>()
    /**
     * Working list shown in the selected-attendees row; on confirm, its order becomes the order of
     * `members`.
     */
    private val selectedContacts = ArrayList<InviteItem>()
    /**
     * Serves as input before the view is created and as output after the right header button is
     * pressed; the confirm handler clears and refills this same list.
     */
    var members = arrayListOf<ReservationMember>()

    init {
        searchResultAdapter.setListener(object : InviteListener {
            override fun onItemSelected(item: InviteItem) {
                // Duplicates are detected by e-mail only, so picking the same address twice still
                // gives one attendee.
                if (!containsSelectedEmail(item.contact.email)) {
                    // Builds a new item from the contact's fields, so the selected row holds its
                    // own object with its own type rather than the search-result item.
                    val selectedItem = InviteItem(
                        ContactInfo(
                            item.contact.name,
                            item.contact.profileImageUrl,
                            item.contact.email,
                            item.contact.organization
                        )
                    )
                    selectedItem.type = InviteItem.Type.RESERVATION_CONTACT_TYPE2
                    selectedContacts.add(selectedItem)
                    selectedAdapter.setItems(selectedContacts)
                }
                // Clearing the text fires onTextChanged with an empty string, so
                // updateSearchResults swaps the result list back for the attendee layout after
                // every pick, duplicate or not.
                binding.searchEditText.text?.clear()
            }

            override fun onItemBound(inviteItem: InviteItem?, position: Int) {
            }

            override fun onItemUnbound(item: InviteItem?, position: Int) {
            }

            override fun onItemDeleted(item: InviteItem?) {
            }
        })
        selectedAdapter.setListener(object : InviteListener {
            override fun onItemBound(inviteItem: InviteItem?, position: Int) {}
            override fun onItemUnbound(item: InviteItem?, position: Int) {}

            override fun onItemSelected(item: InviteItem?) {
                // Tapping an attendee in the selected row removes it there, and the adapter is
                // reloaded from the list.
                selectedContacts.remove(item)
                selectedAdapter.setItems(selectedContacts)
            }

            override fun onItemDeleted(item: InviteItem?) {
            }
        })
    }

    /**
     * Linear scan with exact string equality that stops at the first hit; an empty selection
     * returns false.
     */
    private fun containsSelectedEmail(email: String): Boolean {
        var found = false
        if (!selectedContacts.isEmpty()) {
            for (item in selectedContacts) {
                if (item.contact.email == email) {
                    found = true
                    break
                }
            }
        }
        return found
    }

    private fun filterContacts(
        contactList: List<InviteItem>,
        query: String,
    ): ArrayList<InviteItem> {
        val filteredContacts = ArrayList<InviteItem>()
        for (item in contactList) {
            if (matchesQuery(item, query)) {
                filteredContacts.add(item)
            }
        }
        return filteredContacts
    }

    /**
     * Discards the current selection and rebuilds it from `members`, wrapping each member with the
     * fragment's `isReadOnly` flag.
     */
    private fun rebuildSelectedContacts() {
        selectedContacts.clear()
        for (member in members) {
            selectedContacts.add(InviteItem(member, isReadOnly))
        }
    }

    private fun matchesQuery(
        contactListModel: InviteItem?,
        query: String,
    ): Boolean {
        if (contactListModel == null) {
            return false
        }
        // Index-type rows never match; any other row matches when FileUtils.containsIgnoreCase is
        // true for its e-mail or else its name.
        return contactListModel.type != InviteItem.Type.INDEX && (FileUtils.containsIgnoreCase(
            contactListModel.contact.email, query
        ) || FileUtils.containsIgnoreCase(contactListModel.contact.name, query))
    }

    private fun updateSearchResults(queryText: String) {
        // Only trailing whitespace is trimmed, so "   " counts as empty and restores the attendee
        // layout, while " a" still searches.
        if (queryText.trimEnd().isEmpty()) {
            FileUtils.setViewVisible(binding.attendeeLayout, true)
            FileUtils.setViewVisible(binding.searchResultRecyclerView, false)
        } else {
            FileUtils.setViewVisible(binding.attendeeLayout, false)
            FileUtils.setViewVisible(binding.searchResultRecyclerView, true)

            val result = filterContacts(allContacts, queryText)
            // Offer a typed-in e-mail address as a new contact when nothing matches
            if (result.size == 0 && Patterns.EMAIL_ADDRESS.matcher(queryText)
                    .matches()
            ) {
                // The raw query text serves as both the name and the e-mail of the offered
                // contact.
                result.add(
                    InviteItem(
                        ContactInfo(queryText, null, queryText),
                        InviteItem.Type.RESERVATION_CONTACT_TYPE1
                    )
                )
            }
            // Replaces the adapter's items on every keystroke; with no match and no valid e-mail,
            // the result list is shown empty.
            searchResultAdapter.setItems(result)
        }
    }

    override fun onViewInflated(view: View?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.searchResultRecyclerView.adapter = searchResultAdapter
        binding.attendeeRecyclerView.adapter = selectedAdapter
        // Rebuilding here makes the selection follow `members` as it stands each time the view is
        // created, dropping picks that were not confirmed.
        rebuildSelectedContacts()
        selectedAdapter.setItems(selectedContacts)

        contactAdapter.loadContacts()

        FileUtils.setViewVisible(binding.searchEditText, !isReadOnly)
        binding.headerView.setRightButtonVisible(!isReadOnly)
        // Stays disabled until showContacts enables it, so searching cannot start before a contact
        // list has arrived.
        binding.searchEditText.isEnabled = false
        binding.headerView.setTitleText(getString(R.string.attendee))

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                updateSearchResults(text.toString())
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        binding.headerView.headerViewCallback = (object :
            HeaderView.HeaderViewCallback {
            override fun onRightTextClick() {
                FileUtils.hideSoftKeyboard(context, binding.searchEditText)
                // The same `members` object is cleared and refilled, so any other holder of this
                // list also sees the new selection.
                members.clear()
                for (contactItem in selectedContacts) {
                    members.add(
                        ReservationMember(
                            contactItem.contact.email,
                            contactItem.contact.organization,
                            contactItem.contact.name,
                            contactItem.isReadOnly.toString()
                        )
                    )
                }
                callback?.onMembersSelected(members)
                requireActivity().onBackPressed()
            }

            override fun onRightImageClick() {}
            override fun onBackClick() {
                FileUtils.hideSoftKeyboard(context, binding.searchEditText)
                callback?.cancel()
                requireActivity().onBackPressed()
            }
        })
    }

    override fun showContacts(
        contacts: List<InviteItem>?,
        recent: List<InviteItem>?,
        showAll: Boolean,
    ) {
        // A null list keeps the previous contacts.
        if (contacts != null) {
            allContacts.clear()
            allContacts.addAll(contacts)
        }
        // Enabling goes through runOnUiThread, so this callback may arrive on any thread. The view
        // check skips the update once the fragment has no view, and nothing runs when there is no
        // activity.
        activity?.runOnUiThread { if (view != null) binding.searchEditText.isEnabled = true }
    }

    override fun onInvitationSent() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // `binding` must be assigned here, because onViewCreated dereferences it right after.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.reservation_invite_attendess_layout, container, false)
        return binding.root
    }

    override fun onInvitationFailed(failCode: Int, failText: String?) {}
    override fun onResponseHeader(header: ResponseHeader?) {}
    override fun handlesBackPress(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.reservation_invite_attendess_layout
    }

    /**
     * The header's right button calls onMembersSelected and its back button calls cancel, each
     * just before the activity's back press.
     */
    interface AttendeeSelectionCallback {
        fun onMembersSelected(members: java.util.ArrayList<ReservationMember>)
        fun cancel()
    }
}
