/*
 * Hosts a two-page timeline (chat and log) in a ViewPager2 with a dropdown tab list, and can open
 * an image viewer over it. The view model is shared with the parent fragment. A tab click stores
 * the tab in that view model, and the observer on getTimelineType then moves the pager and
 * retitles the header. Each page the adapter creates is kept as a keyboard listener, so back
 * presses and overlay touches can hide its keyboard. onCreate registers the back handler and image
 * saver, onCreateView inflates the binding, and onViewCreated wires listeners that depend on it.
 */
package com.raltetix.remotemeeting.application.ui.timeline

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.WrapContentsLinearLayoutManager
import com.raltetix.remotemeeting.application.ui.timeline.timelineImageView.TimelineImageViewerFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.DisplayMode
import unnamed.FileUtils
import unnamed.ImageSaver
import unnamed.KeyboardHideListener
import unnamed.MessageScope
import unnamed.NoticeMessenger
import unnamed.ShareChannelType
import unnamed.TimelineLayoutBinding
import unnamed.TimelineTab
import unnamed.TimelineTabAdapter
import unnamed.TimelineView
import unnamed.TimelineViewModel
import unnamed.TitledTimestamp

@AndroidEntryPoint
class TimelineFragment(override val viewTag: String = "TimelineFragmentEx") : Hilt_TimelineFragment(), TimelineView {

    /**
     * Set in onCreateView and reused when state is restored; every access uses safe calls, so a
     * missing binding turns each view update into a no-op.
     */
    private var binding: TimelineLayoutBinding? = null
    /**
     * Whether this is initialized is what onViewCreated checks to skip repeating setup on a
     * restored instance.
     */
    private lateinit var tabMenuAdapter: TimelineTabAdapter
    /**
     * Created in onCreate and set to null in onDestroyView.
     */
    private var imageSaver: ImageSaver? = null

    /**
     * Filled by TabPagerAdapter.createFragment with each page it creates, and emptied in
     * onDestroyView.
     */
    private val keyboardListeners: MutableSet<KeyboardHideListener> = mutableSetOf()

    @Inject
    lateinit var noticeMessenger: NoticeMessenger

    // Scoped to the parent fragment so both share the same view model
    val timelineViewModel: TimelineViewModel by viewModels(ownerProducer = {
        runCatching { requireParentFragment() }.getOrNull() ?: throw Exception("parent fragment is null")
    })

    /**
     * Saves the tapped image; the isDownloadingImage flag makes taps during a running save return
     * at once.
     */
    private val imageClickListener = object : TimelineImageViewerFragment.ImageClickListener {

        override fun onImageClick(imageUrl: String, time:Long) {
            if (isDownloadingImage) return
            isDownloadingImage = true
            // The run block executes whenever this expression is null, which includes imageSaver
            // being null, so the flag is reset.
            imageSaver?.saveImageAsync(requireContext(), imageUrl, createImageFileName(time), object : ImageSaver.OnCompleteListener2 {
                override fun onComplete() {
                    val message = requireContext().getString(R.string.timeline_image_download_complete)
                    showMessage(message)
                    timelineViewModel.leaveConference(message)
                    isDownloadingImage = false
                }
            })
                    ?: run {
                        isDownloadingImage = false
                    }
        }
    }

    private var isDownloadingImage = false

    companion object {
        /**
         * Must equal the number of positions createFragment handles, or the pager asks for a page
         * that throws.
         */
        const val PAGE_COUNT = 2
        const val DEFAULT_VIEW_TAG = "TimelineFragmentEx"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs once per instance; with saved state the listeners and adapters are not
        // attached again here if this instance already set them up.
        if (null != savedInstanceState && ::tabMenuAdapter.isInitialized) return
        systemUiVisibilityManager.updateMode(DisplayMode.NAVIGATION)
        val tabPagerAdapter = TabPagerAdapter(this)
        binding?.viewPager?.adapter = tabPagerAdapter
        binding?.viewPager?.isUserInputEnabled = false
        // The pager is not moved here; it follows once the view model's timeline type changes and
        // the observer calls selectTab.
        tabMenuAdapter = TimelineTabAdapter {
            timelineViewModel.setTimelineType(
                TimelineTab.fromCode(
                    it,
                ),
            )
            hideTimeline()
            updateTabTitle(it)
        }

        binding?.backButton?.setOnClickListener {
            // Goes through the activity's dispatcher, so the callback registered in onCreate
            // handles it.
            requireActivity().onBackPressed()
        }
        binding?.timelineList?.apply {
            val wrapLinearLayoutManager: LinearLayoutManager = WrapContentsLinearLayoutManager(context)
            wrapLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            layoutManager = wrapLinearLayoutManager
            adapter = tabMenuAdapter
        }
        // Visibility is flipped before syncSelectedTab, so updateTabTitle reads the new state and
        // shows the matching arrow.
        binding?.tabToggle?.setOnClickListener {
            if (!isTimelineVisible()) {
                showTimeline()
            } else {
                hideTimeline()
            }
            syncSelectedTab()
        }
        // Returns false so the touch is not consumed and still reaches the views underneath.
        binding?.timelineLayer?.setOnTouchListener { _, _ ->
            keyboardListeners.forEach { it.hideKeyboard() }
            if (isTimelineVisible()) {
                hideTimeline()
                syncSelectedTab()
            }
            false
        }
        timelineViewModel.getTimelineType().observe(viewLifecycleOwner) {
            selectTab(it.code)
        }
        syncSelectedTab()
    }

