/*
 * Lays out a scrollable grid of attendee tiles for a conference picture-in-picture area, and
 * places overlay views (a speaker mask, a self renderer, an other-party renderer and a focus
 * strip) onto its cells. updateList must run first: it builds the GridSpanLayout, sizes the grid
 * from fixed item dimensions or by fitting seven columns to the screen, works out one cell's size,
 * caps the visible height at two rows, then hides the view until setViewVisible(true).
 * positionView, findItem, onClick and pipHeight share the cell map in viewIdList and the cell size
 * in speakerSize. Attendees are bound in reverse order, so item and attendee indices are mirrored.
 */
package com.raltetix.remotemeeting.application.ui.conferenceviews

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.util.SizeF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LayoutDescriptionData
import org.webrtc.SurfaceViewRenderer
import unnamed.AppUtils
import unnamed.Attendee
import unnamed.ConferenceLayoutMode
import unnamed.DisplayMetricsUtil
import unnamed.GridSpanLayout
import unnamed.ItemInfo
import unnamed.NormalPipBinding
import unnamed.PipLayoutCalculator
import unnamed.PipLayoutView
import unnamed.PipSize
import kotlin.math.max

/**
 * Serves as the grid's PipLayoutView; its onClick turns a tapped grid child into an attendee index
 * for ClickCallback.
 */
class NormalPipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, PipLayoutView {
    interface ClickCallback {
        fun onAttendeeClicked(index: Int)
    }

    /**
     * Grids with more rows than this scroll vertically and show only two rows at a time.
     */
    private val twoRowLimit = 2
    /**
     * At or below this many attendees, tiles take the fixed large-item dimensions; above it, they
     * are fitted to the screen size.
     */
    private val largeItemCount = 5
    private val defaultColumns = 7
    /**
     * A grid with exactly this many rows shows the focus view, sized focusWidthScale cells wide
     * and one cell high.
     */
    private val focusRowCount = 6
    private val focusWidthScale = 4
    private val pipPaddingDp = 5f
    private val headerDp = 16f
    private val bottomMarginDp = 10f

    private val binding = NormalPipBinding.inflate(LayoutInflater.from(context), this, true)
    private lateinit var activeMainPipSharp: GridSpanLayout
    /**
     * Grid cell index for each item, taken from the current GridSpanLayout; findItem and onClick
     * translate through it.
     */
    var viewIdList: IntArray? = null
    private var pipItems: ArrayList<PipItemView>? = null
    private var clickCallback: ClickCallback? = null
    private var pipRenderer: SurfaceViewRenderer? = null
    private var attendeeCount: Int = 0
    /**
     * Pixel size of one grid cell, set by updateList; it stays 0x0 until a non-empty list is laid
     * out.
     */
    private var speakerSize = Size(0, 0)
    private var unusedFlag = false
    var oldY = 0f
    private val maskViewTag = "ConferencePipMaskView"
    private var supportPipMask = true

    /**
     * Scale handed to the main renderer on every vertical scroll, so a new value takes effect at
     * the next scroll event.
     */
    var pipRatio = 1f

    init {
        // Copies the horizontal scroll offset onto the scroll content so both move together.
        binding.conferencePipHorizontalScroll.viewTreeObserver.addOnScrollChangedListener {
            val scrollX = binding.conferencePipHorizontalScroll.scrollX
            binding.conferencePipScrollContent.scrollX = scrollX
        }

        // Keeps the main renderer's matrix in step with the vertical scroll position
        binding.conferencePipVerticalScroll.viewTreeObserver.addOnScrollChangedListener {
            // Does nothing until setPipRender has supplied a renderer.
            val r = pipRenderer ?: return@addOnScrollChangedListener
            oldY = binding.conferencePipVerticalScroll.scrollY.toFloat()
            r.startScale()
            r.changeMatrix(pipRatio, 0f, oldY)
            r.endScale()
        }
    }

    /**
     * Sizes a view to one cell and moves it onto the cell that the item index maps to. With 3
     * columns, cell 4 and a 100x80 cell, left is 100 (4 % 3 = 1) and top is 80 (4 / 3 = 1). It
     * needs updateList to have run, and it throws IndexOutOfBoundsException for an index outside
     * cellIndices.
     */
    private fun positionView(view: View, index: Int) {
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        params.width = speakerSize.width
        params.height = speakerSize.height
        val cell = activeMainPipSharp.cellIndices[index]
        params.leftMargin = speakerSize.width * (cell % activeMainPipSharp.columnCount)
        params.topMargin = speakerSize.height * (cell / activeMainPipSharp.columnCount)
        view.layoutParams = params
    }

    /**
     * Edits the container's existing layout params in place; no setLayoutParams call is made here.
     */
    private fun setGridContainerSize(width: Int, height: Int) {
        binding.conferencePipGridContainer.layoutParams.width = width
        binding.conferencePipGridContainer.layoutParams.height = height
    }

