/*
 * Shows one meeting's manual notes: agenda, participants, a notes body in a web editor, and task
 * rows. The ViewModel comes from the grandparent fragment's store, and each LiveData delivery is
 * stored in meetingNotes before refreshContent repopulates every view. The notes body reaches the
 * editor either in refreshContent, if the page has already loaded, or later in onEditorLoaded, so
 * data and page may finish in either order. The editor container is 368 dp in portrait and 138 dp
 * otherwise, and each orientation switch also scrolls back to the top after 300 ms.
 */
package com.raltetix.remotemeeting.application.ui.minutes.manual

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataControlServer
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesTask
import com.raltetix.remotemeeting.application.ui.documentviews.viewer.MinutesEditorWebView
import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ManualMinuteLayoutBinding
import unnamed.MinutesEditorListener
import unnamed.MinutesEditorViewController
import unnamed.ServerConfig
import unnamed.DisplayMetricsUtil
import unnamed.isPortrait
import unnamed.FileUtils.unescapeHtml

/**
 * 수동 회의록 Fragment
 */
public class ManualMinuteFragment() : FragmentBase(), MinutesEditorListener {
    private var binding : ManualMinuteLayoutBinding? = null
    /**
     * The store is resolved from two levels up, so requireParentFragment throws unless this
     * fragment is nested inside two parents; ViewModelStoreProvider turns the owner lambda into
     * the store function this call takes.
     */
    private val viewModel by createViewModelLazy(
        ManualMinutesViewModel::class,
        ViewModelStoreProvider { requireParentFragment().requireParentFragment() },
    )

    private val expandedHeightDp = 368 // 세로 모드
    private val collapsedHeightDp = 138
    private val scrollDelayMs = 300L

    private lateinit var minutesEditorViewController : MinutesEditorViewController
    private lateinit var minutesEditorWebView: MinutesEditorWebView

    private var meetingNotes: MeetingNotesDataControlServer? = null
    /**
     * Holds isPortrait() for the last orientation seen; onConfigurationChanged compares it with
     * the new value to detect a switch.
     */
    private var isLandscape  = false

    override fun getLayoutId(): Int
        = R.layout.manual_minute_layout

    override fun onViewInflated(view: View?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isLandscape = requireContext().resources.configuration.orientation.isPortrait()
        // Must run after onCreateView has set binding, because the web view is added to
        // binding.editorContainer; refreshContent below reads the lateinit minutesEditorWebView,
        // so this must also come first.
        setupEditor()

        updateEditorHeight(requireContext().resources.configuration.orientation)

        refreshContent()
        // meetingNotesLiveData is nullable; when it is null no notes are ever delivered and the
        // views keep their empty state.
        viewModel.meetingNotesLiveData?.observe(viewLifecycleOwner) { notesData ->
            onNotesLoaded(notesData)
        }
        initScroll()
    }

    /**
     * Task 아이템 생성
     */
    private fun createTaskView(taskData: MeetingNotesTask): View {
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val taskLayout = LinearLayout(context)
        // Inflating with taskLayout as root attaches the item to it and returns taskLayout itself,
        // so the lookups below search inside the wrapper that is returned.
        val taskView = inflater.inflate(R.layout.home_history_task_item, taskLayout)

        val taskText = taskView.findViewById<EditText>(R.id.home_history_tasks_item_text)!!
        val taskCheckbox = taskView.findViewById<CheckBox>(R.id.home_history_tasks_item_checkbox)!!

        taskText.setText(unescapeHtml(taskData.taskTitle))
        taskCheckbox.isChecked = taskData.isComplete

        return taskLayout
    }

    /**
     * Editor 생성 및 로딩 처리
     */
    private fun setupEditor() {
        minutesEditorWebView = MinutesEditorWebView(context).apply {
            // Registering this fragment means page load completion arrives through onEditorLoaded.
            setMinutesEditorListener(this@ManualMinuteFragment)
        }
        minutesEditorWebView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        minutesEditorWebView.isVerticalScrollBarEnabled = true
        minutesEditorWebView.isHorizontalScrollBarEnabled = true
        // If binding is null, the web view is created but never attached.
        binding?.editorContainer?.addView(minutesEditorWebView)

        minutesEditorViewController = MinutesEditorViewController(minutesEditorWebView)
        minutesEditorViewController.run {
            initialize(context)
            loadContent(minutesEditorWebView.createViewClient(), minutesEditorWebView.createChromeClient())
            setFocusable(true, true)
            isReady()
            resume()
            pause()
        }
        minutesEditorWebView.apply {
            // The editor page loads asynchronously; notes are pushed only once it reports loaded.
            loadUrl(ServerConfig.getEditorUrl())
            setOnClickListener { }
            requestFocus(View.FOCUS_DOWN)

            setOnTouchListener { view, motionEvent -> onEditorTouch(view,motionEvent) }
        }
    }

