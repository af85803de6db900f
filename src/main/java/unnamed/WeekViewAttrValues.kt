/*
 * Reads the WeekView styled attributes into read-only properties during construction. A missing
 * attribute takes a fixed default, which is converted with the screen's display metrics. Sizes
 * read with getDimensionPixelSize become whole pixels, and those read with getDimension stay
 * fractional. The TypedArray is recycled at the end of construction, so the caller must not use or
 * recycle it again.
 */
package unnamed

import android.content.Context
import android.content.res.TypedArray
import android.util.TypedValue
import com.raltetix.remotemeeting.application.R

/**
 * The week table's sizes, colours and behaviour, read from its WeekView attributes (prefix wv_) in
 * the layout; each missing attribute takes the default given here (sizes in dp, text in sp).
 */
class WeekViewAttrValues(context: Context, attrs: TypedArray) {
    /**
     * The display metrics of the context's resources: dp scales defaults by their density, and sp
     * also applies the font scale.
     */
    private val metrics = context.resources.displayMetrics

    /**
     * Converts dp to pixels; at density 2.0, dp(60) gives 120f.
     */
    private fun dp(value: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), metrics)
    /**
     * Like dp, but it also follows the user's font size setting, so the text size defaults grow
     * with it.
     */
    private fun sp(value: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.toFloat(), metrics)

    /**
     * getDimensionPixelSize rounds a set attribute to whole pixels, while the default is truncated
     * by toInt(). For example, dp(1) at density 1.5 is 1.5f, which becomes 1.
     */
    val columnGap: Int = attrs.getDimensionPixelSize(R.styleable.WeekView_wv_columnGap, dp(1).toInt())
    val headerHeight: Int = attrs.getDimensionPixelSize(R.styleable.WeekView_wv_headerHeight, dp(60).toInt())
    val hourHeight: Int = attrs.getDimensionPixelSize(R.styleable.WeekView_wv_hourHeight, dp(60).toInt())
    val timeColumnBottomPadding: Int = attrs.getDimensionPixelSize(R.styleable.WeekView_wv_timeColumnBottomPadding, dp(16).toInt())
    val timeColumnTopPadding: Int = attrs.getDimensionPixelSize(R.styleable.WeekView_wv_timeColumnTopPadding, dp(10).toInt())
    val timeColumnWidth: Int = attrs.getDimensionPixelSize(R.styleable.WeekView_wv_timeColumnWidth, dp(56).toInt())
    val eventHorizontalMargin: Int = attrs.getDimensionPixelSize(R.styleable.WeekView_wv_eventHorizontalMargin, dp(2).toInt())
    /**
     * getDimension keeps the fraction, so these values stay Float for drawing; dp(8) at density
     * 1.5 is 12f.
     */
    val headerTextBottomPadding: Float = attrs.getDimension(R.styleable.WeekView_wv_headerTextBottomPadding, dp(8))
    val timeColumnTextPadding: Float = attrs.getDimension(R.styleable.WeekView_wv_timeColumnTextPadding, dp(8))
    val eventStrokeWidth: Float = attrs.getDimension(R.styleable.WeekView_wv_eventStrokeWidth, dp(1))
    val hourLineStrokeWidth: Float = attrs.getDimension(R.styleable.WeekView_wv_hourLineStrokeWidth, dp(1))
    val strokeWidth: Float = attrs.getDimension(R.styleable.WeekView_wv_strokeWidth, dp(1))
    val headerTextSize: Float = attrs.getDimension(R.styleable.WeekView_wv_headerTextSize, sp(12))
    val rightLabelTextSize: Float = attrs.getDimension(R.styleable.WeekView_wv_rightLabelTextSize, sp(11))
    val dayTextSize: Float = attrs.getDimension(R.styleable.WeekView_wv_dayTextSize, sp(18))
    val todayTextSize: Float = attrs.getDimension(R.styleable.WeekView_wv_todayTextSize, sp(12))
    /**
     * Read as a plain integer with no unit conversion.
     */
    val defaultNumberOfDays: Int = attrs.getInteger(R.styleable.WeekView_wv_defaultNumberOfDays, 7)
    val firstDayOfWeek: Int = attrs.getInteger(R.styleable.WeekView_wv_firstDayOfWeek, 1)
    val isScrollToTodayEnabled: Boolean = attrs.getBoolean(R.styleable.WeekView_wv_isScrollToTodayEnabled, true)
    val isShowNowLine: Boolean = attrs.getBoolean(R.styleable.WeekView_wv_isShowNowLine, true)
    /**
     * Colours are ARGB ints. In Kotlin a literal above the Int range, such as 0xFFFFFFFF, is a
     * Long, so toInt() keeps the same 32 bits as a negative Int.
     */
    val backgroundColor: Int = attrs.getColor(R.styleable.WeekView_wv_backgroundColor, 0xFFFFFFFF.toInt())
    val dayFillColor: Int = attrs.getColor(R.styleable.WeekView_wv_dayFillColor, 0xFFE3EEFF.toInt())
    val dayStrokeColor: Int = attrs.getColor(R.styleable.WeekView_wv_dayStrokeColor, 0xFF2E7DF6.toInt())
    val dayTextColor: Int = attrs.getColor(R.styleable.WeekView_wv_dayTextColor, 0xFF222222.toInt())
    val eventFillColor: Int = attrs.getColor(R.styleable.WeekView_wv_eventFillColor, 0xFFEEEEEE.toInt())
    val eventStrokeColor: Int = attrs.getColor(R.styleable.WeekView_wv_eventStrokeColor, 0xFFBBBBBB.toInt())
    val eventTextColor: Int = attrs.getColor(R.styleable.WeekView_wv_eventTextColor, 0xFF888888.toInt())
    val gridColor: Int = attrs.getColor(R.styleable.WeekView_wv_gridColor, 0xFFFFFFFF.toInt())
    val headerTextColor: Int = attrs.getColor(R.styleable.WeekView_wv_headerTextColor, 0xFF222222.toInt())
    val hourLineColor: Int = attrs.getColor(R.styleable.WeekView_wv_hourLineColor, 0xFFE5E5E5.toInt())
    val nowLineColor: Int = attrs.getColor(R.styleable.WeekView_wv_nowLineColor, 0x332E7DF6.toInt())
    val rightLabelColor: Int = attrs.getColor(R.styleable.WeekView_wv_rightLabelColor, 0xFF888888.toInt())
    val strokeColor: Int = attrs.getColor(R.styleable.WeekView_wv_strokeColor, 0xFFE5E5E5.toInt())
    val todayFillColor: Int = attrs.getColor(R.styleable.WeekView_wv_todayFillColor, 0xFF2E7DF6.toInt())
    val todayTextColor: Int = attrs.getColor(R.styleable.WeekView_wv_todayTextColor, 0xFF222222.toInt())
    val futureColor: Int = attrs.getColor(R.styleable.WeekView_wv_futureColor, 0xFF222222.toInt())
    val pastColor: Int = attrs.getColor(R.styleable.WeekView_wv_pastColor, 0xFFAAAAAA.toInt())
    val todayHighlightColor: Int = attrs.getColor(R.styleable.WeekView_wv_todayHighlightColor, 0xFFFFFFFF.toInt())

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this runs after
     * every read above. A property declared below it would read a recycled array.
     */
    init {
        attrs.recycle()
    }
}
