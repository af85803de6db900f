/*
 * Lets the user pick contacts from a two-tab pager or from a filtered search list, collects the
 * picks in a horizontal selected strip, and sends one invitation for them. ContactPresenter loads
 * the data and answers through the ContactView methods (showContacts, onInvitationSent,
 * onInvitationFailed, onResponseHeader), whose results go on to the host's InviteCallback.
 * Selection events arrive from the tab adapter (this fragment's InviteListener methods) or from
 * the search adapter's listener. Each one adds to or removes from selectedItemAdapter, keeps the
 * isSelected flags in contactItems and recentItems in step, and refreshes the affected tabs. The
 * shared isAnimating flag delays changes by 300 ms while the strip's 250 ms expand animation runs.
 * setInviteInfo must be called before a message is confirmed, because sendInvitation reads those
 * fields at that moment.
 */
package com.raltetix.remotemeeting.application.ui.invite

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader
import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase
import com.raltetix.remotemeeting.application.ui.popup.InviteDialogFragment
import com.raltetix.remotemeeting.application.ui.views.HeaderView
import unnamed.AppUtils
import unnamed.ContactView
import unnamed.ContactPresenter
import unnamed.DialogCallback
import unnamed.InviteFragmentBindingBase
import unnamed.InviteAdapter
import unnamed.InviteItem
import unnamed.InviteListener
import unnamed.InviteSelectAdapter
import unnamed.InviteTabAdapter
import unnamed.NotoFontLoader

/**
 * Implements InviteListener because onCreate passes this to InviteTabAdapter and
 * InviteSelectAdapter. Implements ContactView because it is passed to ContactPresenter.
 */
class InviteFragment : FragmentBase(), InviteListener, ContactView {
    /**
     * Host-side sink for the fragment's outcomes. Every call goes through callback?., so events
     * are dropped while callback is unset.
     */
    interface InviteCallback {
        fun onClose()
        fun onResponse(responseHeader: ResponseHeader?)
        fun onSuccess(message: String?)
        fun onError(message: String?)
    }

    var callback: InviteCallback? = null
    lateinit var binding: InviteFragmentBindingBase
    lateinit var selectedItemAdapter: InviteSelectAdapter
    lateinit var inviteTapAdapter: InviteTabAdapter
    lateinit var selectItemLayoutManager: LinearLayoutManager
    lateinit var contactManager: ContactPresenter
    lateinit var searchListAdapter: InviteAdapter

    /**
     * Local copies of the presenter's lists, refilled by showContacts. Search filters only
     * contactItems, and updateContactSelection changes the isSelected flags on these entries in
     * place.
     */
    private val contactItems: ArrayList<InviteItem> = ArrayList()
    private val recentItems: ArrayList<InviteItem> = ArrayList()
    /**
     * Set in onAttach and cleared in onDetach; while it is null, showInviteDialog shows no dialog.
     */
    private var conferenceDialog: DialogCallback? = null
    /**
     * True from the start of the strip's expand animation until its end listener runs. Selection
     * changes during that window are posted 300 ms later, after the 250 ms animation, so they land
     * after the first item is added.
     */
    var isAnimating: Boolean = false
    /**
     * Passed unchanged to sendInvitation; they stay null until setInviteInfo is called.
     */
    var inviteTitle: String? = null
    var inviteMessage: String? = null
    var inviteLink: String? = null

    override fun getLayoutId(): Int = R.layout.invite_fragments_layout

    override fun handlesBackPress(): Boolean = false

    override fun onViewInflated(view: View) = Unit