    /**
     * Editor 터치 이벤트 처리
     */
    private fun onEditorTouch(view : View, motionEvent : MotionEvent) : Boolean {
        // Always returns false, so the web view still handles every touch; on down and up it takes
        // focus and stops the parent from intercepting the gesture.
        return when(motionEvent.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {
                if (!view.hasFocus())
                    view.requestFocus()
                minutesEditorWebView.parent.requestDisallowInterceptTouchEvent(true)
                false
            }
            else -> { return false	}
        }
    }

    /**
     * 회의록 수동 데이터 로딩 시 처리
     */
    private fun onNotesLoaded(notesData: MeetingNotesDataControlServer) {
        meetingNotes = notesData
        refreshContent()
    }

    /**
     * Editor 높이 처리
     */
    private fun updateEditorHeight(orientation: Int) {
        val layoutParams: ViewGroup.LayoutParams? = binding?.editorContainer?.layoutParams

        val heightDp = if (orientation.isPortrait()) expandedHeightDp else collapsedHeightDp
        // For example, 368 dp at a density of 2.0 gives 736 px; with no binding, layoutParams is
        // null and nothing changes.
        layoutParams?.height = DisplayMetricsUtil.dpToPx(requireContext(), heightDp.toFloat())

        binding?.editorContainer?.layoutParams = layoutParams
    }

    /**
     * 회의록 데이터 View 처리
     */
    private fun refreshContent() {
        // createTaskView calls requireActivity, which throws when the fragment is not added, so
        // the refresh stops here.
        if (!isAdded) return
        binding?.agendaEdit?.setText(unescapeHtml(meetingNotes?.agenda))
        binding?.participantsText?.text = unescapeHtml(meetingNotes?.participants)
        // If the page has not loaded yet, onEditorLoaded pushes the notes later.
        if(minutesEditorWebView.isLoaded)
            minutesEditorWebView.setWebViewData(meetingNotes?.notes)
        // Rows are rebuilt from scratch on every refresh, so repeated deliveries do not duplicate
        // tasks; null or empty tasks leave the container empty.
        binding?.tasksContainer?.removeAllViews()
        meetingNotes?.tasks?.forEach { binding?.tasksContainer?.addView(createTaskView(it)) }
    }

    /**
     * Editor 로드 확인처리 (회의록 데이터 처리)
     */
    override fun onEditorLoaded() {
        // The load callback can arrive after the view is destroyed, in which case it is ignored.
        if (view == null) return
        if (meetingNotes != null)
            minutesEditorWebView.setWebViewData(meetingNotes?.notes)
    }

    /**
     * Editor 속성 처리
     */
    override fun onEditorFinished() {}

    /**
     *  Edeitor Data Binding
     */
    override fun onEditorMessage(data: String?) {}

    /**
     * 디바이스 방향 (가로, 세로) 전환시 호출
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only a real switch, such as portrait to landscape, resizes the editor and rescrolls;
        // repeated configuration changes in the same orientation do not.
        if (isLandscape != newConfig.orientation.isPortrait()) {
            updateEditorHeight(newConfig.orientation)
            initScroll()
        }
        isLandscape = newConfig.orientation.isPortrait()
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Fragment Binding 처리
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Sets binding before onViewCreated runs, which setupEditor and updateEditorHeight rely
        // on.
        binding = DataBindingUtil.inflate(inflater, R.layout.manual_minute_layout, container, false)
        return binding!!.root
    }

    /**
     * 스크롤 시작
     */
    private fun initScroll() {
        // Runs in the fragment's lifecycle scope, not the view's; if the view is gone when the
        // delay ends, binding?. turns the scroll into a no-op.
        lifecycleScope.launch {
            delay(scrollDelayMs)
            binding?.scrollView?.fullScroll(View.FOCUS_UP)
        }
    }

    /**
     * Back Key 처리 조건
     */
    override fun handlesBackPress(): Boolean {
        return false
    }

    /**
     * Fragment View 소멸시 View 캐시 정리
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views cached from the destroyed view hierarchy so a recreated view is looked up
        // again.
        clearViewCache()
    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun getViewById(viewId: Int): View? {
        // Searches the fragment's root view; before onCreateView or after destruction this returns
        // null and caches nothing.
        return viewCache[viewId] ?: view?.findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }
}
