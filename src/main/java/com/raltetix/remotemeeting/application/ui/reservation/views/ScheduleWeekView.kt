/*
 * Shows one Sunday-to-Saturday week as seven day cells, marking the chosen date, today and past
 * days. Construction (with the current time) and setDate both run populateWeek. It stores the
 * given date in firstDay, walks a copy back to that week's Sunday and steps it forward one day per
 * cell. Taps reach whatever listener setDataMoveListener copied into every cell.
 */
package com.raltetix.remotemeeting.application.ui.reservation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.raltetix.remotemeeting.application.R
import java.util.Calendar
import unnamed.DateMoveListener
import unnamed.DateUtils

class ScheduleWeekView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr){

    /**
     * A copy of the last date shown, which is not necessarily a Sunday. The cell on the same day
     * is activated.
     */
    var firstDay : Calendar = Calendar.getInstance()

    // 1주(일~토) 날짜가 담겨있는 배열
    val viewArray :Array<WeekOfDayView> by lazy {
        // Resolved on first use, which is populateWeek in init after inflation; read before
        // inflate, the !! checks would throw.
        arrayOf(
            findViewById<WeekOfDayView>(R.id.weekOfDayView1)!!,
            findViewById<WeekOfDayView>(R.id.weekOfDayView2)!!,
            findViewById<WeekOfDayView>(R.id.weekOfDayView3)!!,
            findViewById<WeekOfDayView>(R.id.weekOfDayView4)!!,
            findViewById<WeekOfDayView>(R.id.weekOfDayView5)!!,
            findViewById<WeekOfDayView>(R.id.weekOfDayView6)!!,
            findViewById<WeekOfDayView>(R.id.weekOfDayView7)!!
        )
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.schedule_week_layout, this)
        populateWeek(firstDay)
    }

    /**
     * 일주일 날짜를 표시한다
     */
    private fun populateWeek(calendar: Calendar){

        // 원본 객체의 값이 변경되는 것을 방지하기위해 복제
        firstDay = calendar.clone() as Calendar

        // 원본 객체의 값이 변경되는 것을 방지하기위해 복제
        val day = calendar.clone() as Calendar

        val today = DateUtils.today()

        // Forces a Sunday-first week whatever the locale, so the set below lands on the Sunday on
        // or before the date. For example, Wednesday the 10th becomes Sunday the 7th, the cells
        // get the 7th to the 13th, and the fourth cell is activated.
        day.firstDayOfWeek = Calendar.SUNDAY

        // 설정된 날짜가 속한 주의 일요일로 시작점을 맞춘다.
        day.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        for (i in viewArray.indices) {
            viewArray[i].setDate(day)
            viewArray[i].applySelectionState(
                DateUtils.isSameDay(firstDay, day),
                DateUtils.isSameDay(day, DateUtils.today()),
                day.timeInMillis < today.timeInMillis
            )
            day.add(Calendar.DATE, 1) // 날짜 정보 증가
        }
    }

    /**
     * Container 일자 클릭시 day 일자 이동
     */
    fun setDataMoveListener(listenr: DateMoveListener) {
        for (prjItem in viewArray) prjItem.dateMoveListener = listenr
    }

    fun setDate(newFirstVisibleDay: Calendar) {
        populateWeek(newFirstVisibleDay)
    }


}