    override fun onDetach() {
        super.onDetach()
        conferenceDialog = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The dialog host is taken from the parent fragment only when it implements
        // DialogCallback.
        if (parentFragment is DialogCallback) {
            conferenceDialog = parentFragment as DialogCallback
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adapters and the presenter are built here, before any view exists, so onViewCreated can
        // attach them; this is passed as their listener or view.
        inviteTapAdapter = InviteTabAdapter(childFragmentManager, this)
        selectedItemAdapter = InviteSelectAdapter(this)
        contactManager = ContactPresenter(requireContext(), this)
        searchListAdapter = InviteAdapter()
        selectItemLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Tied to this fragment's lifecycle and enabled from creation, so a back press calls
        // closeInvite instead of the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeInvite()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.invite_fragments_layout, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.headerView.headerViewCallback = object : HeaderView.HeaderViewCallback {
            override fun onBackClick() {
                closeInvite()
            }

            override fun onRightTextClick() = Unit

            override fun onRightImageClick() = Unit
        }
        binding.viewPager.adapter = inviteTapAdapter
        // This listener and the tab listener below form a two-way link: swiping moves the tab
        // indicator, and picking a tab moves the pager.
        binding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) = Unit

            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
        })
        // The strip is reversed and stacked from the end; every add then scrolls to the last
        // adapter position so the item just added is in view.
        selectItemLayoutManager.reverseLayout = true
        selectItemLayoutManager.stackFromEnd = true
        binding.selectedList.layoutManager = selectItemLayoutManager
        binding.selectedList.adapter = selectedItemAdapter

        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The clear button shows only for non-empty text. filterSearch runs on every
                // change, so clearing the text also brings the tabs back.
                AppUtils.setViewVisible(binding.searchClearButton, s.isNotEmpty())
                filterSearch(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
        })

        // Stays visible until showContacts or an error callback hides it.
        AppUtils.setViewVisible(binding.progressView, true)
        // Walks the tab views now, so it styles only the tabs that exist once the view is built.
        applyTabFont()

        searchListAdapter.setListener(object : InviteListener {
            // Locks on the anonymous listener object. Same three-way logic as onTabItemSelected,
            // but it does not touch the selection flags or the tab lists.
            @Synchronized
            override fun onItemSelected(contactListModel: InviteItem) {
                // The first pick while the strip is hidden and empty expands it to 59 dp over 250
                // ms; the item is added only when the animation ends.
                if (!AppUtils.isVisible(binding.selectedList) && selectedItemAdapter.itemCount == 0) {
                    isAnimating = true
                    AppUtils.animateExpand(binding.selectedList, 250, AppUtils.dpToPx(requireContext(), 59f), object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            selectedItemAdapter.addItem(contactListModel)
                            updateSelectedCount()
                            isAnimating = false
                        }
                    })
                } else if (isAnimating) {
                    // A pick made during the expansion waits 300 ms, so it is added after the
                    // first item.
                    getHandler().postDelayed({
                        selectedItemAdapter.addItem(contactListModel)
                        selectItemLayoutManager.isSmoothScrollbarEnabled = true
                        selectItemLayoutManager.scrollToPosition(selectedItemAdapter.itemCount - 1)
                        updateSelectedCount()
                    }, 300)
                } else {
                    selectedItemAdapter.addItem(contactListModel)
                    selectItemLayoutManager.isSmoothScrollbarEnabled = true
                    selectItemLayoutManager.scrollToPosition(selectedItemAdapter.itemCount - 1)
                    updateSelectedCount()
                }
            }

            override fun onTabItemDeselected(contactListModel: InviteItem, position: Int) = Unit

            override fun onTabItemSelected(contactListModel: InviteItem, position: Int) = Unit

            // Removes the item from the strip, waiting 300 ms when an expansion is running so it
            // cannot overtake the pending add.
            override fun onItemDeselected(contactListModel: InviteItem) {
                if (isAnimating) {
                    getHandler().postDelayed({
                        selectedItemAdapter.removeItemSilently(contactListModel)
                        updateSelectedCount()
                    }, 300)
                } else {
                    selectedItemAdapter.removeItemSilently(contactListModel)
                    updateSelectedCount()
                }
            }
        })

        binding.searchList.adapter = searchListAdapter

        // Starts the load; the presenter replies through showContacts.
        contactManager.loadAll(true)

        binding.searchClearButton.setOnClickListener { clearSearchText() }
        binding.inviteButton.setOnClickListener { showInviteDialog() }

        updateSelectedCount()
    }

    fun setInviteInfo(title: String?, message: String?, link: String?) {
        inviteTitle = title
        inviteMessage = message
        inviteLink = link
    }

    /**
     * Always returns false after asking the host to close.
     */
    fun handleBack(): Boolean {
        closeInvite()
        return false
    }

    fun resetSearch() {
        resetAfterInvite(true)
    }

    private fun clearSearchText() {
        binding.searchEdit.setText("")
    }

    /**
     * Returns a new Handler on the main looper on each call, so the posted runnables run on the UI
     * thread.
     */
    fun getHandler(): Handler {
        return Handler(Looper.getMainLooper())
    }

    /**
     * Notifies the host first, then hides the keyboard tied to the search field.
     */
    private fun closeInvite() {
        callback?.onClose()
        AppUtils.hideSoftKeyboard(requireContext(), binding.searchEdit)
    }

    private fun applyTabFont() {
        // Assumes the TabLayout's first child is the strip holding one container per tab, and
        // styles each TextView inside those containers.
        val tabStrip = binding.tabLayout.getChildAt(0) as ViewGroup
        for (tabIndex in 0 until tabStrip.childCount) {
            val tabContainer = tabStrip.getChildAt(tabIndex) as ViewGroup
            for (childIndex in 0 until tabContainer.childCount) {
                val child = tabContainer.getChildAt(childIndex)
                if (child is TextView) {
                    NotoFontLoader.applyFont(child, requireContext(), getString(R.string.fst04))
                }
            }
        }
    }

    /**
     * Null, empty or whitespace-only queries (e.g. "  " trims to "") restore the full tab lists
     * and hide the search list. Any other query hides the tabs and shows matches from contactItems
     * only, so recent items are never searched.
     */
    private fun filterSearch(query: String?) {
        if (query == null || query.trim().isEmpty()) {
            inviteTapAdapter.setContactList(contactItems)
            inviteTapAdapter.setRecentList(recentItems)
            AppUtils.setViewVisible(binding.tabHeader, true)
            AppUtils.setViewVisible(binding.viewPager, true)
            AppUtils.setViewVisible(binding.tabDivider, true)
            AppUtils.setViewVisible(binding.searchList, false)
            return
        }

        AppUtils.setViewVisible(binding.tabHeader, false)
        AppUtils.setViewVisible(binding.viewPager, false)
        AppUtils.setViewVisible(binding.tabDivider, false)
        AppUtils.setViewVisible(binding.searchList, true)
        searchListAdapter.setItems(filterContacts(contactItems, query))
    }

    /**
     * A null list yields an empty list, not null.
     */
    private fun filterContacts(contactList: List<InviteItem>?, query: String): List<InviteItem> {
        val filteredList = ArrayList<InviteItem>()
        if (contactList == null) return filteredList
        for (item in contactList) {
            if (matchesQuery(item, query)) {
                filteredList.add(item)
            }
        }
        return filteredList
    }

    /**
     * Null items and INDEX-type items never match. Other items match when
     * AppUtils.containsIgnoreCase accepts either the contact id or the name.
     */
    private fun matchesQuery(contactListModel: InviteItem?, query: String): Boolean {
        if (contactListModel == null) return false
        if (contactListModel.type == InviteItem.Type.INDEX) {
            return false
        }
        return AppUtils.containsIgnoreCase(contactListModel.contact.id, query) ||
                AppUtils.containsIgnoreCase(contactListModel.contact.name, query)
    }

    /**
     * Same add logic as the search listener, plus a flag update and a refresh. For position 1, the
     * flag is set in recentItems and tab 0 is refreshed, so the same contact shows as selected in
     * both tabs.
     */
    override fun onTabItemSelected(contactListModel: InviteItem, position: Int) {
        val needExpand = !AppUtils.isVisible(binding.selectedList) && selectedItemAdapter.itemCount == 0
        if (needExpand) {
            isAnimating = true
            AppUtils.animateExpand(binding.selectedList, 250, AppUtils.dpToPx(requireContext(), 59f), object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    selectedItemAdapter.addItem(contactListModel)
                    updateSelectedCount()
                    isAnimating = false
                }
            })
        } else {
            if (isAnimating) {
                getHandler().postDelayed({
                    selectedItemAdapter.addItem(contactListModel)
                    selectItemLayoutManager.isSmoothScrollbarEnabled = true
                    val newPosition = selectedItemAdapter.itemCount - 1
                    selectItemLayoutManager.scrollToPosition(newPosition)
                    updateSelectedCount()
                }, 300)
            } else {
                selectedItemAdapter.addItem(contactListModel)
                selectItemLayoutManager.isSmoothScrollbarEnabled = true
                val newPosition = selectedItemAdapter.itemCount - 1
                selectItemLayoutManager.scrollToPosition(newPosition)
                updateSelectedCount()
            }
        }
        // The flag and the tab refresh happen at once, even when the strip add is deferred by 300
        // ms.
        updateContactSelection(if (position == 0) contactItems else recentItems, contactListModel, true)
        inviteTapAdapter.refreshItem(contactListModel, if (position == 0) 1 else 0)
    }

    override fun onItemSelected(contactListModel: InviteItem) = Unit

    /**
     * When an expansion is running, every step, including the flag change and the refresh of the
     * other tab, is deferred together by 300 ms.
     */
    override fun onTabItemDeselected(contactListModel: InviteItem, position: Int) {
        if (isAnimating) {
            getHandler().postDelayed({
                selectedItemAdapter.removeItemSilently(contactListModel)
                updateContactSelection(if (position == 0) contactItems else recentItems, contactListModel, false)
                inviteTapAdapter.refreshItem(contactListModel, if (position == 0) 1 else 0)
                updateSelectedCount()
            }, 300)
        } else {
            selectedItemAdapter.removeItemSilently(contactListModel)
            updateContactSelection(if (position == 0) contactItems else recentItems, contactListModel, false)
            inviteTapAdapter.refreshItem(contactListModel, if (position == 0) 1 else 0)
            updateSelectedCount()
        }
    }

    /**
     * Does not know which tab the item came from, so it clears the flag in both lists and
     * refreshes both tabs. The search list is refreshed only while it is showing.
     */
    override fun onItemDeselected(contactListModel: InviteItem) {
        updateContactSelection(contactItems, contactListModel, false)
        updateContactSelection(recentItems, contactListModel, false)
        if (AppUtils.isVisible(binding.searchList)) {
            searchListAdapter.refreshItem(contactListModel)
        }
        inviteTapAdapter.refreshItem(contactListModel, 0)
        inviteTapAdapter.refreshItem(contactListModel, 1)
        updateSelectedCount()
    }

    /**
     * The local copies are replaced on the calling thread before the UI work is posted, so
     * filterSearch sees the new lists even before the tabs update.
     */
    override fun showContacts(contactList: List<InviteItem>, recentList: List<InviteItem>, isApply: Boolean) {
        contactItems.clear()
        contactItems.addAll(contactList)
        recentItems.clear()
        recentItems.addAll(recentList)
        requireActivity().runOnUiThread {
            AppUtils.setViewVisible(binding.progressView, false)
            inviteTapAdapter.setContactList(contactList)
            inviteTapAdapter.setRecentList(recentList)
            // When applied, open tab 0 if there are no recent items, otherwise tab 1.
            if (isApply) {
                binding.viewPager.currentItem = if (recentList.isEmpty()) 0 else 1
            }
        }
    }

    /**
     * After a successful send, the selection and search text are cleared and the contacts are
     * reloaded with loadAll(false).
     */
    override fun onInvitationSent() {
        requireActivity().runOnUiThread {
            AppUtils.setViewVisible(binding.progressView, false)
            callback?.onSuccess(getString(R.string.invite_complete))
            resetAfterInvite(false)
        }
    }

    override fun onResponseHeader(responseHeader: ResponseHeader) {
        callback?.onResponse(responseHeader)
    }

    /**
     * errorCode is ignored; only the message reaches the host, on the UI thread.
     */
    override fun onInvitationFailed(errorCode: Int, errorMessage: String) {
        requireActivity().runOnUiThread {
            AppUtils.setViewVisible(binding.progressView, false)
            callback?.onError(errorMessage)
        }
    }

    /**
     * Same behavior as onInvitationFailed, for errors not tied to sending.
     */
    fun onError(errorCode: Int, errorMessage: String) {
        requireActivity().runOnUiThread {
            AppUtils.setViewVisible(binding.progressView, false)
            callback?.onError(errorMessage)
        }
    }

    /**
     * Does nothing when nothing is selected. Otherwise the current selection is captured now and
     * sent only when the dialog confirms a message, which also shows the progress view until the
     * presenter answers.
     */
    private fun showInviteDialog() {
        AppUtils.hideSoftKeyboard(requireContext(), binding.searchEdit)
        val selectList: List<InviteItem>? = selectedItemAdapter.getItems()
        if (selectList == null || selectList.size == 0) return
        val title = buildInviteTitle(selectList)
        val dialog = InviteDialogFragment.newInstance(title)
        dialog.listener = object : InviteDialogFragment.OnMessageConfirmedListener {
            override fun onMessageConfirmed(message: String) {
                contactManager.sendInvitation(selectList, message, inviteTitle, inviteMessage, inviteLink)
                AppUtils.setViewVisible(binding.progressView, true)
            }
        }
        // The dialog is shown by the parent through DialogCallback; if no parent supplied one,
        // nothing is shown.
        conferenceDialog?.onDialogAction(dialog, InviteDialogFragment.fragmentTag)
    }

    /**
     * Order matters. The dialog is closed and the selection cleared before the text reset runs
     * filterSearch. The buttons and strip are then hidden, and the progress view stays up until
     * the reload calls showContacts.
     */
    private fun resetAfterInvite(clearSearch: Boolean) {
        dismissInviteDialog()
        selectedItemAdapter.clearItems()
        binding.searchEdit.setText("")
        setInviteButtonsEnabled(false)
        AppUtils.setViewVisible(binding.selectedList, false)
        AppUtils.setViewVisible(binding.progressView, true)
        AppUtils.setViewVisible(binding.selectedCount, false)
        contactManager.loadAll(clearSearch)
    }

    private fun dismissInviteDialog() {
        // Looked up by the same tag the parent uses when showing it; any other fragment type under
        // that tag is left alone.
        val inviteDialog = parentFragmentManager.findFragmentByTag(InviteDialogFragment.fragmentTag)
        if (inviteDialog is DialogFragment) {
            inviteDialog.dismiss()
        }
    }

    private fun setInviteButtonsEnabled(enabled: Boolean) {
        binding.inviteButton.isEnabled = enabled
        binding.inviteLabel.isEnabled = enabled
    }

    /**
     * One item gives its name. Three items give the first name truncated to 20 characters and the
     * count 2, formatted through invite_user_count.
     */
    private fun buildInviteTitle(selectList: List<InviteItem>): String {
        return if (selectList.size == 1) {
            selectList[0].contact.name
        } else {
            String.format(getString(R.string.invite_user_count), AppUtils.truncateWithEllipsis(selectList[0].contact.name, 20), selectList.size - 1)
        }
    }

    /** selectedItemAdapter 아이템 갯수를 세서 초대 전송 버튼과 아이템 갯수를 최신화한다.  */
    private fun updateSelectedCount() {
        // Collapses the strip once its last item is removed.
        if (AppUtils.isVisible(binding.selectedList) && selectedItemAdapter.itemCount == 0) {
            AppUtils.collapseView(binding.selectedList)
        }
        val count = selectedItemAdapter.itemCount
        // For example, 150 items show "(99+)" and 5 show "(5)"; 0 disables both invite views and
        // hides the count.
        val text = if (count > 99) "99+" else count.toString()
        setInviteButtonsEnabled(count > 0)
        binding.selectedCount.text = "($text)"
        AppUtils.setViewVisible(binding.selectedCount, count > 0)
    }

    /**
     * Matches CONTACT-type entries by contact id and sets the flag on every match; a null list is
     * left untouched.
     */
    private fun updateContactSelection(list: List<InviteItem>?, contactListModel: InviteItem, selected: Boolean) {
        list?.forEach { item ->
            if (item.type == InviteItem.Type.CONTACT &&
                item.contact.id == contactListModel.contact.id) {
                item.contact.isSelected = selected
            }
        }
    }
}
