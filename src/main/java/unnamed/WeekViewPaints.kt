/*
 * Builds every Paint and TextPaint the week calendar draws with, reading colors, text sizes and
 * stroke widths from the given WeekViewAttrValues. Each property is created eagerly in the
 * constructor, so the values are copied at that moment. Changing the attribute object later does
 * not update these paints; a new WeekViewPaints is needed for that. All paints enable
 * anti-aliasing.
 */
package unnamed

import android.graphics.Paint
import android.text.TextPaint

/**
 * 创建日历需要的画笔类
 */
internal class WeekViewPaints(val weekViewAttrValues: WeekViewAttrValues) {

    val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = weekViewAttrValues.backgroundColor
    }

    val headerTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = weekViewAttrValues.headerTextColor
        this.textSize = weekViewAttrValues.headerTextSize
    }

    /**
     * Right alignment makes the x passed to drawText the right edge of the label, so labels of any
     * length line up against one edge.
     */
    val rightLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.textAlign = Paint.Align.RIGHT
        this.textSize = weekViewAttrValues.rightLabelTextSize
        this.color = weekViewAttrValues.rightLabelColor
    }

    /**
     * Centered alignment means callers pass the horizontal middle of the day column as x, not its
     * left edge.
     */
    val dayTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        this.textAlign = Paint.Align.CENTER
        this.color = weekViewAttrValues.dayTextColor
        this.textSize = weekViewAttrValues.dayTextSize
    }

    val todayTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        this.textAlign = Paint.Align.CENTER
        this.color = weekViewAttrValues.todayTextColor
        this.textSize = weekViewAttrValues.todayTextSize
    }

    val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = weekViewAttrValues.gridColor
    }

    val nowLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = weekViewAttrValues.nowLineColor
    }

    val hourLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = weekViewAttrValues.hourLineColor
        this.strokeWidth = weekViewAttrValues.hourLineStrokeWidth
    }

    /**
     * Stroke style draws only the outline of an event shape, while eventFillPaint fills the same
     * shape. Drawing the fill first and the stroke second keeps the border visible.
     */
    val eventStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.STROKE
        this.color = weekViewAttrValues.eventStrokeColor
        this.strokeWidth = weekViewAttrValues.eventStrokeWidth
    }

    val eventFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.FILL
        this.color = weekViewAttrValues.eventFillColor
    }

    val eventTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = weekViewAttrValues.eventTextColor
        this.textSize = weekViewAttrValues.headerTextSize
    }

    val todayFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.FILL
        this.color = weekViewAttrValues.todayFillColor
    }

    val dayFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.FILL
        this.color = weekViewAttrValues.dayFillColor
    }

    val dayStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.STROKE
        this.color = weekViewAttrValues.dayStrokeColor
        this.strokeWidth = weekViewAttrValues.eventStrokeWidth
    }

    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = weekViewAttrValues.strokeColor
        this.strokeWidth = weekViewAttrValues.strokeWidth
    }
}
