/*
 * Shows the drawing tool menu: seven color swatches whose selection follows the view model's
 * penWidth value, plus notices raised by the view model's control events. The view model is scoped
 * to the parent fragment, so this menu and its parent share one instance. createContentView
 * inflates the binding and collects the swatch views. onViewCreated then subscribes to penWidth
 * and controlEvents and installs a touch listener that asks the view model to check the preview
 * notice.
 */
package com.raltetix.remotemeeting.application.ui.documentviews.drawing

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.raltetix.remotemeeting.application.R
import javax.inject.Inject
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import unnamed.DrawingMenuBinding
import unnamed.Event
import unnamed.NoticeMessenger

@AndroidEntryPoint
internal class DrawingMenu : Hilt_DrawingMenu() {

    private val TAG = "DrawingMenu"

    /**
     * Swatch view ids. Position i pairs with colorArray[i], so both arrays must keep the same
     * order and length (seven each).
     */
    private val colorIdArray: IntArray = intArrayOf(
        R.id.color_panel_color1,
        R.id.color_panel_color2,
        R.id.color_panel_color3,
        R.id.color_panel_color4,
        R.id.color_panel_color5,
        R.id.color_panel_color6,
        R.id.color_panel_color7,
    )

    private val colorArray: IntArray = intArrayOf(
        R.color.red,
        R.color.orange,
        R.color.yellow,
        R.color.green,
        R.color.blue,
        R.color.purple,
        R.color.black
    )

    private var binding: DrawingMenuBinding? = null

    @Inject
    lateinit var noticeMsg: NoticeMessenger

    /**
     * Filled by initColorViews in colorIdArray order, so the list index equals the color index. It
     * is lateinit, so updateColorSelection fails if it runs before initColorViews.
     */
    private lateinit var colorIdArrayView: ArrayList<View>

    // 부모 Fragment의 ViewModelStore를 공유하도록 소유자 지정
    private val viewModel: DrawingMenuViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    private fun initColorViews() {
        colorIdArrayView = ArrayList()
        for (id in colorIdArray) {
            // The cast throws if binding is null or an id is missing from the inflated layout,
            // instead of adding a null entry.
            colorIdArrayView.add(binding?.root?.findViewById<View>(id) as View)
        }

        // Applies the current value at once. If penWidth has no value yet, the selection waits for
        // the observer in onViewCreated.
        viewModel.penWidth.value?.let {
            updateColorSelection(it)
        }
    }

    private fun showNotice(msg: String) {
        noticeMsg.show(Gravity.TOP, msg)
    }

    // 프리뷰 제어를 포함한 모든 프리뷰 이벤트를 처리한다.
    private fun handleMessage(event: Event<*>) {
        // A null content skips the whole when, so nothing is shown.
        event.getContent<DrawingMenuViewModel.ControlEvent>()?.run {
            when (this) {
                DrawingMenuViewModel.ControlEvent.DrawingToolUnavailable -> {
                    showNotice(getString(R.string.admin_control_limit_message))
                }

                DrawingMenuViewModel.ControlEvent.PreviewUnavailable -> {
                    showNotice(getString(R.string.admin_document_owner_control_limit))
                }

                DrawingMenuViewModel.ControlEvent.CursorUnavailable -> {
                    showNotice(getString(R.string.request_admin_option))
                }

                is DrawingMenuViewModel.ControlEvent.ShowPreviewControlNotice -> {
                    // 프리뷰 토글 상태를 공지한다.
                    showNotice(
                        if (visible) {
                            getString(R.string.drawing_menu_preview_control_notice_show)
                        } else {
                            getString(R.string.drawing_menu_preview_control_notice_hide)
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.penWidth.observe(viewLifecycleOwner) { colorIndex ->
            updateColorSelection(colorIndex)
        }

        // PreviewControlEvent 구독
        viewModel.controlEvents.observe(viewLifecycleOwner) { event ->
            handleMessage(event)
        }

        // Both checks compare with false, so a null lockState or previewVisible does not trigger
        // the check. Returning false leaves the touch unconsumed, so the container's normal touch
        // handling still runs.
        binding?.menuContainer?.setOnTouchListener { _, _ ->
            if (viewModel.lockState.value == false || viewModel.previewVisible.value == false) {
                viewModel.checkPreviewNotice()
            }
            false
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Setting lifecycleOwner lets the layout's LiveData bindings update. initColorViews must
        // come after this assignment because it searches binding.root.
        binding = DataBindingUtil.inflate<DrawingMenuBinding>(
            inflater, R.layout.drawing_menu, container, false
        )?.apply {
            drawingMenuViewModel = viewModel
            drawingMenu = this@DrawingMenu
            lifecycleOwner = this@DrawingMenu
        }
        initColorViews()
        // Throws if inflation returned null.
        return binding?.root!!
    }

    private fun updateColorSelection(colorIndex: Int) {
        // An index outside 0..6 makes colorArray throw, and the catch falls back to colorArray[0].
        // For example, colorIndex 9 tints the icon red, and the loop below then selects no swatch.
        binding?.toolOptionIcon?.background?.colorFilter = try {
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                requireContext().resources.getColor(colorArray[colorIndex]),
                BlendModeCompat.SRC
            )
        } catch (e: Exception) {
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                requireContext().resources.getColor(colorArray[0]),
                BlendModeCompat.SRC
            )
        }

        // Selects only the swatch at colorIndex and clears the rest. mapIndexed is used only for
        // this side effect, and its result list is discarded.
        colorIdArrayView.mapIndexed { index, it ->
            it.isSelected = index == colorIndex
        }
    }

    /**
     * Public so the binding, which receives this fragment as drawingMenu, can reach it. The when
     * has no else branch and is used as an expression, so the compiler requires a branch for every
     * MenuMode.
     */
    fun getToolIcon(drawingMenuMode: DrawingMenuViewModel.MenuMode): Int {
        return when (drawingMenuMode) {
            DrawingMenuViewModel.MenuMode.CursorMode -> {
                R.drawable.meeting_draw_finger
            }

            DrawingMenuViewModel.MenuMode.DrawingMode -> {
                R.drawable.meeting_draw_pen
            }

            DrawingMenuViewModel.MenuMode.EraserMode -> {
                R.drawable.meeting_draw_eraser
            }

            DrawingMenuViewModel.MenuMode.PointerMode -> {
                R.drawable.ic_meeting_tool_pointer
            }
        }
    }

}