    /**
     * The focus view is shown only for grids of exactly focusRowCount rows; a 100x80 cell makes it
     * 400x80. Other grids hide it and leave its size unchanged.
     */
    private fun setFocusViewSize(gridSpan: GridSpanLayout, size: Size) {
        AppUtils.setViewVisible(binding.conferencePipFocusView,
            gridSpan.rowCount == this.focusRowCount)
        if (gridSpan.rowCount == focusRowCount) {
            val params = binding.conferencePipFocusView.layoutParams as ConstraintLayout.LayoutParams
            params.width = size.width * focusWidthScale
            params.height = size.height
        }
    }

    override fun findItem(index: Int, isPinItem: Boolean): ItemInfo? {
        try {
            val ids = viewIdList
            // viewIdList maps an item index to a child position in the grid; updateList binds the
            // attendees reversed, so attendee index is item attendeeCount - 1 - index. A bad index
            // or a child that is not an ItemInfo ends in null.
            val childAt = if (ids != null) binding.conferencePipGrid.getChildAt(ids[attendeeCount - 1 - index]) else null
            return childAt as ItemInfo?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Must run before positionView, pipHeight or the overlay setters, because it initializes
     * activeMainPipSharp and speakerSize.
     */
    override fun updateList(
        attendeeList: List<Attendee>,
        conferenceLayoutMode: ConferenceLayoutMode,
        pinnedList: List<Attendee>?,
        layoutDescription: LayoutDescriptionData,
        forceUpdate: Boolean
    ) {
        val pipSize: PipSize = run {
            val total = attendeeList.size
            activeMainPipSharp = GridSpanLayout(total)

            attendeeCount = attendeeList.size
            viewIdList = activeMainPipSharp.cellIndices

            if (attendeeCount <= largeItemCount) {
                PipLayoutCalculator.calculateMainPipSize(activeMainPipSharp,
                    context.resources.getDimensionPixelSize(R.dimen.pip_large_item_width),
                    context.resources.getDimensionPixelSize(R.dimen.pip_large_item_height),
                    context.resources.getDimensionPixelSize(R.dimen.pip_border_width))
            } else {
                // Takes the larger of the screen width and the screen height minus the 16dp
                // header. On a 1080x2400 px screen at density 3, that is max(1080, 2400 - 48) =
                // 2352.
                val availableWidth = max(
                    DisplayMetricsUtil.getDisplayWidth(context),
                    DisplayMetricsUtil.getDisplayHeight(context) - DisplayMetricsUtil.dpToPx(context,
                        headerDp))

                val width = availableWidth
                PipLayoutCalculator.fitMainPipToWidth(activeMainPipSharp, defaultColumns, width)
            }
        }

        val gridLayout = binding.conferencePipGrid
        // Attendees are bound in reverse, which is why findItem and onClick mirror indices.
        gridLayout.updatePipItems(attendeeList.reversed(),
            activeMainPipSharp,
            SizeF(pipSize.width.toFloat(), pipSize.height.toFloat()),
            this,
            this.supportPipMask)

        setGridContainerSize(pipSize.width, pipSize.height)
        // Hides the renderers, the container and this view; callers must call setViewVisible(true)
        // to show the new layout.
        setViewVisible(false)
        AppUtils.setViewVisible(binding.conferencePipSpeaker, false)
        AppUtils.setViewVisible(binding.conferencePipContainer, false)

        // With no attendees, speakerSize keeps its previous value. Otherwise a 600x320 grid of 3
        // columns and 2 rows gives a 200x160 cell.
        if (attendeeCount > 0) {
            speakerSize = Size(pipSize.width / activeMainPipSharp.columnCount,
                pipSize.height / activeMainPipSharp.rowCount)
            setFocusViewSize(activeMainPipSharp, speakerSize)
        }

        val containerParams =
            binding.conferencePipContainer.layoutParams as ConstraintLayout.LayoutParams
        // Adds 5dp of padding on each side, so a 600 px grid at density 2 gives 620.
        containerParams.width = pipSize.width + AppUtils.dpToPx(context, pipPaddingDp) * 2

        val frameParams = binding.conferencePipFrame.layoutParams as FrameLayout.LayoutParams
        // Grids of up to two rows are shown whole, while taller grids are clipped to two rows plus
        // the bottom margin and scroll. With 160 px cells at density 2, the scroll and main view
        // become 2 * 160 + 20 = 340 px high.
        if (activeMainPipSharp.rowCount <= twoRowLimit) {
            binding.conferencePipVerticalScroll.layoutParams.height =
                ViewGroup.LayoutParams.WRAP_CONTENT
            binding.conferencePipMainView.layoutParams.height = pipSize.height
            containerParams.height =
                pipSize.height + AppUtils.dpToPx(context, pipPaddingDp) * 2
            frameParams.bottomMargin = DisplayMetricsUtil.dpToPx(context, bottomMarginDp)
        } else {
            binding.conferencePipVerticalScroll.layoutParams.height =
                speakerSize.height * 2 + DisplayMetricsUtil.dpToPx(context, bottomMarginDp)
            binding.conferencePipMainView.layoutParams.height =
                speakerSize.height * 2 + DisplayMetricsUtil.dpToPx(context, bottomMarginDp)
            containerParams.height =
                speakerSize.height * 2 + AppUtils.dpToPx(context, pipPaddingDp) * 2
            frameParams.bottomMargin = AppUtils.dpToPx(context, 0f)
        }
        // Reassigning the params applies the edits made to them above.
        binding.conferencePipContainer.layoutParams = containerParams
        binding.conferencePipFrame.layoutParams = frameParams
        binding.conferencePipMainView.layoutParams.width = pipSize.width
    }

    /**
     * Places the speaker mask over the given item's cell and shows it. It returns without change
     * for two or fewer attendees, a negative index, or when masks are off; an index past the cell
     * map is caught and only printed.
     */
    override fun setItemVisible(index: Int, visible: Boolean) {
        if (attendeeCount <= 2) {
            "setAttendeeStatusMainSpeaker currentCount : $attendeeCount"
            return
        }
        if (index < 0) {
            return
        } else if (!this.supportPipMask) {
            return
        }
        try {
            val maskView = binding.conferencePipSpeaker
            positionView(maskView, index)
            AppUtils.setViewVisible(binding.conferencePipSpeaker, true)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Height of the visible grid part: 0 while hidden, one cell for a single row, otherwise two
     * cells, matching the two-row cap set in updateList.
     */
    override val pipHeight: Int get() {
        return if (!AppUtils.isVisible(this)) 0
        else speakerSize.height * if (activeMainPipSharp.rowCount < 2) 1 else 2
    }

    override fun onClick(v: View) {
        // Maps the clicked child back through viewIdList to the item it shows; updateList binds the
        // attendees reversed, so item i is attendee attendeeCount - 1 - i. An empty cell is ignored.
        val item = (viewIdList ?: return).indexOf(binding.conferencePipGrid.indexOfChild(v))
        // indexOf yields -1 when the child position is not in the map, and this range check drops
        // that case too.
        if (item !in 0 until attendeeCount) return
        clickCallback?.onAttendeeClicked(attendeeCount - 1 - item)
    }

    /**
     * Kept for the vertical scroll listener and added filling the main view (-1 is MATCH_PARENT);
     * setViewVisible toggles only the main view's first child.
     */
    fun setPipRender(renderer: SurfaceViewRenderer?) {
        this.pipRenderer = renderer
        binding.conferencePipMainView.addView(renderer, -1, -1)
    }

    /**
     * Shows or hides the renderers by attendee count: the self renderer needs at most two
     * attendees and two rows and is left alone before updateList, the other renderer needs exactly
     * two, and the container and this view need at least one.
     */
    override fun setViewVisible(visible: Boolean) {
        AppUtils.setViewVisible(binding.conferencePipMainView.getChildAt(0), visible)
        if (::activeMainPipSharp.isInitialized) {
            AppUtils.setViewVisible(binding.conferencePipSelfRenderView.getChildAt(0),
                visible && attendeeCount <= 2 && activeMainPipSharp.rowCount <=
                        twoRowLimit)
        }
        AppUtils.setViewVisible(binding.conferencePipOtherView.getChildAt(0),
            visible && attendeeCount == 2)
        AppUtils.setViewVisible(binding.conferencePipContainer,
            visible && attendeeCount > 0)
        AppUtils.setViewVisible(this, visible && attendeeCount > 0)
    }

    /**
     * Moves the self renderer onto the item's cell; like removeItem, it needs a prior updateList.
     */
    override fun setItemPinned(index: Int, pinMode: Boolean) {
        positionView(binding.conferencePipSelfRenderView, index)
    }

    /**
     * Moves the other-party renderer onto the item's cell.
     */
    override fun removeItem(index: Int) {
        positionView(binding.conferencePipOtherView, index)
    }

    fun setCallback(callback: ClickCallback) {
        clickCallback = callback
    }

    fun clearClickCallback() {
        clickCallback = null
    }

    /**
     * Added with default params; setViewVisible shows the first child only while exactly two
     * attendees are listed.
     */
    fun setOtherPipRender(renderer: SurfaceViewRenderer?) {
        binding.conferencePipOtherView.addView(renderer)
    }

    fun setSelfPipRender(renderer: SurfaceViewRenderer?) {
        binding.conferencePipSelfRenderView.addView(renderer)
    }

    /**
     * setItemVisible reads this right away, and updateList passes it to the grid on its next run.
     */
    override fun setSupportPipMask(support: Boolean) {
        this.supportPipMask = support
    }
}
