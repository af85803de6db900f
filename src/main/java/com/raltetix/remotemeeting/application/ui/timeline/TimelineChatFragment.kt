/*
 * Shows the chat part of a meeting timeline: a RecyclerView of messages, an empty-state
 * placeholder and a text field with a send button. The view model belongs to the grandparent
 * fragment, so other fragments under it share the same chat data. onViewCreated loads the chat
 * messages once and scrolls to the last one. It then collects chatTimelineModel twice: one
 * collector updates the empty state, the other scrolls to the newest message while autoScroll is
 * true. The scroll listener keeps autoScroll current, and image or hide-timeline requests go to
 * the parent fragment only when that parent implements TimelineView.
 */
package com.raltetix.remotemeeting.application.ui.timeline

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.WrapContentsLinearLayoutManager
import com.raltetix.remotemeeting.application.ui.home.view.RecyclerViewEx
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import unnamed.DocumentPagesAdapter
import unnamed.FileUtils
import unnamed.KeyboardController
import unnamed.MessageScope
import unnamed.RecyclerViewHelper
import unnamed.TimelineChatLayoutBinding
import unnamed.TimelineView
import unnamed.TimelineViewModel

class TimelineChatFragment : Fragment(), KeyboardController {

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through a safe call, so
     * calls made while no view exists do nothing.
     */
    private var binding: TimelineChatLayoutBinding? = null
    /**
     * Stays null unless the direct parent fragment implements TimelineView, so the image viewer
     * and timeline-hiding calls then only log or do nothing.
     */
    private var timelineView: TimelineView? = null
    private var adapter: DocumentPagesAdapter? = null
    private var layoutManager: WrapContentsLinearLayoutManager? = null

    // The view model is shared with the parent of the parent fragment
    private val chatViewModel: TimelineViewModel by viewModels(
        ownerProducer = {
            runCatching { requireParentFragment().requireParentFragment() }.getOrNull()
                ?: throw Exception("parent fragment is null")
        }
    )

    /**
     * Starts true so the first updates follow new messages; the scroll listener rewrites it and
     * the step-4 collector reads it.
     */
    private var autoScroll = true

    /**
     * Clearing first means repeated calls, at start and on configuration change, leave a single
     * placeholder rather than a stack; inflation errors are swallowed.
     */
    private fun showEmptyView() {
        clearEmptyView()
        try {
            val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.timeline_empty_item, null, false)
            binding?.frameLayout?.addView(
                emptyView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        } catch (e: Throwable) {
        }
    }

