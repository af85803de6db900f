/*
 * Lays out a full-screen, zoomable grid of conference tiles. It has four arrangements: a
 * two-person split view, a tile grid, a focus grid with pinned slots, and a mask-driven custom
 * layout. Callers feed it through updateList, which sets guideline percentages from the layout
 * description, sizes the drawing area and zoom range in calculateLayout, and then binds attendees
 * into the dual panes, the grid, the pin slots or the custom mask. setItemVisible and
 * setItemPinned then place the speaker frame and the self renderer using the item and focus sizes
 * that calculateLayout stored. Visibility and configuration changes go through refreshLayout,
 * which recalculates only when the size, rows, columns, orientation or mode have changed.
 */
package com.raltetix.remotemeeting.application.ui.conferenceviews

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SizeF
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.FocusPin
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LayoutDescriptionData
import org.webrtc.SurfaceViewRenderer
import unnamed.Attendee
import unnamed.AppUtils
import unnamed.ConferenceLayoutMode
import unnamed.DisplayMetricsUtil
import unnamed.FullScreenClickCallback
import unnamed.FullScreenPipBinding
import unnamed.GridLayoutType
import unnamed.ItemInfo as IPipItemView
import unnamed.PipLayout
import unnamed.PipLayoutCalculator
import unnamed.PipLayoutView
import unnamed.PipSize
import kotlin.math.min

class FullScreenPipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), PipLayoutView, Parcelable {

  // 총인원
  private var totalUserCount = 0

  // 스피커 인덱스
  private var speakerIndex = 0

  // 셀프이미지 인덱스
  private var selfIndex = 0

  // 그리드 아이템 넓이
  private var itemWidth = 0f

  // 그리드 아이템 높이
  private var itemHeight = 0f

  // 스피커 선택 여부
  private var speakerSelected = false

  // 셀프만 선택 여부
  private var selfSelected = false

  // pin count
  private var pinCount = 0

  // 포커스 넓이
  private var focusWidth = 0

  // 포커스 높이
  private var focusHeight = 0

  /**
   * Pixel x of the mode divider guideline within the drawn layout, set in calculateLayout; apart
   * from that it is only written to the parcel.
   */
  private var otherWidth = 0

  // 전체 Grid 넓이
  private var gridWidth = 0f
  // 전체 Grid 높이
  private var gridHeight = 0f

  /**
   * Last description given to updateList; while it is null, refreshLayout does nothing.
   */
  private var layoutDescription: LayoutDescriptionData? = null

  // 가이드간 여백 px
  private val spacing = 2f

  // 2명일때 Full 옵션
  private val twoUserLimit = 2

  // 전체 마진 tablet dp
  private val tabletMarginDp = 170

  // 전체 마진 phone dp
  private val phoneMarginDp = 143

  /**
   * Upper bound of the padding around the drawing area; calculateLayout converts it to px and caps
   * it at half the free screen space.
   */
  private var pipPaddingDp = 7f

  /**
   * At or above this cell count the grid is told it is dense, and in focus mode the speaker border
   * uses the 3dp drawable.
   */
  private val focusThreshold = 50

  /**
   * Minimum and starting zoom in landscape, where the layout is already fitted inside the display.
   */
  private val defaultScale = 1.0f

  /**
   * Size from the last full calculation. Together with pipsRow, pipsColumn and lastOrientation it
   * is what isSameLayout compares; the 0x0 and -1 start values keep the first calculation from
   * matching.
   */
  private var layoutSize = PipSize(0, 0)
  /**
   * Orientation at the last full calculation, null before the first one; it decides whether the
   * current zoom may be kept.
   */
  private var lastOrientation: Int? = null

  private var pipsRow = -1
  private var pipsColumn = -1

  /**
   * Mode from the previous updateList; it still holds the old mode while calculateLayout runs
   * inside updateList.
   */
  private var layoutMode: ConferenceLayoutMode = ConferenceLayoutMode.TILE_LAYOUT

  /**
   * Both dual renderers must be set through setDualModeSelfRender and setDualModeOtherRender
   * before a two-user or custom layout uses them; reading them earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var dualSelfRender: SurfaceViewRenderer
  private lateinit var dualOtherRender: SurfaceViewRenderer

  /**
   * Focus slots in placement order; it stays empty until setPinPipItems runs for a focus layout.
   */
  private var pinItems: Array<PipItemView> = arrayOf()

  var onClickFullScreen: FullScreenClickCallback? = null

  /**
   * When false, setItemVisible returns early, the grid and pin slots are not bound, and the
   * full-screen group stays hidden.
   */
  private var supportsPipMask = true

  private var viewScale = 1f

  /**
   * The inflated layout is attached to this view; a click on the zoom frame is forwarded to
   * onClickFullScreen when one is set.
   */
  private val binding = FullScreenPipBinding.inflate(LayoutInflater.from(context), this, true).apply {
    fullScreenZoom.setScaleEnabled(true)
    fullScreenZoom.setZoomAbleFrameClickCallback {
      onClickFullScreen?.onClick()
    }
  }

