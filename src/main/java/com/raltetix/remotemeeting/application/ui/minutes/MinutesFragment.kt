/*
 * Shows the meeting minutes as a two-page swipeable pager with tabs, driven by a MinutesViewModel
 * it shares with its parent fragment. onCreateView inflates the binding and attaches the view
 * model. onViewCreated subscribes to the view model's streams and then wires the pager and tabs in
 * setupViews. A tab tap goes to the view model's listener, which decides the page and writes
 * pageData; this fragment observes pageData and moves the tab, the pager, the close button and the
 * title to match. One-shot events open the share screen, a top notice or a popup, and a back press
 * or a divider tap removes the fragment from its parent's manager.
 */
package com.raltetix.remotemeeting.application.ui.minutes

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase
import com.raltetix.remotemeeting.application.ui.minutes.MinutesViewModel.NoticeType
import com.raltetix.remotemeeting.application.ui.minutes.MinutesViewModel.PopupType
import com.raltetix.remotemeeting.application.ui.minutes.MinutesViewModel.ViewModelEvent
import com.raltetix.remotemeeting.application.ui.minutes.ai.AiMinuteFragment
import com.raltetix.remotemeeting.application.ui.minutes.manual.ManualMinuteFragment
import com.raltetix.remotemeeting.application.ui.minutes.share.MinutesShareFragment
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.ApiCallResult
import unnamed.ErrorResult
import unnamed.Event
import unnamed.MinutesBinding
import unnamed.NoticeMessenger
import unnamed.OnFail
import unnamed.setViewVisible
import unnamed.FileUtils.unescapeHtml

@AndroidEntryPoint
class MinutesFragment : Hilt_MinutesFragment() {

    companion object {
        const val TAG = "MinutesFragment"
    }

    @Inject
    lateinit var noticeMessenger: NoticeMessenger

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through safe calls and
     * does nothing while no view exists.
     */
    private var binding: MinutesBinding? = null

    /**
     * Maps a view id to the view found by findCachedView; it is emptied in onDestroyView so views
     * from a destroyed hierarchy are not handed out again.
     */
    val viewCache = mutableMapOf<Int, View>()
    override fun getLayoutId(): Int
        = R.layout.minutes

    // Shared with the parent fragment
    val viewModel: MinutesViewModel by viewModels(ownerProducer = { requireParentFragment() })

