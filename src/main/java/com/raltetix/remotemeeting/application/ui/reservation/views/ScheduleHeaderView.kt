/*
 * Shows a reservation header with a date title, week-step arrows, a Today button and a mode-change
 * button whose label, icon, click handler and visibility are set from outside. It keeps its own
 * copy of the date in currentCalendar, which setDate replaces. The arrows shift that copy by one
 * week and hand it to dateMoveListener, while Today hands over fresh instances. Arrow clicks do
 * not redraw the title; only updateTitle or setDate change it.
 */
package com.raltetix.remotemeeting.application.ui.reservation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import java.util.Calendar
import unnamed.DateMoveListener
import unnamed.DateUtils
import unnamed.FileUtils

/**
 * class : ScheduleHeaderView
 *
 * 예약 홈 헤더 뷰
 */
class ScheduleHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Receives date moves from the arrows and the Today button. While it is null, arrow clicks
     * still shift currentCalendar but nothing outside this view is told.
     */
    var dateMoveListener: DateMoveListener? = null

    /**
     * The date the arrows step from. It starts at the current time and is replaced by a copy in
     * setDate.
     */
    var currentCalendar = Calendar.getInstance()

    init {
        LayoutInflater.from(context).inflate(R.layout.schedule_header_layout, this)
        // The first title uses the unadjusted current date because isWeekly is false.
        updateTitle(currentCalendar, false)

        // 이전 화살표 버튼
        findViewById<AppCompatImageView>(R.id.schedule_prev_month_button)!!.setOnClickListener {
            handlePreviousClick(it)
        }

        // 다음 화살표 버튼
        findViewById<AppCompatImageView>(R.id.schedule_next_month_button)!!.setOnClickListener {
            handleNextClick(it)
        }

        // Today 버튼
        findViewById<NotoSansTextView>(R.id.schedule_header_today_button)!!.setOnClickListener {
            handleTodayClick(it)
        }
    }

    /**
     * 이전주 클릭시 시작 일자를 1주전 이동
     */
    private fun handlePreviousClick(view: View) {
        val calendar = currentCalendar ?: return
        // Shifts currentCalendar in place, so the listener gets the very object this view keeps;
        // e.g. from Wednesday the 10th, one click gives Wednesday the 3rd.
        calendar.add(Calendar.WEEK_OF_YEAR, -1)
        dateMoveListener?.moveToDate(calendar)
    }

    /**
     * 다음주 클릭시 시작 일자를 1주 뒤로이동
     */
    private fun handleNextClick(view: View) {
        val calendar = currentCalendar ?: return
        calendar.add(Calendar.WEEK_OF_YEAR, 1)
        dateMoveListener?.moveToDate(calendar)
    }

    /**
     * Today 클릭시 오늘의 날짜로 이동
     */
    private fun handleTodayClick(view: View) {
        // Two separate fresh instances are passed, so neither call sees changes the other makes to
        // its argument; currentCalendar is left untouched.
        dateMoveListener?.moveToDate(Calendar.getInstance())
        dateMoveListener?.moveToToday(Calendar.getInstance())
    }

    fun updateTitle(calendar: Calendar, isWeekly: Boolean) {

        // 원본 객체의 값이 변경되는 것을 방지하기위해 복제
        var calendar = calendar.clone() as Calendar

        // With isWeekly, formatHeader receives a Sunday instead of the day itself. Which Sunday it
        // is depends on the firstDayOfWeek carried over from the given calendar.
        if (isWeekly) {
            // 주 단위 표시일 경우 일요일로 맞춰준다.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        }

        val textView = findViewById<TextView>(R.id.schedule_header_year_month)!!
        textView.text = DateUtils.formatHeader(context, calendar)
    }

    /**
     * 날짜 설정
     */
    fun setDate(calendar: Calendar, isWeekly: Boolean) {
        // Stored as a copy so that later arrow clicks, which mutate currentCalendar, never alter
        // the caller's object.
        currentCalendar = calendar.clone() as Calendar
        updateTitle(calendar, isWeekly)
    }

    /**
     * Header title 설정
     *
     * @param name 타이틀
     * @param resId 아이콘 리소스 아이디
     */
    fun setHeaderInfo(name: String, resId: Int) {
        findViewById<AppCompatImageView>(R.id.schedule_header_right_button_image)!!.setImageResource(resId)
        findViewById<NotoSansTextView>(R.id.schedule_header_right_button_text)!!.text = name
    }

    /**
     * 주 이동 화살표 가시성
     */
    fun setArrowVisible(visible : Boolean){
        FileUtils.setViewVisible(findViewById<AppCompatImageView>(R.id.schedule_prev_month_button),visible)
        FileUtils.setViewVisible(findViewById<AppCompatImageView>(R.id.schedule_next_month_button),visible)
    }

    /**
     * Replaces any earlier listener on the mode-change button; this view attaches none of its own.
     */
    fun setModeChangeButtonClickListener(onClickListener: OnClickListener){
         findViewById<RelativeLayout>(R.id.schedule_header_right_image_string_button)!!.setOnClickListener(onClickListener)
    }
    fun setModeChangeButtonVisible(visible: Boolean){
        FileUtils.setViewVisible(findViewById<RelativeLayout>(R.id.schedule_header_right_image_string_button),visible)
    }
}