  constructor(parcel: Parcel) : this(context = TODO("context"))

  // pip item width
  fun getPinItemWidth(index: Int): Int =
    when {
      // With 3 pins, index 0 is full width and indexes 1 and 2 are half, e.g. 600, 300, 300. With
      // 4 pins, every index is half width.
      pinCount == 3 -> {
        if (index < 1) focusWidth else focusWidth / 2
      }
      // Reached with four or more pins, so every item takes half of focusWidth, two per row; with
      // one or two pins each item spans focusWidth.
      pinCount > 2 -> focusWidth / 2
      else -> focusWidth
    }

  // pin item offset
  fun getPinItemOffset(index: Int): Int =
    when {
      // Offsets match the widths: the second half-width item of a row starts at focusWidth / 2.
      pinCount == 3 -> {
        // With 3 pins only index 0 is in the upper row, so indexes 0 and 1 both start at the left;
        // with focusWidth 600 the offsets are 0, 0, 300.
        if (index < 2) 0 else focusWidth / 2
      }
      // With four pins, odd indexes sit in the right half, giving offsets 0, 300, 0, 300 for
      // focusWidth 600.
      pinCount > 2 && index % 2 == 1 -> focusWidth / 2
      else -> 0
    }

  fun setSelfRenderVisible(visible: Boolean) = AppUtils.setViewVisible(binding.pipVoiceAdminIcon, visible)

  /**
   * Drawn layout height divided by the description's original height, e.g. 900 / 600 = 1.5; it is
   * passed to the custom mask and is refreshed only when calculateLayout does not return early.
   */
  private var pipScale = 1F

  override val pipHeight: Int get() = 0

  /**
   * Rebuilt on every calculateLayout call from the total user count and the description; it
   * supplies the grid type, the row and column counts and cellCount.
   */
  private var layoutState = PipLayout()

  /**
   * A null description always counts as a different layout. Otherwise the layout is the same only
   * when size, rows, columns and the current orientation all equal the values stored by the last
   * full calculation.
   */
  private fun isSameLayout(pipSize: PipSize, layoutDescription: LayoutDescriptionData?): Boolean =
    if (layoutSize == pipSize && layoutDescription != null) {
      pipsRow == layoutDescription.pipsRow &&
        pipsColumn == layoutDescription.pipsColumn &&
        lastOrientation == context?.resources?.configuration?.orientation
    } else {
      false
    }

