/*
 * Shows log-scoped timeline entries in a vertical RecyclerView and keeps the newest entry in view.
 * onCreateView inflates the layout and stores it in binding, and onViewCreated then attaches the
 * adapter and layout manager to it. On the view's lifecycle scope, it loads the LOG timeline once
 * and sets the empty state, then runs two collectors on logTimelineModel: one refreshes the empty
 * state, the other scrolls to the last item. The view model lives in the grandparent fragment's
 * store, and the parent fragment is held as timelineView from onAttach until onDetach.
 */
package com.raltetix.remotemeeting.application.ui.timeline

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.WrapContentsLinearLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import unnamed.DocumentPagesAdapter
import unnamed.MessageScope
import unnamed.RecyclerViewHelper
import unnamed.TimelineListener
import unnamed.TimelineLogLayoutBinding
import unnamed.TimelineView
import unnamed.TimelineViewModel

class TimelineLogFragment : Fragment(), TimelineListener {

    private var adapter: DocumentPagesAdapter? = null
    private var timelineView: TimelineView? = null
    private var binding: TimelineLogLayoutBinding? = null

    private var layoutManager: WrapContentsLinearLayoutManager? = null
    private var scrollEnabled = true

    // The view model is shared with the parent of the parent fragment.
    private val viewModelLazy = createViewModelLazy(
        TimelineViewModel::class,
        ViewModelStoreProvider {
            // runCatching turns a missing parent or grandparent into null, so the elvis operator
            // throws a plain Exception instead; this lambda runs only when viewModel is first
            // read, inside the launched coroutine.
            runCatching { requireParentFragment().requireParentFragment() }.getOrNull()
                ?: throw Exception("parent fragment is null")
        },
        null
    )
    private val viewModel: TimelineViewModel
        get() = viewModelLazy.value

    override fun onDetach() {
        super.onDetach()
        timelineView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = DocumentPagesAdapter(object : TimelineItemView.TimelineItemListener {
            override fun onLinkClick(url: String?) {}
            override fun onShareImageClick(
                data: String?,
                extension: String?,
                screenShareTime: Long,
            ) {}
            override fun onItemClick() {
                onTimelineRefresh()
            }
        })
        val layoutManager = WrapContentsLinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
            reverseLayout = false
        }

        this.adapter = adapter
        this.layoutManager = layoutManager
        binding?.logRecyclerView?.let { rv ->
            rv.layoutManager = layoutManager
            rv.adapter = adapter
            rv.isFocusable = false
            // Tapping the list where there is no child switches to stacking from the end and jumps
            // to the last adapter position, for example position 9 of 10 items.
            rv.setOnNoChildClickListener {
                this@TimelineLogFragment.layoutManager?.let { manager ->
                    manager.stackFromEnd = true
                    rv.adapter?.let { manager.scrollToPosition(it.itemCount - 1) }
                }
            }
        }

        val lifecycleOwner = viewLifecycleOwner
        // Coroutines in the view lifecycle scope are cancelled when the view is destroyed, so
        // neither collector outlives the RecyclerView it captures.
        lifecycleOwner.lifecycleScope.launch {
            val currentList =
                viewModel.loadTimeline(MessageScope.LOG)
            // If the binding is gone, the coroutine stops before touching the view.
            val logRecyclerView = binding?.logRecyclerView ?: return@launch
            RecyclerViewHelper.updateEmptyState(
                logRecyclerView,
                currentList
            )
            // 목록 최하단으로 스크롤을 이동.
            logRecyclerView.scrollToPosition(currentList.size - 1)


            // collect handles every non-null list, so the empty state follows each update.
            launch {
                viewModel.logTimelineModel.filterNotNull()
                    .collect { list ->
                        RecyclerViewHelper.updateEmptyState(
                            logRecyclerView,
                            list
                        )
                    }
            }

            launch {
                // collectLatest cancels a pending 500 ms delay when a newer list arrives, so a
                // burst of updates ends in one scroll, to the last index of the latest list.
                // scrollEnabled is checked on each emission.
                viewModel.logTimelineModel.filterNotNull().collectLatest { list ->
                    if (scrollEnabled) {
                        kotlinx.coroutines.delay(500)
                        logRecyclerView.scrollToPosition(list.size - 1)
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // timelineView is set only when the parent implements TimelineView; otherwise it stays
        // null.
        if (parentFragment is TimelineView) {
            timelineView = parentFragment as TimelineView
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<TimelineLogLayoutBinding>(
            inflater,
            R.layout.timeline_log_layout,
            container,
            false
        )
        this.binding = binding
        // Data-binding observation follows the fragment's lifecycle.
        binding?.lifecycleOwner = this
        return binding?.root!!
    }

    override fun onTimelineRefresh() {}
    override fun onTimelineClear() {}
}
