/*
 * Shows one day's weekday name and day of month and keeps a copy of that date, which it passes to
 * dateMoveListener when the cell is tapped. The owner sets the date and the selection flags in
 * separate calls.
 */
package com.raltetix.remotemeeting.application.ui.reservation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import java.util.Calendar
import unnamed.DateMoveListener
import unnamed.DateUtils

/**
 * class : WeekOfDayView
 * <p>
 * 주 단위 날짜 표시 뷰
 * ex) 일 월 화 수 목 금 토
 */
class WeekOfDayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr){
    var dateMoveListener: DateMoveListener? = null

    /**
     * Null until setDate runs; taps before that do nothing.
     */
    var currentDate = null as Calendar?

    init {
        LayoutInflater.from(context).inflate(R.layout.schedule_week_of_day_layout, this)
        setOnClickListener { handleClick(it) }
    }

    private fun handleClick(view: View) {
        val calendar = currentDate ?: return
        dateMoveListener?.moveToDate(calendar)
    }

    fun applySelectionState(
        activated: Boolean,
        selected: Boolean,
        past: Boolean
    ) {
        isSelected = selected
        isActivated = activated
        // 선택되지 않은 지난 날짜는 흐리게 표시
        val alpha = if (!activated && !selected && past) 0.6f else 1.0f
        findViewById<NotoSansTextView>(R.id.weekdayText)!!.alpha = alpha
        findViewById<NotoSansTextView>(R.id.dayOfMonthText)!!.alpha = alpha
    }

    fun setDate(calendar: Calendar) {
        // A copy is needed because ScheduleWeekView reuses and advances one Calendar for all seven
        // cells. Without it, every cell would share that same moving date.
        currentDate = calendar.clone() as Calendar
        findViewById<TextView>(R.id.weekdayText)!!.text = DateUtils.formatWeekdayName(calendar)
        findViewById<NotoSansTextView>(R.id.dayOfMonthText)!!.text = DateUtils.formatDayOfMonth(calendar)
    }
}