  /**
   * Sizes the drawing area for the current orientation and mode, and returns false when nothing
   * relevant changed. Otherwise it sets padding, zoom range, focus and grid dimensions, which
   * later feed placeView and refreshPipLayout. It reads guideline percentages, so updateGuidelines
   * has to run first.
   */
  private fun calculateLayout(itemCount: Int, layoutMode: ConferenceLayoutMode, layoutDescription: LayoutDescriptionData?): Boolean {
    // A missing description counts as one user.
    val totalUserCount = layoutDescription?.getTotalUserCount ?: 1
    layoutState = PipLayout(totalUserCount, layoutDescription)

    val displaySize = if (DisplayMetricsUtil.getOrientation(context) == 2) {
      DisplayMetricsUtil.getDisplaySize(context)
    } else {
      Point(DisplayMetricsUtil.getDisplayWidth(context), DisplayMetricsUtil.getDisplayHeight(context))
    }
    val width = displaySize.x
    val height = displaySize.y

    // Pip preview의 padding
    val paddingPixel: Int = AppUtils.dpToPx(context, pipPaddingDp)

    // These params are changed in place and reassigned further down so the new size is applied.
    val drawingLayout = binding.pipLayout.layoutParams as FrameLayout.LayoutParams

    // 실제 그려질 영역
    val pipLayoutSize = when (context.resources.configuration.orientation) {
      Configuration.ORIENTATION_LANDSCAPE -> {
        PipLayoutCalculator.fitInBounds(layoutState, width, DisplayMetricsUtil.getDisplayHeight(context))
      }
      else -> {
        if (layoutState.mode == GridLayoutType.CUSTOM_TYPE) {
          PipSize(((layoutDescription?.layout?.width ?: 0) * 1.5f).toInt(), ((layoutDescription?.layout?.height ?: 0) * 1.5f).toInt())
        } else {
          if ((layoutDescription?.getTotalUserCount ?: 0) <= 2) {
            PipLayoutCalculator.fitToWidth(
              width = DisplayMetricsUtil.getDisplayWidth(context),
              tilePipSharpType = layoutState,
              hasFocusItem = layoutDescription?.hasPinUser ?: false,
              isTablet = AppUtils.isTabletScreen(context)
            )
          } else {
            PipLayoutCalculator.calculateLayoutSize(
              width = DisplayMetricsUtil.getDisplayWidth(context),
              maxHeight = computeAvailableHeight(AppUtils.isTabletScreen(context)),
              tilePipSharpType = layoutState,
              layoutMode = layoutMode,
              isTablet = AppUtils.isTabletScreen(context)
            )
          }
        }
      }
    }

    // Returns false when mode, size, rows, columns and orientation match. While the previous mode is
    // CUSTOM_LAYOUT, it always recalculates so pipScale is refreshed for the mask.
    if (isSameLayout(pipLayoutSize, layoutDescription) && this.layoutMode == layoutMode && this.layoutMode != ConferenceLayoutMode.CUSTOM_LAYOUT) {
      return false
    }

    // Expects a description with originalSize; the double-bang throws when either is null.
    pipScale = pipLayoutSize.height.toFloat() / (layoutDescription?.originalSize?.height!! * 1f)

    // A layout at least as wide as the screen gets vertical padding capped at half the vertical
    // slack. For example, padding 21, screen height 2000 and layout height 1990 give a margin of
    // 5, so the container is 2000 tall.
    if (pipLayoutSize.width >= width) {
      val calcMargin = min(paddingPixel, (height - pipLayoutSize.height) / 2)
      drawingLayout.width = pipLayoutSize.width
      drawingLayout.height = pipLayoutSize.height + calcMargin * 2
      binding.pipLayout.setPadding(0, calcMargin, 0, calcMargin)
    } else {
      // Otherwise the padding goes left and right: screen width 1080, layout 1000 and padding 21
      // give min(21, 40) = 21, so the container is 1042 wide.
      val leftMargin = min(paddingPixel, (width - pipLayoutSize.width) / 2)
      drawingLayout.width = pipLayoutSize.width + leftMargin * 2
      drawingLayout.height = pipLayoutSize.height
      binding.pipLayout.setPadding(leftMargin, 0, leftMargin, 0)
    }
    layoutSize = pipLayoutSize

    this.pipsRow = layoutDescription?.pipsRow ?: 0
    this.pipsColumn = layoutDescription?.pipsColumn ?: 0

    // The current scale is read before setZoomRange replaces it.
    val lastZoomValue = binding.fullScreenZoom.getCurrentScale()
    // Zoom is kept only when the mode did not change and the frame is currently zoomed.
    val wasZoomed = this.layoutMode == layoutMode && binding.fullScreenZoom.isZoomed()

    if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
      // The minimum zoom scales the layout width to the screen, e.g. 1080 / 1500 = 0.72. It is
      // also the start value unless the previous calculation was portrait and the frame was
      // zoomed, in which case the old scale is kept.
      val setZoomValue = (width * 1.0f / pipLayoutSize.width).let { minFitZoom ->
        if (lastOrientation == null || lastOrientation != Configuration.ORIENTATION_PORTRAIT || !wasZoomed) {
          minFitZoom
        } else {
          lastZoomValue
        }
      }
      binding.fullScreenZoom.setZoomRange(setZoomValue, width, height, setZoomValue)
      lastOrientation = Configuration.ORIENTATION_PORTRAIT
    } else {
      val setZoomValue = defaultScale.let { minFitZoom ->
        if (lastOrientation == null || lastOrientation != Configuration.ORIENTATION_LANDSCAPE || !wasZoomed) {
          minFitZoom
        } else {
          lastZoomValue
        }
      }
      // Landscape starts from defaultScale and uses it as the minimum, keeping the old scale only
      // under the same conditions as portrait.
      binding.fullScreenZoom.setZoomRange(defaultScale, width, height, setZoomValue)
      lastOrientation = Configuration.ORIENTATION_LANDSCAPE
    }

    binding.pipLayout.layoutParams = drawingLayout