    private fun clearEmptyView() {
        try {
            binding?.frameLayout?.removeAllViews()
        } catch (e: Throwable) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showEmptyView()

        // Link clicks are ignored; image clicks open the viewer through the parent on the
        // fragment's lifecycleScope, and any failure is only printed.
        adapter = DocumentPagesAdapter(object : TimelineItemView.TimelineItemListener {
            override fun onLinkClick(url: String?) {}
            override fun onShareImageClick(filePath: String?, base64: String?, associatedDocumentId: Long) {
                lifecycleScope.launch {
                    timelineView?.showImageViewer(filePath, base64, associatedDocumentId) ?: run {
                        Log.d(TAG, "timelineView is null")
                    }
                }.invokeOnCompletion { it?.printStackTrace() }
            }

            override fun onItemClick() {
                hideKeyboard()
            }
        })

        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Recomputed each time the scroll state changes, so a user who scrolls up to read
                // history stops being pulled down until they return to the bottom.
                autoScroll = RecyclerViewHelper.isAtBottom(adapter!!, layoutManager!!)
                "onScrollStateChanged: $autoScroll"
            }
        })

        layoutManager = WrapContentsLinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
            reverseLayout = false
        }
        binding?.recyclerView?.apply {
            layoutManager = this@TimelineChatFragment.layoutManager
            adapter = this@TimelineChatFragment.adapter
            isFocusable = false

            // A tap on empty list space jumps to the newest message.
            setOnNoChildClickListener {
                scrollToBottom(this)
            }

            // Any touch on the list hides the timeline and the keyboard, then reports a click so
            // accessibility click handling still runs.
            setOnTouchListener { view, motionEvent ->
                return@setOnTouchListener onRecyclerTouch(view, motionEvent)
            }
        }

        // Enter sends only on ACTION_DOWN but is consumed on both down and up, so one key press
        // sends one message.
        binding?.sendButton?.setOnKeyListener(View.OnKeyListener { _: View, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_DOWN) sendChatMessage()
                return@OnKeyListener true
            }
            false
        })

        binding?.sendButton?.setOnClickListener {
            sendChatMessage()
        }

        viewLifecycleOwner.lifecycleScope.launch {

            // Runs on the view lifecycle scope, so both child collectors below are cancelled when
            // the view is destroyed.
            val binding = binding ?: return@launch

            // Step1. 초기 메시지 로드
            val messages = chatViewModel.loadTimeline(MessageScope.CHAT)

            RecyclerViewHelper.updateEmptyState(binding.recyclerView, messages, binding.frameLayout)

            // Step2. 초기 스크롤을 맨 아래로
            binding.recyclerView.scrollToPosition(messages.size - 1)

            // Step3. 이후 데이터 변화 감지
            launch {
                chatViewModel.chatTimelineModel.filterNotNull().collect {
                    RecyclerViewHelper.updateEmptyState(binding.recyclerView, it, binding.frameLayout)
                }
            }

            // Step4. autoScroll 감시 및 처리
            launch {
                // collectLatest cancels a pending delay when a newer list arrives: lists at 0 ms
                // and 300 ms give one scroll at about 800 ms, to the last index of the newer list.
                chatViewModel.chatTimelineModel.filterNotNull().collectLatest {
                    if (autoScroll) {
                        delay(500)
                        binding.recyclerView.scrollToPosition(it.size - 1)
                    }
                }
            }
        }
    }


    private fun scrollToBottom(recyclerViewEx: RecyclerViewEx) {
        layoutManager?.apply {
            // Set on the shared layout manager and never reset, so later layouts also stack from
            // the end.
            stackFromEnd = true
            recyclerViewEx.adapter?.let { adapter ->
                scrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    private fun onRecyclerTouch(view: View, event: MotionEvent?): Boolean {
        timelineView?.hideTimeline()
        hideKeyboard()
        return view.performClick()
    }

    /**
     * Drops the parent and adapter references that onAttach and onViewCreated set up.
     */
    override fun onDetach() {
        super.onDetach()
        timelineView = null
        adapter = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentFragment?.let {
            if (it is TimelineView) timelineView = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes any open image viewer before the binding that the viewer was opened from goes
        // away.
        timelineView?.hideImageViewer()
        binding = null
    }

    /**
     * Inflates the placeholder again into frameLayout, replacing its contents, without checking
     * the current message count.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        showEmptyView()
    }

    private fun sendChatMessage() {
        val message = binding?.messageEditText?.text.toString()
        // Whitespace-only input is ignored and keeps the field as it is; other text is sent
        // untrimmed, and the field is cleared only after sending.
        if (message.trim().isNotEmpty()) {
            chatViewModel.sendSelfMessage(message)
            binding?.messageEditText?.setText("")
        }
    }

    override fun hideKeyboard() {
        // Errors are swallowed, for example requireContext throwing once the fragment is detached.
        try {
            FileUtils.hideSoftKeyboard(requireContext(), binding?.messageEditText)
        } catch (e: Throwable) {
        }
    }

    override fun showKeyboard() {
        try {
            FileUtils.showSoftKeyboard(requireContext(), binding?.messageEditText)
        } catch (e: Throwable) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.timeline_chat_layout, container, false)
        binding?.lifecycleOwner = this
        return binding!!.root
    }

    companion object {
        const val TAG = "TimelineChatFragment"
    }
}
