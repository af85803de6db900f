/*
 * Custom Android view that draws a scrollable calendar grid: hour labels in a time column, a
 * header row of weekday and date labels, hour lines, a current-time line, and reservation blocks
 * that a CalendarCallback supplies for each day. Position is held as two pixel offsets. A
 * horizontalOffset of 0 puts today in the first column, and negative values move to later days; a
 * verticalOffset of 0 shows midnight at the top, and negative values scroll down. GestureHandler
 * moves one axis per gesture, while onFling, computeScroll and snapToNearestDay animate through an
 * OverScroller and settle horizontal movement on whole pages of visible days. Each onDraw
 * recomputes the column width, replays scroll requests that were queued because every invalidate()
 * sets pendingScroll, asks the loader for a new period when the first column moves, and paints
 * grid, events, header and time column in that order. Drawn event rectangles are stored on the
 * event items so later taps can be matched to them.
 */
package com.raltetix.remotemeeting.application.ui.reservation.views.weekView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View
import android.view.ViewConfiguration
import android.widget.OverScroller
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import unnamed.DateUtils
import unnamed.EventRect
import unnamed.FileUtils
import androidx.core.view.ViewCompat
import unnamed.HeaderType
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import unnamed.WeekViewAttrValues
import unnamed.WeekViewEvent
import unnamed.CalendarCallback
import unnamed.WeekViewPaints

class WeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Axis that onScroll picks for the current touch gesture. LEFT means the finger moves left
     * (positive distanceX), which lowers horizontalOffset toward later days. It is reset to NONE
     * on ACTION_UP, in snapToNearestDay and by every programmatic scroll.
     */
    private var lastScrollDirection = ScrollDirection.NONE

    /**
     * Copied from lastScrollDirection in onFling. While it is not NONE, computeScroll snaps to a
     * page once the scroller finishes or slows down. snapToNearestDay puts it back to NONE.
     */
    private var currentScrollDirection = ScrollDirection.NONE

    /**
     * When true, the next draw calls updateFetchedPeriod for the first column without the
     * half-unit distance check. scrollToDate and forceRefresh set it, and it is cleared right
     * after that call.
     */
    var refreshEvents = false

    var numberOfVisibleDays: Int = 1

    private var headerHeight: Int = 0   //Height of header view.

    /**
     * True only until the first draw, which applies adjustForToday and then scrolls vertically to
     * the current time.
     */
    private var needsTodayScroll = true

    /**
     * Set by every invalidate(). While it is true, scrollToDate, scrollToHour and scrollToTime
     * only store their target in scrollToDay, scrollToHour or scrollToTime, and drawGridAndEvents
     * replays the stored targets at the next draw.
     */
    private var pendingScroll = false

    /**
     * Set by onSizeChanged. The next draw then scrolls to sizeChangeDate and paints nothing in
     * that frame.
     */
    private var needsSizeChangeScroll = false

    var sizeChangeDate = Calendar.getInstance()

    private val timeColumnBottomPadding: Int

    /**
     * Pixel height of one hour. The grid is 24 * hourHeight tall, plus the time column top and
     * bottom paddings.
     */
    var hourHeight: Int = 0

    /**
     * Recomputed on every draw as today minus round(horizontalOffset / (widthPerDay + columnGap)).
     * Listeners hear about it only when it lands on a different calendar day.
     */
    var firstVisibleDay: Calendar? = null

    /**
     * After a draw, this holds today + startPixel + numberOfVisibleDays - 1, which is one day
     * before the partial column painted at the right edge.
     */
    var lastVisibleDay: Calendar? = null

    var headerType: HeaderType = HeaderType.NONE

    /**
     * Each column pitch (widthPerDay + columnGap) of negative offset shifts the view one day
     * later. For example, with a pitch of 100, an offset of -300 makes today + 3 the first column.
     */
    private var horizontalOffset = 0f

    /**
     * Kept between 0 and a negative limit by the clamp in drawGridAndEvents. The clamp stops the
     * grid from scrolling past midnight at either end.
     */
    private var verticalOffset = 0f

    /**
     * Label height measured in init. Adding half of it to an hour line's y moves each hour label
     * down to sit on that line.
     */
    var timeIndexTextHeight = 0

    private var scrollState: Int = 0

    /**
     * This field and the header sizes below it are filled from the HeaderType by
     * setHeaderCellType. drawHeaderRow uses them to place today's rounded background and the two
     * labels in each column.
     */
    var headerTodayBgHeight: Int = 0

    var headerTodaybgWidth: Int = 0

    var headerDayBottomMargin: Int = 0

    var headerWeekOfDayBottomMargin: Int = 0

    var headerTextWidth: Int = 0

    val headerTodayBottomMargin: Int = FileUtils.dpToPx(context, 9f)

    val headerTodayDayWeekMargin: Int = FileUtils.dpToPx(context, 0f)

    /**
     * Inner padding of event blocks. drawEventText draws nothing in a rect that is narrower or
     * shorter than twice this value.
     */
    val mEventPadding: Int = FileUtils.dpToPx(context, 3f)

    /**
     * Corner radius shared by today's header background and the event blocks.
     */
    val round: Int = FileUtils.dpToPx(context, 2f)

    var mEventMarginVertical: Int = 0
        private set

    var eventClickListener: EventClickListener? = null

    var emptyViewLongPressListener: EmptyViewLongPressListener? = null

    /**
     * Subtracted from settings.headerHeight in the visibility test of drawEventsForDay. This
     * lowers the edge that an event's bottom must pass for the event to be drawn.
     */
    var mainHeaderHeight = 0

    /**
     * A value of -1 means nothing has been fetched yet. Otherwise it holds loader.toDateValue of
     * the day used for the last fetch, without truncation.
     */
    var mFetchedPeriod: Double = -1.0  // the middle period the calendar has fetched.

    /**
     * Horizontal offset that snapToNearestDay treats as a page boundary. adjustForToday and
     * scrollToDate set it in views of seven or more days, and onSizeChanged resets it to 0.
     */
    var firstXScroll = 0f

    var scrollListener: ScrollListener ?= null

    /**
     * Scroll targets queued while pendingScroll is set. A scrollToHour of -1.0 means no hour is
     * queued; its starting value of 0.0 makes the first draw scroll to hour 0.
     */
    var scrollToDay: Calendar ?= null

    var scrollToHour: Double = 0.toDouble()

    var scrollToTime: Calendar ?= null

    /**
     * Supplies events for each "yyyyMMdd" key and is told about period and first-visible-day
     * changes. When it is null, no events are fetched or drawn.
     */
    var weekViewLoader: CalendarCallback ?= null

    /**
     * Multiplies the horizontal drag distance in onScroll. At 1 the content follows the finger
     * exactly.
     */
    private val scaleFactor = 1.0f

    private val verticalScaleFactor = 1.0f


    /**
     * LEFT and RIGHT give the finger's horizontal direction. VERTICAL locks a gesture to the
     * vertical axis.
     */
    enum class ScrollDirection {NONE, LEFT, RIGHT, VERTICAL}

    /**
     * drawGridAndEvents calls this with a clone of firstVisibleDay, and only when the first
     * visible day becomes a different calendar day.
     */
    interface ScrollListener {
        /**
         * Called when the first visible day has changed.
         *
         * @param newFirstVisibleDay The new first visible day
         */
        fun onScrollChanged(newFirstVisibleDay: Calendar)
    }


    /**
     * Listener to get notified when the user clicks on an event.
     */
    interface EventClickListener {
        /**
         * Triggered when the users clicks on an event.
         *
         * @param event The event the user clicked on.
         * @param eventRect The position of the event in the week view.
         */
        fun onEventClick(event: WeekViewEvent, eventRect: RectF)
    }


    /**
     * Called from onLongPress only for presses to the right of the time column and below the
     * header, after haptic feedback. The time passed in comes from getDateTimeAt.
     */
    interface EmptyViewLongPressListener {
        /**
         * Similar to [EventClickListener] but with a long press.
         *
         * @param time The time and date where the user long pressed on the
         * empty view.
         */
        fun onEmptyViewLongPress(time: Calendar)
    }

    /**
     * Sets the date that is scrolled to after the next size change.
     *
     * @param date
     */
    fun setChangeSizeOldDate(date: Calendar) {
        // The Calendar is stored, not copied, and scrollToDate later zeroes its time fields in
        // place.
        sizeChangeDate = date
    }

    /**
     * Minimum horizontal move, against the current direction within one scroll event, needed to
     * flip a LEFT or RIGHT gesture.
     */
    private val scaleTouchSlop: Int by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * computeScroll stops a fling whose velocity drops to or below this value and snaps to a page.
     */
    private val minimumFlingVelocity: Int by lazy {
        ViewConfiguration.get(context).scaledMinimumFlingVelocity
    }

    /**
     * Snap animation length in milliseconds for each day width of distance travelled.
     */
    private val flingDurationFactor = 120f

    /**
     * Styled attributes from the WeekView styleable. The paints below are built from them.
     */
    private val settings = WeekViewAttrValues(
        context,
        context.theme.obtainStyledAttributes(attrs, R.styleable.WeekView, 0, 0))
    private val paints = WeekViewPaints(settings)
    private val gestureDetector = GestureDetector(context, GestureHandler())
    /**
     * Drives both snap animations (startScroll) and vertical flings. computeScroll copies its
     * current position into the two offsets.
     */
    private val scroller: OverScroller by lazy {
        OverScroller(context, FastOutLinearInInterpolator()) }

    /**
     * Recomputed at the start of every onDraw, so the scroll math during a draw uses the current
     * view width.
     */
    var widthPerDay: Float = 0.toFloat()

    /**
     * Draws the 25 hour labels, 0 through 24, right-aligned in the time column. The clip keeps the
     * labels out of the header, and a label whose line lies below the view bottom is skipped.
     * onDraw calls this after the grid, so the labels sit on top of it.
     */
    private fun drawTimeColumn(canvas: Canvas?) {
        canvas?.save()
        canvas?.clipRect(
            0f,
            headerHeight.toFloat(),
            settings.timeColumnWidth.toFloat(),
            height.toFloat())
        for (i in 0..24) {
            // Draw the text if its y position is not outside of the visible area
            val top = headerHeight + verticalOffset + hourHeight * i + settings.timeColumnTopPadding
            // DateUtils.hourLabel returns a nullable value. A null label stops drawing with an
            // IllegalStateException.
            val timeText: String = DateUtils.hourLabel(context, i, false)
                ?: throw IllegalStateException("A DateTimeInterpreter must not return null time")
            if (top < height && canvas != null) {
                canvas.drawText(timeText,
                    settings.timeColumnWidth.toFloat() - settings.timeColumnTextPadding,
                    top + (timeIndexTextHeight / 2),
                    paints.rightLabelPaint)
            }
        }
        canvas?.restore()
    }

    /**
     * Packs one day's events into side-by-side columns and stores each item's horizontal share and
     * its start and end in minutes of the day. Example: A 9:00–10:00, B 9:30–11:00 and C
     * 10:00–11:00 give the columns [A, C] and [B]. A and C get left 0, B gets left 0.5, and all
     * three get width 0.5.
     */
    private fun layoutEvents(
        monthEvents: ArrayList<EventRect>,
        processedEvents: ArrayList<EventRect>,
        todayDateTime: String
    ) {
        // Each inner list is a column of events in input order. An event goes into the first
        // column whose last event it does not overlap; otherwise it starts a new column.
        val lineList = ArrayList<ArrayList<EventRect>>()
        val addList = ArrayList<EventRect>()

        lineList.add(arrayListOf())

        for (item in monthEvents) {
            var isAdd = false
            for (line in lineList) {
                //! apply event
                if (line.size == 0) {
                    line.add(item)
                    isAdd = true
                    continue
                }

                // Only the last event of each column is compared. When the input is sorted by
                // start time, this is enough to keep every column free of overlaps.
                if (!isEventOverlapping(item.event, line[line.size - 1].event)) {
                    line.add(item)
                    isAdd = true
                    break
                }
            }

            if (!isAdd) {
                val newLine = ArrayList<EventRect>()
                newLine.add(item)
                lineList.add(newLine)
            }
        }

        //! get the length of the longest line
        val maxLine = lineList.fold(0) { maxSize: Int, line: ArrayList<EventRect> -> max(maxSize, line.size) }

        val todayStartCalendar = Calendar.getInstance()
        val todayStartCalendarFormat = SimpleDateFormat("yyyyMMdd")
        // The day string is parsed as yyyyMMdd, giving the start of that day. An event that starts
        // on another day is clipped to minute 0, and one that ends on another day to minute 1440.
        todayStartCalendar.timeInMillis = todayStartCalendarFormat.parse(todayDateTime).time

        for(i in 0 until maxLine) {
            var left = 0f
            for (line in lineList) {
                // A column with no item in this row still advances left, so an item's horizontal
                // slot always equals the index of its column.
                if (line.size < i + 1) {
                    left++
                    continue
                }

                val item = line[i]
                // Fractions of the day width. With 3 columns, the item in the second column gets
                // width 1/3 and left 1/3.
                item.width = 1f / lineList.size
                item.left = left / lineList.size
                item.top = if (!DateUtils.isSameDay(todayStartCalendar, item.event.startTime)) {
                    0f
                } else {
                    (item.event.startTime[Calendar.HOUR_OF_DAY] * 60 + item.event.startTime[Calendar.MINUTE]).toFloat()
                }
                item.bottom = if (!DateUtils.isSameDay(todayStartCalendar, item.event.endTime)) {
                    24f * 60
                } else {
                    (item.event.endTime[Calendar.HOUR_OF_DAY] * 60 + item.event.endTime[Calendar.MINUTE]).toFloat()
                }
                addList.add(item)
                ++left
            }
        }
        // Items are added row by row and only after all of them have been placed.
        processedEvents.addAll(addList)
    }

    /**
     * Outside edit mode, tells the loader about the period containing date by calling
     * onWeekOffsetChanged with toDateValue truncated to Int. This happens only when nothing has
     * been fetched (mFetchedPeriod below 0) or the value differs from the last fetch. For example,
     * 12.0 after 11.0 triggers a call with 12, and a second 12.0 does nothing, even when
     * refreshEvents forced the call.
     */
    private fun updateFetchedPeriod(date: Calendar) {
        val weekViewLoader = weekViewLoader

        weekViewLoader?.let { loader ->
            val initialPeriod = loader.toDateValue(date)
            if (!isInEditMode &&
                (mFetchedPeriod < 0 || mFetchedPeriod != initialPeriod)) {

                val dayPosition = loader.toDateValue(date)
                loader.onWeekOffsetChanged(dayPosition.toInt())

                mFetchedPeriod = dayPosition
            }
        }
    }

    /**
     * Gets the time and date where the user clicked on.
     *
     * @param x The x position of the touch event.
     * @param y The y position of the touch event.
     * @return The time and date at the clicked position.
     */
    private fun getDateTimeAt(x: Float, y: Float): Calendar? {
        // Same column walk as in drawGridAndEvents. leftDaysWithGaps is the day index of the
        // leftmost, possibly partial, column, and startFromPixel is that column's left edge.
        val leftDaysWithGaps = -ceil(horizontalOffset / (widthPerDay + settings.columnGap)).toInt()
        var startFromPixel = horizontalOffset + (widthPerDay + settings.columnGap) * leftDaysWithGaps +
                settings.timeColumnWidth
        for (dayNumber in leftDaysWithGaps + 1..leftDaysWithGaps +
        numberOfVisibleDays + 1) {
            // A column partly hidden under the time column only counts from the time column's
            // right edge.
            val start = if (startFromPixel < settings.timeColumnWidth)
                settings.timeColumnWidth
            else
                startFromPixel.toInt()
            // x must lie strictly inside the visible part of a column. Taps in a gap or in the
            // time column match no column and return null.
            if (startFromPixel.toInt() + widthPerDay.toInt() - start > 0 &&
                x > start && x < startFromPixel + widthPerDay) {
                val day = DateUtils.now()
                day.add(Calendar.DATE, dayNumber - 1)
                // Example: with hourHeight 60, a y that lies 150 px below the grid origin gives
                // hour 2 and minute 30.
                val pixelsFromZero = y - verticalOffset - headerHeight -
                        settings.timeColumnTopPadding
                val hour = (pixelsFromZero / hourHeight).toInt()
                val minute = (60 * (pixelsFromZero - hour * hourHeight) / hourHeight).toInt()
                // The hours are added to the calendar from DateUtils.now(), and the minute field
                // is then overwritten with the computed value.
                day.add(Calendar.HOUR, hour)
                day.set(Calendar.MINUTE, minute)
                return day
            }
            startFromPixel += widthPerDay + settings.columnGap
        }
        return null
    }

    /**
     * Checks if two events overlap.
     *
     * @param event1 The first event.
     * @param event2 The second event.
     * @return true if the events overlap.
     */
    private fun isEventOverlapping(event1: WeekViewEvent, event2: WeekViewEvent): Boolean {
        val event1Start = event1.startTime.timeInMillis
        val event1End = event1.endTime.timeInMillis
        val event2Start = event2.startTime.timeInMillis
        val event2End = event2.endTime.timeInMillis
        // The comparison is strict, so 9:00–10:00 and 10:00–11:00 do not overlap and back-to-back
        // events can share a column.
        return event1Start < event2End && event1End > event2Start
    }

    private fun updateWidthPerDay() {
        val totalWidth = width.toFloat() - settings.timeColumnWidth
        val columnGapWidth = settings.columnGap * (numberOfVisibleDays - 1)
        // Example: width 1080, time column 120, gap 5 and 7 days give (960 - 30) / 7 ≈ 132.86 px
        // per day.
        widthPerDay = (totalWidth - columnGapWidth) / numberOfVisibleDays
    }

    /**
     * Lays out the bold title in the padded event rect and cuts it with an ellipsis to as many
     * lines as fit. Nothing is drawn if the rect cannot hold the padding or a single line.
     */
    private fun drawEventText(
        event: WeekViewEvent,
        eventRect: RectF,
        canvas: Canvas?,
        originalTop: Float,
        originalLeft: Float,
        isBeforeCurrentDay: Boolean
    ) {
        // Skip rects that are too small for the padding.
        if (eventRect.right - eventRect.left - mEventPadding * 2 < 0) return
        if (eventRect.bottom - eventRect.top - mEventPadding * 2 < 0) return

        // Prepare the name of the event.
        val bob = SpannableStringBuilder()
        event.title?.let {
            bob.append(it)
            bob.setSpan(StyleSpan(Typeface.BOLD), 0, bob.length, 0)
            bob.append(' ')
        }

        // Get text dimensions.
        val textPaint = if (isBeforeCurrentDay) paints.eventTextPaint else paints.headerTextPaint

        // Size of the padded text area, measured from the block's own top and left edges.
        val height = (eventRect.bottom - originalTop - mEventPadding * 2).toInt()
        val availableTextWidth = (eventRect.right - originalLeft - mEventPadding * 2).toInt()
        val staticLayout = StaticLayout(bob, textPaint, availableTextWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 10f, false)
        // Average line height, taken from a layout of the full text at the available width.
        val lineHeight = staticLayout.height / staticLayout.lineCount

        if (height >= lineHeight) {

            // Ellipsize text to fit into event rect.
            var maxLines = height / lineHeight
            var staticLayout2: StaticLayout
            do {
                staticLayout2 = StaticLayout(
                    TextUtils.ellipsize(
                        bob,
                        textPaint,
                        (maxLines * availableTextWidth).toFloat(),
                        TextUtils.TruncateAt.END
                    ),
                    textPaint, (eventRect.right - originalLeft - mEventPadding * 2).toInt(), Layout.Alignment.ALIGN_NORMAL,
                    1.0f, 0.0f, false
                )
                maxLines--
            } while (staticLayout2.height > height)


            // Draw text.
            canvas?.save()
            // Moves the origin to the padded top-left corner of the block, because StaticLayout
            // draws at (0, 0).
            canvas?.translate(originalLeft + mEventPadding, originalTop + mEventPadding)
            staticLayout2.draw(canvas)
            canvas?.restore()
        }


    }

    /**
     * Paints the header: an opaque corner over the time column, an opaque strip over the date row,
     * and for each column a weekday label and a date label. Today's column gets a rounded
     * background and the highlight color, past days use pastColor and later days use futureColor.
     * startPixel and startFrom come from the same column walk as the grid.
     */
    private fun drawHeaderRow(
        startFrom: Float,
        startPixel: Int,
        thisDay: Calendar,
        canvas: Canvas?
    ) {
        var startFromPixel = startFrom

        //! for clipping time column
        canvas?.save()
        // Fills the corner above the time column so grid content scrolled under the header does
        // not show through.
        canvas?.clipRect(
            0f,
            0f,
            settings.timeColumnWidth.toFloat(),
            headerHeight.toFloat()
        )

        //! draw empty background for covering scroll text
        canvas?.drawRect(
            0f,
            0f,
            settings.timeColumnWidth.toFloat(),
            headerHeight.toFloat(),
            paints.gridPaint
        )
        canvas?.restore()

        //! for clipping date row
        canvas?.save()
        // Clipping to the date row lets the full-width fill below cover only the header area to
        // the right of the corner.
        canvas?.clipRect(
            settings.timeColumnWidth.toFloat(),
            0f,
            width.toFloat(),
            headerHeight.toFloat()
        )

        //! draw empty background for covering scroll text
        canvas?.drawRect(
            0f,
            0f,
            width.toFloat(),
            settings.headerHeight.toFloat(),
            paints.gridPaint
        )

        var dayNumber = startPixel + 1

        // Draws numberOfVisibleDays + 1 columns, so a partial column at the right edge is labelled
        // too.
        while (dayNumber <= startPixel + numberOfVisibleDays + 1) {

            val dayInstance = thisDay.clone() as Calendar
            dayInstance.add(Calendar.DATE, dayNumber - 1)
            val sameDay = DateUtils.isSameDay(dayInstance, thisDay)

            // Draw the day labels.
            val dayLabel = DateUtils.dayOfWeekLabel(dayInstance)
            val dateToDayLabel = DateUtils.dayOfMonthLabel(dayInstance)

            if (sameDay) {

                // Background centered in the column, sitting headerTodayBottomMargin above the
                // bottom of the header.
                val rectF = RectF(
                    startFromPixel + widthPerDay / 2 - (headerTodaybgWidth / 2),
                    (headerHeight - headerTodayBottomMargin - headerTodayBgHeight).toFloat(),
                    startFromPixel + widthPerDay / 2 + (headerTodaybgWidth / 2),
                    headerHeight - headerTodayBottomMargin.toFloat()
                )

                canvas?.drawRoundRect(
                    rectF,
                    round.toFloat(),
                    round.toFloat(),
                    paints.todayFillPaint
                )
                // The shared paints are recolored for every column before its text is drawn, so
                // each column overrides the previous one's colors.
                paints.dayTextPaint.color = settings.todayHighlightColor
                paints.todayTextPaint.color = settings.todayHighlightColor

            } else if (dayInstance.timeInMillis < thisDay.timeInMillis) {
                paints.dayTextPaint.color = settings.pastColor
                paints.todayTextPaint.color = settings.pastColor
            } else {
                paints.dayTextPaint.color = settings.futureColor
                paints.todayTextPaint.color = settings.futureColor
            }

            // The weekday label is drawn at the column center minus headerTextWidth / 2, and the
            // date label at the center plus that amount.
            canvas?.drawText(dayLabel,
                startFromPixel + widthPerDay / 2 - headerTextWidth / 2,
                headerHeight - settings.headerTextBottomPadding - headerDayBottomMargin,
                paints.dayTextPaint)

            canvas?.drawText(dateToDayLabel,
                startFromPixel + widthPerDay / 2 + headerTextWidth / 2,
                headerHeight - settings.headerTextBottomPadding - headerWeekOfDayBottomMargin,
                paints.todayTextPaint)

            startFromPixel += widthPerDay + settings.columnGap

            // Stops at the same column that the loop condition allows as the last one.
            if (dayNumber == startPixel + numberOfVisibleDays + 1)
                break
            else
                dayNumber++
        }

        canvas?.restore()
    }

    /**
     * Draws the background, hour lines, events and the header row.
     */
    private fun drawGridAndEvents(canvas: Canvas?) {

        val today = Calendar.getInstance()

        // Replays the scroll requests queued by scrollToDate, scrollToHour and scrollToTime since
        // the last draw.
        if (pendingScroll)
        {
            pendingScroll = false

            val scrollToDay = this.scrollToDay

            if (scrollToDay != null) {
                this.scrollToDate(scrollToDay)
            }

            // Each scroll call ends with invalidate(), which sets pendingScroll back to true.
            // Without this reset, the next replayed call would only queue its target again.
            pendingScroll = false

            val scrollToHour = this.scrollToHour
            if (scrollToHour >= 0)
            {
                this.scrollToHour(scrollToHour)
            }

            pendingScroll = false

            val scrollToTime = this.scrollToTime
            if (scrollToTime != null)
            {
                this.scrollToTime(scrollToTime)
            }

            this.scrollToDay = null
            // -1.0 marks that no hour is queued, so later draws skip the hour replay.
            this.scrollToHour = -1.0
            pendingScroll = false
            this.scrollToTime = null
        }

        // The first draw moves the week page to today (adjustForToday) and scrolls vertically to
        // the current hour and minute.
        if (needsTodayScroll)
        {
            needsTodayScroll = false
            adjustForToday(today)
            scrollToTime(today)
        }

        // After a size change, this scrolls to the saved date and leaves painting to the next
        // frame. If an earlier call in this draw has already set pendingScroll, scrollToDate only
        // queues the date for the next draw.
        if (needsSizeChangeScroll)
        {
            needsSizeChangeScroll = false
            scrollToDate(sizeChangeDate)
            return
        }

        // Draw the background of the grid area.
        canvas?.drawRect(
            0f,
            headerHeight.toFloat(),
            width.toFloat(),
            height.toFloat(),
            paints.backgroundPaint)

        // Clamp the vertical offset.
        if (verticalOffset < height - ((hourHeight * 24).toFloat() + timeColumnBottomPadding + settings.timeColumnTopPadding) - headerHeight)
            // Example: height 1000, header 100, hourHeight 60 and paddings of 10 each give a lower
            // limit of 1000 - 1460 - 100 = -560, so midnight at the bottom cannot scroll above the
            // view's bottom.
            verticalOffset = height - ((hourHeight * 24).toFloat() + timeColumnBottomPadding + settings.timeColumnTopPadding) - headerHeight

        if (verticalOffset > 0)
            verticalOffset = 0f

        // Calculate the first visible day and its start position.
        val startPixel = -ceil(horizontalOffset / (widthPerDay + settings.columnGap)).toInt()
        // Example: a pitch of 100 and horizontalOffset -250 give startPixel 2. The first column is
        // then today + 2, and its left edge is 50 px behind the time column.
        var startFromPixel = horizontalOffset + (widthPerDay + settings.columnGap) * startPixel +
                settings.timeColumnWidth

        (today.clone() as Calendar).add(Calendar.HOUR, 6)

        // Prepare to iterate for each hour to draw the hour line.
        val lineCount = ((height.toFloat() - headerHeight) / hourHeight).toInt() + 1
        // Four floats (x0, y0, x1, y1) per hour line.
        val hourLines = FloatArray(lineCount * (numberOfVisibleDays + 1) * 4)

        canvas?.save()

        // Clips to the grid below the header and right of the time column, so columns scrolled
        // partly off-screen are cut cleanly.
        canvas?.clipRect(
            settings.timeColumnWidth.toFloat(),
            headerHeight.toFloat(),
            width.toFloat(),
            height.toFloat())

        val previousFirstVisibleDay = firstVisibleDay
        firstVisibleDay = today.clone() as Calendar
        (firstVisibleDay as Calendar).add(
            Calendar.DATE,
            -Math.round(horizontalOffset / (widthPerDay + settings.columnGap)))
        // Scroll listeners and the loader are notified only when the first visible day changes to
        // another date, not on every frame.
        if ((previousFirstVisibleDay == null ||
                !DateUtils.isSameDay(firstVisibleDay as Calendar, previousFirstVisibleDay)) && scroller != null) {
            scrollListener?.onScrollChanged(
                (firstVisibleDay as Calendar).clone() as Calendar)
            weekViewLoader?.onFirstVisibleDayChanged((firstVisibleDay as Calendar).clone() as Calendar)
        }

        var dayNumber = startPixel + 1

        // numberOfVisibleDays + 1 columns are drawn to cover the partial column that appears
        // during a horizontal scroll.
        while (dayNumber <= startPixel + numberOfVisibleDays + 1) {

            val day = (today.clone() as Calendar)
            lastVisibleDay = day.clone() as Calendar
            day.add(Calendar.DATE, dayNumber - 1)
            lastVisibleDay?.add(Calendar.DATE, dayNumber - 2)
            val sameDay = DateUtils.isSameDay(day, today)

            // Get more events if necessary.
            weekViewLoader?.let { viewLoader ->
                if (!refreshEvents) {
                    // Without a forced refresh, a fetch happens only for the first column and only
                    // when its period value is more than 0.5 away from the last fetch. After a
                    // forced fetch, refreshEvents is false, so the other columns take this branch.
                    if (dayNumber == startPixel + 1 && mFetchedPeriod != viewLoader.toDateValue(day) &&
                        abs(mFetchedPeriod - viewLoader.toDateValue(day)) > 0.5){
                        updateFetchedPeriod(day)
                        refreshEvents = false
                    }
                } else {
                    updateFetchedPeriod(day)
                    refreshEvents = false
                }
            }

            // Clip the day start to the time column.
            val dayStartFromPixel = if (startFromPixel < settings.timeColumnWidth)
                settings.timeColumnWidth.toFloat()
            else
                startFromPixel

            //! for day highlight
            if (numberOfVisibleDays > 1 && sameDay) {

                // In multi-day views, today's whole column below the header is tinted with
                // nowLinePaint.
                canvas?.drawRect(dayStartFromPixel, settings.headerHeight.toFloat(), startFromPixel + widthPerDay, height.toFloat(), paints.nowLinePaint)
            }

            //! collect the visible hour lines
            var count = 0

            for (hourNumber in 0..24) {

                val top = headerHeight + verticalOffset + hourHeight * hourNumber + settings.timeColumnTopPadding

                // Only lines strictly below the header and above the view bottom, in a column with
                // visible width, are collected.
                if (top > headerHeight && top < height && startFromPixel + widthPerDay - dayStartFromPixel > 0) {
                    hourLines[count * 4] = dayStartFromPixel
                    hourLines[count * 4 + 1] = top
                    hourLines[count * 4 + 2] = startFromPixel + widthPerDay
                    hourLines[count * 4 + 3] = top
                    count++
                }
            }

            // Draw the lines for hours.
            canvas?.drawLine(dayStartFromPixel, headerHeight.toFloat(), dayStartFromPixel, height.toFloat(), paints.strokePaint)
            canvas?.drawLines(hourLines, paints.strokePaint)

            // Draw the events.
            drawEventsForDay(today, day, startFromPixel, canvas)

            // Draw the horizontal line to show the current time
             if (settings.isShowNowLine && sameDay) {

                val startY =
                    headerHeight +
                            verticalOffset +
                            settings.timeColumnTopPadding

                val calendar = Calendar.getInstance()
                // Example: at 14:30 with hourHeight 60, the line lies 14.5 × 60 = 870 px below the
                // top of the grid.
                val pixelsFromZero = (calendar[Calendar.HOUR_OF_DAY]
                        + calendar[Calendar.MINUTE] / 60.0f) * hourHeight

                canvas?.drawLine(
                    dayStartFromPixel,
                    startY + pixelsFromZero,
                    startFromPixel + widthPerDay,
                    startY + pixelsFromZero,
                    paints.hourLinePaint)
            }
            // Advances by one column pitch, so the next column starts after this day's width and
            // one gap.
            startFromPixel += widthPerDay + settings.columnGap
            dayNumber++
        }

        canvas?.restore()


        // draw header date row
        drawHeaderRow(horizontalOffset + (widthPerDay + settings.columnGap) * startPixel +
                settings.timeColumnWidth,
                startPixel, today, canvas)
    }

    /**
     * Sets the horizontal offset so that date is shown, after zeroing the time fields of the
     * passed Calendar in place. Any running animation and scroll direction are dropped first. Any
     * null date throws at the !!.
     */
    fun scrollToDate(date: Calendar?) {
        scroller.forceFinished(true)
        lastScrollDirection = ScrollDirection.NONE
        currentScrollDirection = ScrollDirection.NONE
        date!!.set(Calendar.HOUR_OF_DAY, 0)
        date.set(Calendar.MINUTE, 0)
        date.set(Calendar.SECOND, 0)
        date.set(Calendar.MILLISECOND, 0)

        // While a redraw is pending, the date is only queued for the replay in drawGridAndEvents.
        if (pendingScroll)
        {
            scrollToDay = date
            return
        }
        // Forces updateFetchedPeriod at the next draw, so events for the new position are
        // requested.
        refreshEvents = true

        val todayCal = Calendar.getInstance()
        todayCal.set(Calendar.HOUR_OF_DAY, 0)
        todayCal.set(Calendar.MINUTE, 0)
        todayCal.set(Calendar.SECOND, 0)
        todayCal.set(Calendar.MILLISECOND, 0)

        // Local-day indexes: adding the zone offset before dividing by the number of milliseconds
        // in a day lets both dates fall on local midnights.
        var targetCal = (date.timeInMillis + date.timeZone.getOffset(date.timeInMillis)) / (24 * 60 * 60 * 1000)
        var todayCalCal = (todayCal.timeInMillis + todayCal.timeZone.getOffset(todayCal.timeInMillis)) / (24 * 60 * 60 * 1000)

        // Example: a target 3 days after today with a pitch of 100 gives -300.
        horizontalOffset = -((targetCal - todayCalCal) * (widthPerDay + settings.columnGap)).toFloat()

        if (numberOfVisibleDays >= 7) {
            // In week mode, the offset is moved back by the target's position in the week, so the
            // page starts on firstDayOfWeek. Example: Wednesday (4) with firstDayOfWeek Monday (2)
            // gives (4 - 2 + 7) % 7 = 2, so -300 becomes -100 and the first column is Monday.
            val dayOfWeek = (date.get(Calendar.DAY_OF_WEEK) - settings.firstDayOfWeek + 7) % 7
            horizontalOffset += (widthPerDay + settings.columnGap) * dayOfWeek
            // Page base offset for snapToNearestDay, computed from today's weekday.
            firstXScroll = (widthPerDay + settings.columnGap) * (todayCal.get(Calendar.DAY_OF_WEEK) - settings.firstDayOfWeek)
        }

        invalidate()
    }

    /**
     * Scrolls to a specific hour on the view.
     * @param hour: The hour to scroll to in 24-hour format. Supported values are 0-24.
     */
    fun scrollToHour(hour: Double) {

        scroller.forceFinished(true)
        lastScrollDirection = ScrollDirection.NONE
        currentScrollDirection = ScrollDirection.NONE

        if (pendingScroll) {
            scrollToHour = hour
            return
        }

        // The hour is converted to pixels and held to the range 0..24 hours, then capped at
        // maxVerticalOffset so the grid's end cannot move above the view bottom.
        val verticalOffsetVar = if (hour > 24)
            hourHeight * 24
        else if (hour > 0) (hourHeight * hour).toInt()
        else
            0

        // Example: height 1000, header 100 and hourHeight 60 give 540. Hour 8.5 then gives -510 +
        // timeColumnTopPadding, while hour 20 is capped at -540 + timeColumnTopPadding.
        val maxVerticalOffset = headerHeight + (hourHeight * 24 - height).toFloat()
        verticalOffset = -(if(verticalOffsetVar > maxVerticalOffset) maxVerticalOffset.toInt() else verticalOffsetVar).toFloat() + settings.timeColumnTopPadding
        invalidate()
    }

    /**
     * Snaps the horizontal offset to the nearest page of visible days,
     * taking the last scroll direction into account.
     */
    fun snapToNearestDay() {

        // Position measured in pages of numberOfVisibleDays columns, counted from firstXScroll.
        val snapToDateValue =
            ((horizontalOffset - firstXScroll) / ((widthPerDay + settings.columnGap) * numberOfVisibleDays)).toDouble()

        // After a drag with no fling, the page is rounded in the direction of travel: LEFT (toward
        // later days) uses floor and RIGHT uses ceil. All other cases round to the nearest page.
        var directionSnapToDate = when (currentScrollDirection) {

            ScrollDirection.NONE -> {
                when (lastScrollDirection) {
                    ScrollDirection.LEFT -> floor(snapToDateValue).toInt()
                    ScrollDirection.RIGHT -> ceil(snapToDateValue).toInt()
                    else -> Math.round(snapToDateValue).toInt()
                }
            }
            else -> {
                Math.round(snapToDateValue).toInt()
            }
        }


        // Example: a pitch of 100 and 7 days make a page 700 px wide. An offset of -1000 is -1.43
        // pages, so LEFT snaps to -2 and the target is -1400. The distance is 400, and with
        // widthPerDay 95 the scroll takes about 505 ms.
        val distance = (horizontalOffset -
                (directionSnapToDate *
                        ((widthPerDay + settings.columnGap) * numberOfVisibleDays)
                        + firstXScroll)).toInt()

        // Check if the helper has reached the scroll position.
        if (distance != 0) {
            // Stop current animation.
            scroller.forceFinished(true)

            // Snap to date.
            scroller.startScroll(
                horizontalOffset.toInt(),
                verticalOffset.toInt(),
                -distance,
                0,
                (abs(distance) / widthPerDay * flingDurationFactor).toInt())

            // The frame callbacks run computeScroll, which copies the scroller position into
            // horizontalOffset.
            ViewCompat.postInvalidateOnAnimation(this)
        }
        // Reset scrolling and fling direction.
        lastScrollDirection = ScrollDirection.NONE
        // Resetting both directions keeps computeScroll from snapping again for the same gesture.
        currentScrollDirection = lastScrollDirection
    }

    /**
     * Scrolls to a specific time on the view.
     * @param time: The time to scroll to.
     */
    fun scrollToTime(time: Calendar) {

        if (pendingScroll) {
            scrollToTime = time
            return
        }

        val hourNumber = time.get(Calendar.HOUR_OF_DAY)
        val minuteNumber = time.get(Calendar.MINUTE)

        // Same whole-hour conversion and cap as scrollToHour. The minutes are applied after the
        // cap, so 7:45 with hourHeight 60 gives -420 - 45 + timeColumnTopPadding.
        val verticalOffsetVar = if (hourNumber > 24)
            hourHeight * 24
        else if (hourNumber > 0) (hourHeight * hourNumber)
        else
            0


        val maxVerticalOffset = headerHeight + (hourHeight * 24 - height).toFloat()
        verticalOffset = -(if(verticalOffsetVar > maxVerticalOffset)
            maxVerticalOffset.toInt()
        else
            verticalOffsetVar).toFloat() + (hourHeight / 60f * -1 * minuteNumber)  +
                settings.timeColumnTopPadding

        invalidate()
    }

    /**
     * Offsets the horizontal scroll by today's position within the week.
     */
    fun adjustForToday(today: Calendar) {
        // Applies only with seven or more visible days, when today is not firstDayOfWeek and the
        // scroll-to-today setting is on.
        if (numberOfVisibleDays >= 7 && today.get(Calendar.DAY_OF_WEEK) != settings.firstDayOfWeek &&
            settings.isScrollToTodayEnabled) {
            val dayOfWeek = (today.get(Calendar.DAY_OF_WEEK) - settings.firstDayOfWeek + 7) % 7
            horizontalOffset += (widthPerDay + settings.columnGap) * dayOfWeek
            // Example: Thursday (5) with firstDayOfWeek Monday (2) and a pitch of 100 adds 300, so
            // the page starts on Monday. That offset becomes the base for page snapping.
            firstXScroll = horizontalOffset
        }
    }

    /**
     * Forces refresh in the next draw.
     */
    fun forceRefresh() {
        // The next draw passes the forced flag to updateFetchedPeriod, which still only calls the
        // loader if the period value differs.
        refreshEvents = true
        invalidate()
    }


    /**
     * Runs each animation frame. A finished scroller or a slowed fling, after a fling marked
     * currentScrollDirection, ends in a page snap. Otherwise the scroller position is copied into
     * both offsets.
     */
    override fun computeScroll() {
        super.computeScroll()

        if (scroller.isFinished) {
            if (currentScrollDirection != ScrollDirection.NONE) {
                snapToNearestDay()
            }
        } else if (currentScrollDirection != ScrollDirection.NONE && isFlingSlow()) {
            snapToNearestDay()
        } else if (scroller.computeScrollOffset()) {
            horizontalOffset = scroller.currX.toFloat()
            verticalOffset = scroller.currY.toFloat()
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * Every redraw request also sets pendingScroll, so scroll calls made before the next draw are
     * queued and replayed.
     */
    override fun invalidate() {
        super.invalidate()
        pendingScroll = true
    }

    /**
     * The column width is updated first because both the drawing and any replayed scroll depend on
     * it. The time column is drawn last so its labels cover the grid.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        updateWidthPerDay()
        drawGridAndEvents(canvas)
        drawTimeColumn(canvas)
    }

    /**
     * Clears the page base and marks the saved date for scrolling at the next draw, when
     * widthPerDay has been recomputed for the new size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Reset the offset and scroll back to the saved date on the next draw.
        firstXScroll = 0f

        needsSizeChangeScroll = true
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        // The detector runs first. A fling detected on this ACTION_UP has therefore already set
        // currentScrollDirection, and its snap is left to computeScroll.
        val handled = gestureDetector.onTouchEvent(event!!)

        if (event!!.action == MotionEvent.ACTION_UP &&
            currentScrollDirection == ScrollDirection.NONE) {

            // A horizontal drag released without a fling snaps right away, toward the page in the
            // direction of travel.
            if (lastScrollDirection == ScrollDirection.RIGHT ||
                lastScrollDirection == ScrollDirection.LEFT) {
                snapToNearestDay()
            }

            lastScrollDirection = ScrollDirection.NONE
        }

        return handled
    }

    /**
     * Turns touch gestures into offset changes, event clicks and long presses on empty time.
     */
    inner class GestureHandler : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean {

            // A new touch settles any partial page by rounding to the nearest page. Returning true
            // lets the detector deliver the rest of the gesture.
            snapToNearestDay()

            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {

            // The direction is fixed from the first scroll event by the dominant axis. A
            // horizontal gesture flips only when a single event moves more than the touch slop
            // against it. VERTICAL stays until ACTION_UP resets it.
            when (lastScrollDirection) {

                ScrollDirection.LEFT -> {

                    if (abs(distanceX) > abs(distanceY) && distanceX < -scaleTouchSlop) {

                        lastScrollDirection = ScrollDirection.RIGHT
                    }
                }

                ScrollDirection.RIGHT -> {

                    if (abs(distanceX) > abs(distanceY) && distanceX > scaleTouchSlop) {

                        lastScrollDirection = ScrollDirection.LEFT
                    }
                }

                ScrollDirection.NONE -> {

                    // Allow scrolling only in one direction.
                    if (abs(distanceX) > abs(distanceY)) {

                        if (distanceX > 0f) {
                            lastScrollDirection = ScrollDirection.LEFT

                        } else {
                            lastScrollDirection = ScrollDirection.RIGHT
                        }
                    } else {
                        lastScrollDirection = ScrollDirection.VERTICAL
                    }
                }

                else -> {}
            }

            // Detect scrolling.
            when (lastScrollDirection) {
                // Only the chosen axis moves, so a gesture never pans both ways at once.
                ScrollDirection.LEFT,
                ScrollDirection.RIGHT -> {

                    horizontalOffset -= distanceX * scaleFactor

                    ViewCompat.postInvalidateOnAnimation(this@WeekView)
                }

                ScrollDirection.VERTICAL -> {

                    verticalOffset -= distanceY

                    ViewCompat.postInvalidateOnAnimation(this@WeekView)
                }

                else -> {}
            }

            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {

            // Only vertical scrolling is flung.
            scroller.forceFinished(true)
            // Marks that a fling ended the gesture, so computeScroll snaps when the scroller stops
            // or slows down.
            currentScrollDirection = lastScrollDirection

            when (currentScrollDirection) {

                ScrollDirection.VERTICAL -> {

                    // Vertical fling limited to the range from 0 up to minus the grid's overflow
                    // below the view. A horizontal fling starts no scroller animation, so the next
                    // computeScroll snaps with rounding.
                    scroller.fling(
                        horizontalOffset.toInt(),
                        verticalOffset.toInt(),
                        0,
                        velocityY.toInt(),
                        Integer.MIN_VALUE,
                        Integer.MAX_VALUE,
                        -((hourHeight * 24).toFloat() +
                                timeColumnBottomPadding +
                                settings.timeColumnTopPadding +
                                headerHeight +
                                scrollState / 2 -
                                height).toInt(),
                        0)
                }

                else -> {}
            }

            ViewCompat.postInvalidateOnAnimation(this@WeekView)

            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {

            // Taps outside any day column fall through to the default handling.
            val selectedTimeUnit = getDateTimeAt(e.x, e.y) ?: return super.onSingleTapConfirmed(e)

            // Check if an event was clicked.
            val selectedEvents = weekViewLoader?.getItemsForDateKey(DateUtils.formatDate(selectedTimeUnit, "yyyyMMdd"))

            if (selectedEvents != null && eventClickListener != null) {

                // Reverses the returned list in place so the scan runs from last to first.
                // drawEventsForDay paints in list order, so later items lie on top.
                Collections.reverse(selectedEvents)

                for (event in selectedEvents) {

                    // Only items that were visible at the last draw have a rectF. Items that were
                    // off-screen had it set to null and cannot be hit.
                    if (event.rectF != null &&
                            e.x > event.rectF!!.left && e.x < event.rectF!!.right &&
                            e.y > event.rectF!!.top && e.y < event.rectF!!.bottom)
                    {
                        eventClickListener?.onEventClick(event.event, event.rectF!!)
                        playSoundEffect(SoundEffectConstants.CLICK)
                        return super.onSingleTapConfirmed(e)
                    }
                }
            }

            return super.onSingleTapConfirmed(e)
        }

        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)

            val selectedTimeUnit = getDateTimeAt(e.x, e.y) ?: return

            // Presses in the time column or the header are ignored, as are presses outside every
            // day column, through the early return above.
            if (emptyViewLongPressListener != null &&
                    e.x > settings.timeColumnWidth &&
                    e.y > headerHeight) {

                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                emptyViewLongPressListener?.onEmptyViewLongPress(selectedTimeUnit)

            }
        }
    }

    /**
     * Check if scrolling should be stopped.
     *
     * @return True if scrolling should be stopped before reaching the end of
     * animation.
     */
    private fun isFlingSlow(): Boolean {

        // Compares the scroller's speed with the platform's scaled minimum fling velocity.
        return scroller.currVelocity <= this.minimumFlingVelocity

    }


    /**
     * Resets both offsets, so the view returns to today at midnight for the new column count.
     */
    fun setDayOfVisibleDays(days: Int) {
        numberOfVisibleDays = days
        horizontalOffset = 0f
        verticalOffset = 0f
        invalidate()
    }

    /**
     * Copies the header sizes from the HeaderType, then resets both offsets.
     */
    fun setHeaderCellType(headerType: HeaderType) {
        this.headerType = headerType
        headerHeight = headerType.headerHeight(context)
        headerTodayBgHeight = headerType.todayBgHeight(context)
        headerTodaybgWidth = headerType.todayBgWidth(context)
        headerDayBottomMargin = headerType.dayBottomMargin(context)
        headerWeekOfDayBottomMargin = headerType.weekOfDayBottomMargin(context)
        headerTextWidth = headerType.textWidth(context)

        horizontalOffset = 0f
        verticalOffset = 0f
        invalidate()
    }


    /**
     * Starting values come from the styled attributes.
     */
    init {
        numberOfVisibleDays = settings.defaultNumberOfDays
        timeColumnBottomPadding = settings.timeColumnBottomPadding
        headerHeight = settings.headerHeight
        hourHeight = settings.hourHeight

        val bounds = Rect()
        paints.todayTextPaint.getTextBounds("00 PM", 0, 5, bounds)

        // Measures "00 PM" with the label paint. The text height centers the hour labels in
        // drawTimeColumn.
        paints.rightLabelPaint.getTextBounds("00 PM", 0, 5, bounds)
        timeIndexTextHeight = bounds.height()
    }

    /**
     * Draws the blocks of one day's items at column x start. Each item's minute range is converted
     * to pixels, and its left and width fractions to column positions. The rect of every visible
     * block is stored for hit-testing; the others are cleared.
     */
    fun drawEventsForDay(today: Calendar, date: Calendar, start: Float, canvas: Canvas?) {

        val selectedEvents =
                weekViewLoader?.getItemsForDateKey(DateUtils.formatDate(date, "yyyyMMdd")) ?: return

        if (selectedEvents.size <= 0)
        {
            return
        }

        // Iterate through each event.
        for (i in selectedEvents.indices) {

            // minutes × hourHeight / 60 plus the scroll and header offsets. Example: top 570 with
            // hourHeight 60 lies 570 px below the grid origin.
            val top =
                hourHeight * 24f * selectedEvents[i].top / 1440f +
                        verticalOffset + headerHeight + mEventMarginVertical +
                        settings.timeColumnTopPadding

            val tmpBottom =
                hourHeight * 24f * selectedEvents[i].bottom / 1440f +
                        verticalOffset + headerHeight + settings.timeColumnTopPadding

            // The horizontal margin is added on the left and subtracted again from the right edge,
            // narrowing the block on both sides.
            val left = start + (selectedEvents[i].left) * widthPerDay + settings.eventHorizontalMargin
            val right = left + (selectedEvents[i].width) * widthPerDay - settings.eventHorizontalMargin


            // Draw the event and the event name on top of it
            if (left < right &&
                left < width &&
                top < height &&
                right > settings.timeColumnWidth &&
                tmpBottom >  settings.headerHeight - mainHeaderHeight) {

                // The stored rect is what onSingleTapConfirmed tests taps against.
                selectedEvents[i].rectF = RectF(left, top, right, tmpBottom)

                // today holds the current time of this draw, so an item is styled as past once its
                // end time has gone by.
                val isBeforeCurrentDay = (selectedEvents[i].event.endTime.timeInMillis < today.timeInMillis)
                val eventDesignPaint: Paint = if (isBeforeCurrentDay)
                    paints.eventFillPaint
                else
                    paints.dayFillPaint

                val eventDesignStrokePaint: Paint = if (isBeforeCurrentDay)
                    paints.eventStrokePaint
                else
                    paints.dayStrokePaint

                canvas?.drawRoundRect(
                        selectedEvents[i].rectF ?: RectF(),
                        round.toFloat(),
                        round.toFloat(),
                        eventDesignPaint) // draw event

                // The stroke is drawn after the fill, so the outline stays visible.
                canvas?.drawRoundRect(
                        selectedEvents[i].rectF ?: RectF(),
                        round.toFloat(),
                        round.toFloat(),
                        eventDesignStrokePaint) // draw event stroke

                // Draw title
                drawEventText(
                        selectedEvents[i].event,
                        selectedEvents[i].rectF ?: RectF(),
                        canvas!!,
                        top,
                        left,
                        isBeforeCurrentDay) // draw event title
            } else {
                // Hidden items lose their rect, so a tap cannot hit a block that is not on screen.
                selectedEvents[i].rectF = null
            }
        }
    }

    /**
     * Sorts reservations by start time, then by end time.
     */
    private fun sortEvents(events: ArrayList<ReservationItem>?) {

        // A null list is left untouched.
        if (events == null) return

        events.sortWith(Comparator<ReservationItem> { event1, event2 ->
            val startTime1: Long = event1.startTimeUTC
            val startTime2: Long = event2.startTimeUTC
            // Ascending by startTimeUTC. Ties are broken by endTimeUTC, so shorter items come
            // first among those that start together.
            var comparator = if (startTime1 > startTime2) 1 else if (startTime1 < startTime2) -1 else 0
            if (comparator == 0) {
                val endTime1: Long = event1.endTimeUTC
                val endTime2: Long = event2.endTimeUTC
                comparator = if (endTime1 > endTime2) 1 else if (endTime1 < endTime2) -1 else 0
            }
            comparator
        })
    }


    private fun drawEmptyPlaceholder(canvas: Canvas?) {
    }

}