    // 아이템 별 너비
    if (layoutMode == ConferenceLayoutMode.FOCUS_LAYOUT) {
      this.focusWidth = (pipLayoutSize.width * getGuidelinePercent(binding.modeDivideBorderLine) - pipLayoutSize.height * getGuidelinePercent(binding.leftBorderLine)).toInt()
      this.focusHeight = (pipLayoutSize.height * getGuidelinePercent(binding.focusModeDivideBorderLine) - pipLayoutSize.height * getGuidelinePercent(binding.topBorderLine)).toInt()
    } else {
      this.focusWidth = 0
      this.focusHeight = 0
    }
    // The grid spans from the top to the bottom guideline and from the mode divider to the right
    // guideline; with a width of 1000, divider 0.002 and right 0.998, gridWidth is 996.
    gridHeight = pipLayoutSize.height * getGuidelinePercent(binding.bottomBorderLine) - pipLayoutSize.height * getGuidelinePercent(binding.topBorderLine)
    otherWidth = (pipLayoutSize.width * getGuidelinePercent(binding.modeDivideBorderLine)).toInt()
    gridWidth = pipLayoutSize.width * getGuidelinePercent(binding.rightBorderLine) - pipLayoutSize.width * getGuidelinePercent(binding.modeDivideBorderLine)
    // Without pips the item size is zero, and placeView leaves grid views where they are.
    if (!layoutState.hasPips()) {
      itemWidth = 0f
      itemHeight = 0f
    } else {
      // Cells split the grid evenly, e.g. 996 / 4 columns = 249.
      itemWidth = gridWidth / layoutState.columnCount.toFloat()
      itemHeight = gridHeight / layoutState.rowCount.toFloat()
    }
    return true
  }

  /**
   * Converts the fixed spacing from description layout units into guideline fractions, e.g. a
   * layout width of 1000 gives 0.002, so left sits at 0.002 and right at 0.998. A null description
   * leaves every guideline unchanged.
   */
  private fun updateGuidelines(layoutMode: ConferenceLayoutMode, layoutDescription: LayoutDescriptionData?) {
    layoutDescription ?: return

    val widthRate = spacing / layoutDescription.layout.width
    val heightRate = spacing / layoutDescription.layout.height

    setGuidelinePercent(binding.topBorderLine, heightRate)
    setGuidelinePercent(binding.bottomBorderLine, 1 - heightRate)
    setGuidelinePercent(binding.leftBorderLine, widthRate)
    setGuidelinePercent(binding.rightBorderLine, 1 - widthRate)

    // With up to two users and a pin, the split follows the pin area's right edge plus spacing: x
    // 0, width 500 in a 1000-wide layout gives 0.502. Unpinned tile mode splits in half; other
    // modes keep the previous value.
    if (layoutDescription.getTotalUserCount <= twoUserLimit) {
      if (layoutDescription.hasPinUser) {
        layoutDescription.layout.pinArea?.let {
          setGuidelinePercent(binding.doubleModeDivideBorderLine, (it.area.x + it.area.width + spacing) / layoutDescription.layout.width)
        }
      } else {
        if (layoutMode == ConferenceLayoutMode.TILE_LAYOUT) {
          setGuidelinePercent(binding.doubleModeDivideBorderLine, 0.5f)
        }
      }
    } else {
      // Tile mode moves the divider to the left spacing so the grid fills the width. Focus mode
      // places it after the pin area, with the focus divider under the first pin; that pin must be
      // a FocusPin, or the cast throws.
      if (layoutMode == ConferenceLayoutMode.TILE_LAYOUT) {
        setGuidelinePercent(binding.modeDivideBorderLine, widthRate)
      } else if (layoutMode == ConferenceLayoutMode.FOCUS_LAYOUT) {
        layoutDescription.layout.pinArea?.let {
          setGuidelinePercent(binding.modeDivideBorderLine, (it.area.x + it.area.width + spacing) / layoutDescription.layout.width)
          setGuidelinePercent(binding.focusModeDivideBorderLine, ((it.pin[0] as FocusPin).y + (it.pin[0] as FocusPin).height + spacing) / layoutDescription.layout.height)
        }
      }
    }
  }

  /**
   * Does nothing when the guideline is null or does not have ConstraintLayout params.
   */
  private fun setGuidelinePercent(guideline: Guideline?, percent: Float) {
    if (guideline?.layoutParams is ConstraintLayout.LayoutParams) {
      (guideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent = percent
    }
  }

  /**
   * A missing guideline reads as 1.0, the full extent.
   */
  private fun getGuidelinePercent(guideLine: Guideline?): Float =
    if (guideLine?.layoutParams is ConstraintLayout.LayoutParams) {
      (guideLine.layoutParams as ConstraintLayout.LayoutParams).guidePercent
    } else {
      1.0f
    }

  /**
   * Up to three pins fill slots 1, 2, 3, 4 in order. With more pins slot 4 moves to index 1, which
   * placeView puts in the upper row. Slots without a pin are hidden, and at most four attendees
   * are shown.
   */
  private fun setPinPipItems(pinAttendeeList: List<Attendee>?) {
    val pinAttendees = pinAttendeeList ?: emptyList()

    pinItems = if (pinAttendees.size <= 3)
      arrayOf(binding.focusItem1, binding.focusItem2, binding.focusItem3, binding.focusItem4)
    else
      arrayOf(binding.focusItem1, binding.focusItem4, binding.focusItem2, binding.focusItem3)

    pinItems.forEachIndexed { index, focusView ->
      (index < pinAttendees.size).also { visible ->
        if (visible) {
          focusView.bindAttendee(pinAttendees[index], true)
          focusView.setPinned(pinAttendees[index] != null, false)
        }
      }.run {
        AppUtils.setViewVisible(focusView, this)
      }
    }
  }

  /**
   * Uses equals, so an attendee matches by value.
   */
  private fun isPinAttendee(pinAttendeeList: List<Attendee>?, attendee: Attendee): Boolean {
    return (pinAttendeeList ?: emptyList()).any { it == attendee }
  }

  /**
   * Gives the same widths as getPinItemWidth: with focusWidth 600 and three pins the widths are
   * 600, 300, 300; one or two pins give 600 each; four give 300 each.
   */
  private fun computeFocusItemWidth(focusCount: Int, index: Int): Int {
    return if (focusCount <= 2) {
      focusWidth
    } else if (index == 0 && focusCount <= 3) {
      focusWidth
    } else {
      focusWidth / 2
    }
  }

  /**
   * A single pin fills the grid height; otherwise the upper row gets focusHeight and the lower row
   * the rest, e.g. gridHeight 1000 and focusHeight 600 give 600 and 400.
   */
  private fun calculateRowHeight(count: Int, largeFirstLayer: Boolean): Int {
    return if (count == 1) {
      gridHeight.toInt()
    } else {
      if (largeFirstLayer) focusHeight else (gridHeight - focusHeight).toInt()
    }
  }

  /**
   * Clones the current constraints of pipLayout, ties the view's left and top to the anchor, and
   * applies them back. The size and margins then set the view's offset from that anchor.
   */
  private fun constrainViewToGuideline(view: View, topAnchor: Int, height: Int, width: Int, y: Int, x: Int) {
    ConstraintSet().apply {
      clone(binding.pipLayout)
      connect(view.id, ConstraintSet.LEFT, topAnchor, ConstraintSet.LEFT, 0)
      connect(view.id, ConstraintSet.TOP, topAnchor, ConstraintSet.TOP, 0)
      applyTo(binding.pipLayout)
    }
    (view.layoutParams as ConstraintLayout.LayoutParams).apply {
      this.height = height
      this.width = width
      topMargin = y
      leftMargin = x
      view.layoutParams = this
    }
  }

  /**
   * In tile mode, or for an unpinned item, the view covers a row-major grid cell: with 4 columns,
   * index 6 lands at column 2, row 1. Pinned items in focus mode go into the focus rows instead.
   */
  private fun placeView(isFocused: Boolean, index: Int, view: View) {
    if (layoutMode == ConferenceLayoutMode.TILE_LAYOUT || !isFocused) {
      if (layoutState.hasPips().not()) {
        return
      }
      constrainViewToGuideline(
        view = view,
        topAnchor = binding.pipItemGridLayout.id,
        height = itemHeight.toInt(),
        width = itemWidth.toInt(),
        x = (itemWidth * (index % layoutState.columnCount)).toInt(),
        y = (itemHeight * (index / layoutState.columnCount)).toInt()
      )
    } else {
      // With four pins indexes 0 and 1 share the upper row; with three only index 0 is there.
      val upperLayer = index == 0 || (index == 1 && pinCount == 4)

      constrainViewToGuideline(
        view = view,
        topAnchor = if (upperLayer) {
          binding.focusLayout1
        } else {
          binding.focusLayout2
        }.id,
        height = calculateRowHeight(pinCount, upperLayer),
        width = computeFocusItemWidth(pinCount, index),
        y = 0,
        x = getPinItemOffset(index)
      )
    }
  }

  /**
   * Copies the rect into size and margins, with each value truncated toward zero.
   */
  private fun applyRectLayout(view: View, rect: RectF) {
    (view.layoutParams as ConstraintLayout.LayoutParams).apply {
      this.height = rect.height().toInt()
      this.width = rect.width().toInt()
      this.topMargin = rect.top.toInt()
      this.leftMargin = rect.left.toInt()
      view.layoutParams = this
    }
  }

  /**
   * Gives the grid the current cell width, the dense flag and the grid size; in focus mode it also
   * resizes the first pinCount slots to their pin widths.
   */
  private fun refreshPipLayout() {
    binding.pipItemGridLayout.updateItemState(itemWidth, layoutState.cellCount >= focusThreshold, SizeF(gridWidth, gridHeight))
    if (layoutMode == ConferenceLayoutMode.FOCUS_LAYOUT) {
      pinItems.forEachIndexed { index, pinView ->
        if (index < pinCount) {
          pinView.layoutParams = pinView.layoutParams.apply { width = getPinItemWidth(index) }
        }
      }
    }
  }

  /**
   * The shared surface container is shown only when the view is visible and there are more than
   * two users.
   */
  private fun setDualRenderVisible(visible: Boolean, totalUserCount: Int) {
    val hasMultiUsers = visible && totalUserCount > 2
    AppUtils.setViewVisible(binding.pipSurfaceRenderLayout, hasMultiUsers)
    AppUtils.setViewVisible(binding.pipSurfaceRenderLayout.getChildAt(0), hasMultiUsers)
  }

  /**
   * After a real recalculation, the custom mode rescales the mask. The other modes place the
   * speaker and self views again from their stored indexes, because the item sizes may have
   * changed.
   */
  private fun refreshLayout() {
    // Nothing is laid out again before updateList has given a layout description.
    if (layoutDescription != null && calculateLayout(totalUserCount, layoutMode, layoutDescription)) {
      if (layoutMode == ConferenceLayoutMode.CUSTOM_LAYOUT) {
        // Stops without rescaling when the description has no custom layout data.
        binding.customLayoutMask.updateLayoutScale(layoutDescription?.customLayoutData ?: return, pipScale)
      } else {
        setItemVisible(speakerIndex, speakerSelected)
        setItemPinned(selfIndex, selfSelected)
        refreshPipLayout()
      }
    }
  }

  /**
   * In custom mode the self renderer needs at least one custom user and the other renderer exactly
   * two. Otherwise the dual panes show only with exactly two users and the self renderer with more
   * than two. Layout is recalculated only when the view becomes visible.
   */
  override fun setViewVisible(visible: Boolean) {
    if (layoutMode == ConferenceLayoutMode.CUSTOM_LAYOUT) {
      val customLayoutTotalUserCount = layoutDescription?.customLayoutTotalUserCount ?: 0
      AppUtils.setViewVisible(dualSelfRender, visible && customLayoutTotalUserCount >= 1)
      AppUtils.setViewVisible(dualOtherRender, visible && customLayoutTotalUserCount == 2)
      setDualRenderVisible(visible, customLayoutTotalUserCount)
      AppUtils.setViewVisible(binding.conferenceSelfRenderLayout.getChildAt(0), false)
    } else {
      AppUtils.setViewVisible(binding.doubleLayoutLeftLayout.getChildAt(0), visible && totalUserCount == 2)
      AppUtils.setViewVisible(binding.doubleLayoutRightLayout.getChildAt(0), visible && totalUserCount == 2)
      setDualRenderVisible(visible, totalUserCount)
      AppUtils.setViewVisible(binding.conferenceSelfRenderLayout.getChildAt(0), visible && totalUserCount > 2)
    }
    visibility = if (visible.not()) GONE else VISIBLE
    if (visible) {
      refreshLayout()
    }
  }

  /**
   * The speaker frame uses the 3dp border only for dense focus layouts.
   */
  private fun updateSpeakerBackground(mode: ConferenceLayoutMode) {
    binding.conferencePipSpeaker.background =
      if (mode == ConferenceLayoutMode.FOCUS_LAYOUT && layoutState.cellCount >= focusThreshold) {
        context.getDrawable(R.drawable.pip_main_speaker_width_3dp)
      } else {
        context.getDrawable(R.drawable.pip_main_speaker)
      }
  }

  /**
   * Builds the list with pins first (reversed, duplicates dropped) followed by attendees, and
   * returns early when it exceeds two entries. The lists are not deduplicated against each other,
   * so a pinned attendee who is also in attendees is counted twice.
   */
  private fun setDualModePipItem2UserAdapter(attendees: List<Attendee>, pinAttendees: List<Attendee>?) {
    val attendeeList = arrayListOf<Attendee>().apply {
      addAll((pinAttendees ?: arrayListOf<Attendee>()).reversed().distinct())
      addAll(attendees)
    }
    if (attendeeList.size > twoUserLimit) return
    // Exceptions from the view calls are printed and swallowed, which can leave a pane empty.
    try {
      binding.doubleLayoutLeftLayout.removeAllViews()
      binding.doubleLayoutRightLayout.removeAllViews()
      attendeeList.forEachIndexed { index, attendee ->

        when (index) {
          0 -> addAttendeeToLayout(binding.doubleLayoutLeftLayout, binding.doubleLayoutLeftPipItem, attendee, isPinAttendee(pinAttendees, attendee))
          1 -> addAttendeeToLayout(binding.doubleLayoutRightLayout, binding.doubleLayoutRightPipItem, attendee, isPinAttendee(pinAttendees, attendee))
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun addAttendeeToLayout(layout: FrameLayout, pipItemView: PipItemView, attendee: Attendee, isPinAttendee: Boolean) {
    // An online attendee gets the self renderer and anyone else gets the other renderer, sized to
    // fill the pane.
    layout.addView(if (attendee.online) dualSelfRender else dualOtherRender, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    pipItemView.bindAttendee(attendee)
    pipItemView.setPipItemBorderVisible(true)
    pipItemView.setPinned(isPinAttendee, false)
  }

  /**
   * Display height minus a fixed margin: 143dp at density 3 is 429 px, so a 2400 px display leaves
   * 1971.
   */
  private fun computeAvailableHeight(isTablet: Boolean) =
    DisplayMetricsUtil.getDisplayHeight(context) - (
      AppUtils.dpToPx(
        context,
        if (isTablet) {
          tabletMarginDp
        } else {
          phoneMarginDp
        }
      )
      )

  /**
   * Custom mode asks the mask. With exactly two users, indexes 0 and 1 map to the dual panes.
   * Pinned lookups use pinItems, and anything else returns the grid child at that index, or null
   * when it is out of range.
   */
  override fun findItem(index: Int, isPinned: Boolean): IPipItemView? {
    return if (layoutMode == ConferenceLayoutMode.CUSTOM_LAYOUT) {
      binding.customLayoutMask.getPipItemAt(index)
    } else {
      when {
        (totalUserCount != 2).not() && index == 0 -> binding.doubleLayoutLeftPipItem
        (totalUserCount != 2).not() && index == 1 -> binding.doubleLayoutRightPipItem
        else -> {
          if (isPinned) {
            if (index < pinItems.size) {
              pinItems[index]
            } else {
              null
            }
          } else {
            if (binding.pipItemGridLayout.getChildAt(index) != null) binding.pipItemGridLayout.getChildAt(index) as IPipItemView else null
          }
        }
      }
    }
  }

  /**
   * Returns early for BASE_TYPE or when the mask is unsupported. Otherwise it stores the index and
   * flag so refreshLayout can place the speaker again. The frame is shown only with more than two
   * users.
   */
  override fun setItemVisible(attendeeIndex: Int, isPinned: Boolean) {
    if (layoutState.mode == GridLayoutType.BASE_TYPE || supportsPipMask.not()) {
      return
    }

    speakerIndex = attendeeIndex
    if (layoutMode == ConferenceLayoutMode.CUSTOM_LAYOUT) {
      binding.customLayoutMask.setMainSpeaker(attendeeIndex, (layoutDescription?.getDualAttendee?.size ?: 0) > 2)
    } else {
      speakerSelected = isPinned
      placeView(isPinned, attendeeIndex, binding.conferencePipSpeaker)
      AppUtils.setViewVisible(binding.conferencePipSpeaker, totalUserCount > twoUserLimit)
    }
  }

  /**
   * Outside custom mode it stores the index and flag for refreshLayout and places the self
   * renderer frame, except for BASE_TYPE layouts.
   */
  override fun setItemPinned(attendeeIndex: Int, isPinned: Boolean) {
    if (layoutMode == ConferenceLayoutMode.CUSTOM_LAYOUT) {
      binding.customLayoutMask.setSelfRenderer(attendeeIndex, dualSelfRender)
    } else if (layoutState.mode != GridLayoutType.BASE_TYPE) {
      selfIndex = attendeeIndex
      selfSelected = isPinned
      placeView(isPinned, attendeeIndex, binding.conferenceSelfRenderLayout)
    }
  }

  /**
   * Only custom mode reacts, by handing the other renderer to the mask at that index; in every
   * other mode this does nothing.
   */
  override fun removeItem(attendeeIndex: Int) {
    if (layoutMode == ConferenceLayoutMode.CUSTOM_LAYOUT) {
      binding.customLayoutMask.setDualOtherRenderer(attendeeIndex, dualOtherRender)
      return
    }
  }

  /**
   * Guidelines must be set before calculateLayout reads them, and the mode and description are
   * stored only afterwards.
   */
  override fun updateList(attendeeList: List<Attendee>, conferenceLayoutMode: ConferenceLayoutMode, pinAttendeeList: List<Attendee>?, layoutDescription: LayoutDescriptionData, isSupportMask: Boolean) {
    updateGuidelines(conferenceLayoutMode, layoutDescription)
    // Runs before layoutMode is reassigned, so inside calculateLayout "this.layoutMode" is still
    // the previous mode. The zoom is kept only when the mode is unchanged, and the early return is
    // skipped when the mode changes or the previous mode was CUSTOM_LAYOUT.
    calculateLayout(attendeeList.size, conferenceLayoutMode, layoutDescription)
    layoutMode = conferenceLayoutMode
    this@FullScreenPipView.layoutDescription = layoutDescription
    // Clearing the dual panes detaches their renderers. With mask support the mask is applied and
    // only the custom group is shown; without it the items are bound and group visibility is left
    // unchanged.
    if (layoutMode == ConferenceLayoutMode.CUSTOM_LAYOUT) {
      binding.doubleLayoutLeftLayout.removeAllViews()
      binding.doubleLayoutRightLayout.removeAllViews()
      if (isSupportMask) {
        binding.customLayoutMask.applyLayout(layoutDescription.customLayoutData, attendeeList, pipScale, supportsPipMask)
        AppUtils.setViewVisible(binding.doubleLayoutGroup, false)
        AppUtils.setViewVisible(binding.fullScreenGroup, false)
        AppUtils.setViewVisible(binding.customScreenGroup, true)
      } else {
        binding.customLayoutMask.bindPipItems(attendeeList, pinAttendeeList)
      }
    } else {
      // Leaving custom mode clears the mask's render layouts.
      binding.customLayoutMask.clearRenderLayouts()
      AppUtils.setViewVisible(binding.customScreenGroup, false)

      // Attendees are bound in reverse order.
      attendeeList.reversed().let { reversedList ->
        if (layoutDescription.getTotalUserCount <= twoUserLimit) {
          setDualModePipItem2UserAdapter(reversedList, pinAttendeeList)
          AppUtils.setViewVisible(binding.doubleLayoutLeftLayout.getChildAt(0), true)
          AppUtils.setViewVisible(binding.doubleLayoutRightLayout.getChildAt(0), true)
          AppUtils.setViewVisible(binding.pipSurfaceRenderLayout.getChildAt(0), false)
          AppUtils.setViewVisible(binding.conferenceSelfRenderLayout.getChildAt(0), false)
        } else {
          AppUtils.setViewVisible(binding.pipSurfaceRenderLayout.getChildAt(0), true)
          AppUtils.setViewVisible(binding.conferenceSelfRenderLayout.getChildAt(0), true)
          AppUtils.setViewVisible(binding.doubleLayoutLeftLayout.getChildAt(0), false)
          AppUtils.setViewVisible(binding.doubleLayoutRightLayout.getChildAt(0), false)
          if (supportsPipMask) {
            binding.pipItemGridLayout.updatePipItems(reversedList, layoutState, SizeF(gridWidth, gridHeight))
          }
        }
      }
      AppUtils.setViewVisible(binding.doubleLayoutGroup, layoutDescription.getTotalUserCount == 2)
      // Without mask support the two dual items are reset instead of keeping their bound state.
      if (layoutDescription.getTotalUserCount == 2 && supportsPipMask.not()) {
        binding.doubleLayoutLeftPipItem.reset()
        binding.doubleLayoutRightPipItem.reset()
      }

      AppUtils.setViewVisible(binding.fullScreenGroup, layoutDescription.getTotalUserCount > 2 && supportsPipMask)

      // pinCount and the slots change only in focus mode with mask support; otherwise pinCount
      // keeps its last value. Any non-focus mode clears both selection flags.
      if (conferenceLayoutMode == ConferenceLayoutMode.FOCUS_LAYOUT) {
        if (supportsPipMask) {
          pinCount = pinAttendeeList?.size ?: 0
          setPinPipItems(pinAttendeeList)
        }
      } else {
        speakerSelected = false
        selfSelected = false
      }

      // Set after calculateLayout, which reads the user count from the description instead.
      totalUserCount = layoutDescription.getTotalUserCount
      // The speaker frame stays hidden until setItemVisible places it.
      AppUtils.setViewVisible(binding.conferencePipSpeaker, false)

      updateSpeakerBackground(conferenceLayoutMode)
      refreshPipLayout()
    }
  }

  /** Leaving full screen drops the zoom of the tiles. */
  fun updateFullScreen(fullScreen: Boolean) {
    if (!fullScreen) binding.fullScreenZoom.resetZoom()
  }

  /**
   * The visibility code toggles only child 0, so the first renderer added to this container is the
   * one that gets shown or hidden.
   */
  fun setPipRenderer(fullPipRenderer: SurfaceViewRenderer) {
    binding.pipSurfaceRenderLayout.addView(fullPipRenderer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
  }

  fun setSelfPipRender(fullPipSelfRenderer: SurfaceViewRenderer) {
    binding.conferenceSelfRenderLayout.addView(fullPipSelfRenderer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
  }

  fun setDualModeSelfRender(surfaceViewRenderer: SurfaceViewRenderer) {
    dualSelfRender = surfaceViewRenderer
  }

  fun setDualModeOtherRender(surfaceViewRenderer: SurfaceViewRenderer) {
    dualOtherRender = surfaceViewRenderer
  }

  /**
   * Recalculates only while the view is visible; a hidden view catches up in setViewVisible(true).
   */
  override fun onConfigurationChanged(newConfig: Configuration?) {
    super.onConfigurationChanged(newConfig)
    if (AppUtils.isViewVisible(this)) {
      refreshLayout()
    }
  }

  /**
   * Takes effect on the next updateList or setItemVisible call.
   */
  override fun setSupportPipMask(pipMaskSupport: Boolean) {
    supportsPipMask = pipMaskSupport
  }

  override fun describeContents(): Int = 0

  /**
   * Writes the fields in a fixed order; writeValue lets a null lastOrientation be stored.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeFloat(pipPaddingDp)
    dest.writeInt(totalUserCount)
    dest.writeInt(speakerIndex)
    dest.writeInt(selfIndex)
    dest.writeFloat(itemWidth)
    dest.writeFloat(itemHeight)
    dest.writeByte(if (speakerSelected) 1 else 0)
    dest.writeByte(if (selfSelected) 1 else 0)
    dest.writeInt(pipsRow)
    dest.writeInt(pipsColumn)
    dest.writeInt(pinCount)
    dest.writeInt(focusWidth)
    dest.writeInt(focusHeight)
    dest.writeInt(otherWidth)
    dest.writeFloat(gridWidth)
    dest.writeFloat(gridHeight)
    dest.writeValue(lastOrientation)
    dest.writeByte(if (supportsPipMask) 1 else 0)
    dest.writeFloat(viewScale)
  }

  companion object CREATOR : Parcelable.Creator<FullScreenPipView> {
    override fun createFromParcel(parcel: Parcel): FullScreenPipView {
      return FullScreenPipView(parcel)
    }

    override fun newArray(size: Int): Array<FullScreenPipView?> {
      return arrayOfNulls(size)
    }
  }
}