    // Page 0 shows the AI minutes, every other page the manual minutes
    inner class MinutesPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        // Returns the two instances created in setupViews rather than a new fragment per call.
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                aiMinuteFragment!!
            } else {
                manualMinuteFragment!!
            }
        }

        // Fixed at tabCount (2), so the valid positions are 0 and 1.
        override fun getCount(): Int {
            return tabCount
        }

    }

    /**
     * Removes this fragment from the manager that holds it; commit schedules the removal rather
     * than running it at once. It is used by both the back-press callback and the divider tap.
     */
    private fun removeSelf() {
        val transaction = parentFragmentManager.beginTransaction()
        transaction.remove(this).commit()
    }

    /**
     * pageData starts at -1 in the view model, and negatives map to 0; for example -1 gives 0 and
     * 1 gives 1.
     */
    private val currentPagePosition: Int
        get() = if (viewModel.pageData.value is Int) if (viewModel.pageData.value!! < 0) 0 else viewModel.pageData.value!! else 0

    private fun setupViews() {
        binding?.dividerView?.setOnClickListener(::onCloseClick)
        val adapter = MinutesPagerAdapter(childFragmentManager)
        binding?.contentPager?.adapter = adapter
        // Keeps the tab indicator in step when the user swipes the pager instead of tapping a tab.
        binding?.let { b ->
            b.contentPager?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(b.tabLayout))
        }
        aiMinuteFragment = AiMinuteFragment()
        manualMinuteFragment = ManualMinuteFragment()
        // With paging off the title is computed for position 1, which always yields the read-only
        // text.
        updateTitleText(if (viewModel.isPagingEnabled) currentPagePosition else 1, viewModel.isEditable)
        // Tab taps do not move the pager directly; the view model picks the page and the pageData
        // observer applies it.
        binding?.tabLayout?.addOnTabSelectedListener(viewModel.tabSelectedListener)
        val isPagingEnabled = viewModel.isPagingEnabled
        // With paging off, the pager stays on page 1 (the notes) and their share button shows.
        binding?.contentPager?.currentItem = if (isPagingEnabled) currentPagePosition else 1
        // The close button is shown only when paging is off.
        binding?.closeButton.setViewVisible(!isPagingEnabled)
        binding?.contentPager?.setPagingEnabled(isPagingEnabled)
    }

    private fun onCloseClick(v: View) {
        removeSelf()
    }

    /**
     * The callback is tied to this fragment's lifecycle, so it takes back presses only while the
     * fragment is started and is dropped when it is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                removeSelf()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    /**
     * Observers are registered before setupViews, but LiveData delivers only once the view
     * lifecycle is started, so the pager and fragments already exist when the first value arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.sttStatusData?.observe(viewLifecycleOwner, ::onSttStatusChanged)
        viewModel.eventData.observe(viewLifecycleOwner, ::onEvent)
        viewModel.pageData.observe(viewLifecycleOwner, ::onPageSelected)
        viewModel.resultData.observe(viewLifecycleOwner, ::onErrorEvent)
        setupViews()
    }

    /**
     * Acts only when getContentIfNotHandled returns content. Share events open the share screen,
     * notice events show a top notice, and popup events show a message dialog, each with its own
     * string.
     */
    private fun onEvent(event: Event<ViewModelEvent>) {
        event.getContentIfNotHandled()?.let {
            if (it is ViewModelEvent.ShowShareScreen) {
                showShareScreen()
            } else if(it is ViewModelEvent.OnShowNotice) {
                when(it.type) {
                    NoticeType.STT_SERVER_LIMIT -> {
                        val message = getString(R.string.stt_limit_message)
                        showNotice(message)
                    }
                    NoticeType.STT_DEMO_LIMIT -> {
                        val message = getString(R.string.free_not_support_message)
                        showNotice(message)
                    }
                }
            } else if(it is ViewModelEvent.OnShowPopupDialog) {
                when(it.type) {
                    PopupType.NOT_ALLOW_OTHER_GROUP_OR_GUEST -> {
                        val message = getString(R.string.admin_not_allow_other_group_guest)
                        showPopupMessage(message)

                    }
                    PopupType.NOT_ALLOW_FEATURE -> {
                        val message = getString(R.string.admin_not_allow_feature)
                        showPopupMessage(message)
                    }
                    PopupType.NOT_ALLOW_OTHER_GROUP -> {
                        val message = getString(R.string.admin_not_allow_other_group)
                        showPopupMessage(message)
                    }
                }
            }

        }
    }

    /**
     * The initial -1 is ignored. Selecting the tab re-enters the view model's listener, which
     * writes the same position, and the already selected tab stops the loop. For example, 1
     * selects tab 1, shows page 1, shows the close button and sets the read-only title.
     */
    private fun onPageSelected(pagePosition: Int) {
        if (pagePosition < 0) return
        binding?.tabLayout?.getTabAt(pagePosition)?.select()
        binding?.contentPager?.currentItem = pagePosition
        binding?.closeButton.setViewVisible(pagePosition == 1)
        updateTitleText(pagePosition, viewModel.isEditable)
    }

    /**
     * ErrorResult shows a generic network message, OnFail shows the server's message after
     * unescaping HTML, and any other result is ignored.
     */
    private fun onErrorEvent(result: ApiCallResult?) {
        if (result is ErrorResult) {
            noticeMessenger.show(Gravity.TOP, getString(R.string.network_error))
        } else if (result is OnFail) {
            val errorMessage = unescapeHtml(result.errMessage)
            noticeMessenger.show(Gravity.TOP, errorMessage)
        }
    }

    /**
     * Adds the share screen into the parent's container rather than replacing it, so this fragment
     * stays underneath.
     */
    private fun showShareScreen() {
        val fragment = MinutesShareFragment()
        val transaction = parentFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
        transaction.add(R.id.conference_minutes_fragment, fragment, "MinutesShareFragment").commit()
    }

    private fun showPopupMessage(message: String) {
        val dialogFragment = MessagePopupDialogFragment.newInstance(message)
        dialogFragment.show(parentFragmentManager, dialogFragment.tag)
    }

    /**
     * Setting the lifecycle owner lets the layout's binding expressions observe the view model's
     * LiveData.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<MinutesBinding>(inflater, R.layout.minutes, container, false)
        binding?.viewModel = viewModel
        binding?.lifecycleOwner = viewLifecycleOwner
        return binding?.root!!
    }

    /**
     * Left empty on purpose: the view is set up in onViewCreated.
     */
    override fun onViewInflated(view: View) {}

    private fun onSttStatusChanged(sttStatus: Boolean) {
        binding?.aiDetectAnimation?.setAnimating(sttStatus)
    }

    /**
     * Read-only text is shown when editable or on page 1; otherwise the AI guide text is shown.
     * For example, page 0 with editable false gives the AI guide text.
     */
    private fun updateTitleText(position: Int, editable: Boolean) {
        binding?.titleText?.text =
            if (editable || position == 1) getString(R.string.minutes_read_only) else getString(R.string.ai_guide_text_50_limit)
    }

    private fun showNotice(message: String) {
        noticeMessenger.show(Gravity.TOP, message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        clearViewCache()
    }

    /**
     * Can be overridden; clearing runs with the view teardown.
     */
    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Looks in the cache first, then in the current view. A view that is not found is not cached,
     * and the result is null.
     */
    open fun findCachedView(id: Int): View? {
        return viewCache[id] ?: (view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        })
    }

    /**
     * Returns false; back presses are handled by the dispatcher callback registered in onCreate.
     */
    override fun handlesBackPress() = false

    /**
     * This field and the one below are created in setupViews and are served by the pager adapter.
     */
    private var aiMinuteFragment: AiMinuteFragment? = null

    private var manualMinuteFragment: ManualMinuteFragment? = null

    private val tabCount = 2
}