    private fun selectTab(index: Int) {
        // false jumps straight to the page without a scroll animation.
        binding?.viewPager?.setCurrentItem(index, false)
        updateTabTitle(index)
    }

    private fun syncSelectedTab() {
        timelineViewModel.getTimelineType().value?.let { selectTab(it.code) }
    }

    private fun updateTabTitle(index: Int) {
        // For example, right after showTimeline this picks ic_menu_arrow_up, and after
        // hideTimeline ic_menu_arrow_down.
        val imageId = if (isTimelineVisible()) {
            R.drawable.ic_menu_arrow_up
        } else {
            R.drawable.ic_menu_arrow_down
        }
        binding?.tabTitle?.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageId, 0)
        // The same index serves as pager position and TimelineTab code.
        binding?.tabTitle?.text = TimelineTab.fromCode(index).getTitle(requireContext())
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // When state is restored and a binding was inflated earlier, it is returned instead of a
        // new one.
        if (null != savedInstanceState && null != binding) return binding?.root!!
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.timeline_layout, container, false)
        binding?.lifecycleOwner = this
        return binding?.root!!
    }

    private inner class TabPagerAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = PAGE_COUNT

        /**
         * Positions are TimelineTab codes; any position other than the CHAT and LOG codes throws.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                TimelineTab.CHAT.code -> {
                    val fragment = TimelineChatFragment()
                    keyboardListeners.add(fragment)
                    fragment
                }

                TimelineTab.LOG.code -> {
                    val fragment = TimelineLogFragment()
                    keyboardListeners.add(fragment)
                    fragment
                }
                else -> {
                    throw IllegalArgumentException()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from the start and tied to this fragment's lifecycle, so it takes back presses
        // while the fragment is at least started. It removes whatever sits in
        // conference_timeline_fragment, or this fragment if that container holds none.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                systemUiVisibilityManager.updateMode(DisplayMode.FULL)
                keyboardListeners.forEach { it.hideKeyboard() }
                parentFragmentManager.findFragmentById(R.id.conference_timeline_fragment)?.let {
                    parentFragmentManager.beginTransaction()
                            .remove(it)
                            .commit()
                } ?: parentFragmentManager.beginTransaction()
                        .remove(this@TimelineFragment)
                        .commit()
            }
        })
        // Created here rather than in onCreateView, so it exists before any image click can reach
        // the listener.
        imageSaver = ImageSaver()
    }

    /**
     * Only the list's visibility counts; the touch layer is shown and hidden together with it.
     */
    override fun isTimelineVisible() = binding?.timelineList?.visibility == View.VISIBLE

    override fun hideTimeline() {
        binding?.timelineList?.visibility = View.GONE
        binding?.timelineLayer?.visibility = View.GONE
    }

    override fun showTimeline() {
        binding?.timelineList?.visibility = View.VISIBLE
        binding?.timelineLayer?.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        imageSaver = null
        keyboardListeners.clear()
        // Removes the viewer so it is not left above a timeline whose view is gone.
        hideImageViewer()
    }

    override fun hideImageViewer() {
         parentFragmentManager.findFragmentById(R.id.conference_timeline_imageviewer_fragment)?.also {
            // commitAllowingStateLoss lets this run after state was saved; the pop then drops the
            // back stack entry added by showImageViewer.
            parentFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            parentFragmentManager.popBackStackImmediate()
        }
    }

    /**
     * Lists chat messages whose channel type is IMAGE, one entry per distinct message, each
     * holding body, primaryText and dateTime. The viewer opens at the entry whose label equals
     * imageUrl and whose timestamp equals time.
     */
    override suspend fun showImageViewer(imageUrl: String?, userName: String?, time:Long) {
        val f = TimelineImageViewerFragment()
        f.imageClickListener = imageClickListener

        val imageScope = MessageScope.CHAT
        val list = timelineViewModel.loadTimeline(imageScope).filter {
            it.message.channelType == ShareChannelType.IMAGE
        }.distinctBy {
            it.message
        }.map {
            TitledTimestamp(it.message.body, it.primaryText, it.dateTime)
        }

        // The !! throws if no entry matches both url and time; otherwise, with three images and
        // the tapped one second, the index is 1.
        val scopeIndex = list.indexOf(list.find {
            it.label == imageUrl && it.timestamp == time
        }!!)
        f.setImageData(list, scopeIndex)
        parentFragmentManager
            .beginTransaction()
            .add(R.id.conference_timeline_imageviewer_fragment, f, "TimelineImageViewerFragment")
            .addToBackStack(null)
            .commit()
    }

    private fun createImageFileName(time:Long): String {
        // For a conference titled Weekly this gives "[RemoteMeeting]Weekly-" followed by the
        // 14-digit formatted time and ".jpg".
        return "[RemoteMeeting]${timelineViewModel.getConferenceTitle()}-${FileUtils.formatEpochMillis(time, "yyyyMMddHHmmss")}.jpg"
    }

    override fun showMessage(message: String) {
        // Posted to the UI thread so the save completion callback can call this from any thread.
        requireActivity().runOnUiThread({
            noticeMessenger.show(Gravity.TOP, message)
        })
    }
}
