/*
 * Builds the schedule's views directly on an activity's context and drives them by clicks. The
 * header and the week strip report moves to a Moves recorder, which logs each call as a string in
 * order. The list row reports taps on its cards and on the empty-day view through
 * ReservationAdapterCallbacks. List data is parsed from JSON with Gson into ReservationListItem.
 */
package com.raltetix.remotemeeting.application.ui.reservation

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.gridlayout.widget.GridLayout
import com.google.gson.Gson
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationListItem
import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationListCardView
import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationListDateView
import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationListEmptyView
import com.raltetix.remotemeeting.application.ui.reservation.views.ScheduleHeaderView
import com.raltetix.remotemeeting.application.ui.reservation.views.ScheduleWeekView
import com.raltetix.remotemeeting.application.ui.reservation.views.WeekOfDayView
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.DateMoveListener
import unnamed.ReservationListAdapter

/** The schedule's header, week strip and list rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScheduleViewsTest {

    /**
     * The activity is built but never set up, so it serves only as a themed context. Each call
     * makes a new one.
     */
    private fun activity(): FragmentActivity =
        Robolectric.buildActivity(FragmentActivity::class.java).get().apply { setTheme(R.style.AppTheme) }

    /**
     * moveToDate is logged with its day in yyyy-MM-dd form and moveToToday just as "today", so
     * assertions can check both the order and the days.
     */
    private class Moves : DateMoveListener {
        val moves = mutableListOf<String>()
        override fun moveToDate(calendar: Calendar) { moves += "date " + String.format("%tF", calendar) }
        override fun moveToToday(calendar: Calendar) { moves += "today" }
    }

    /**
     * Midnight of the given day, with a 1-based month. Reading DAY_OF_WEEK recomputes the fields
     * after set.
     */
    private fun day(y: Int, m: Int, d: Int) = Calendar.getInstance().apply { set(y, m - 1, d, 0, 0, 0); get(Calendar.DAY_OF_WEEK) }

    @Test
    fun headerArrowsMoveByAWeek_todayMovesThenTellsToday() {
        val header = ScheduleHeaderView(activity())
        val moves = Moves()
        header.dateMoveListener = moves
        header.setDate(day(2026, 3, 11), true)

        // The buttons named for months move by a week. From the 11th, next gives the 18th, and the
        // two prevs then give the 11th and the 4th.
        header.findViewById<View>(R.id.schedule_next_month_button)!!.performClick()
        header.findViewById<View>(R.id.schedule_prev_month_button)!!.performClick()
        header.findViewById<View>(R.id.schedule_prev_month_button)!!.performClick()
        // Today first moves to the current date and then calls moveToToday, which is why the log
        // has five entries.
        header.findViewById<View>(R.id.schedule_header_today_button)!!.performClick()

        assertEquals(listOf("date 2026-03-18", "date 2026-03-11", "date 2026-03-04"), moves.moves.take(3))
        assertEquals(String.format("date %tF", Calendar.getInstance()), moves.moves[3])
        assertEquals("today", moves.moves[4])
    }

    @Test
    fun weekStripShowsTheWeekFromSunday_marksTheChosenDay_andATapMovesToThatDay() {
        val strip = ScheduleWeekView(activity())
        val moves = Moves()
        strip.setDataMoveListener(moves)
        strip.setDate(day(2026, 3, 11)) // a Wednesday

        // Cells are found by the ids weekOfDayView1 to weekOfDayView7, looked up by name.
        val cells = (1..7).map { strip.findViewById<WeekOfDayView>(activity().resources.getIdentifier("weekOfDayView$it", "id", activity().packageName))!! }
        // The week around Wednesday the 11th runs from Sunday the 8th to Saturday the 14th. The
        // fourth cell, Wednesday, is the only one activated.
        assertEquals((8..14).map { it.toString() }, cells.map { it.findViewById<TextView>(R.id.dayOfMonthText)!!.text.toString() })
        assertEquals(listOf(false, false, false, true, false, false, false), cells.map { it.isActivated })

        // Index 5 is Friday, the 13th.
        cells[5].performClick()
        assertEquals(listOf("date 2026-03-13"), moves.moves)
    }

    @Test
    fun listRowShowsACardPerReservation_aTapOpensIt_andAnEmptyDayOffersToAdd() {
        val context = activity()
        val picked = mutableListOf<String>()
        val callbacks = object : ReservationListAdapter.ReservationAdapterCallbacks {
            override fun onReservationSelected(reservationId: String) { picked += reservationId }
            override fun onAddReservation() { picked += "add" }
        }
        // 10:00 on that day. The offsets below are in ms: the first card lasts one hour, and the
        // second runs from 2 hours to 2.5 hours after the start.
        val start = day(2030, 5, 2).apply { set(Calendar.HOUR_OF_DAY, 10) }.timeInMillis
        val item = Gson().fromJson(
            """{"date":"20300502","details":[
                {"reservationID":"R1","reservationDateID":"R1-1","title":"Design review","startTimeUTC":$start,"endTimeUTC":${start + 3600000},"reservationMembers":[]},
                {"reservationID":"R2","reservationDateID":"R2-1","title":"Weekly sync","startTimeUTC":${start + 7200000},"endTimeUTC":${start + 9000000},"reservationMembers":[{"email":"a@example.com"}]}]}""",
            ReservationListItem::class.java
        )
        val row = ReservationListDateView(context).apply { reservationAdapterCallbacks = callbacks }
        row.setReservationListData(item)

        val grid = row.findViewById<GridLayout>(R.id.cardGrid)!!
        // One card per detail.
        assertEquals(2, grid.childCount)
        val second = grid.getChildAt(1) as ReservationListCardView
        assertEquals("Weekly sync", second.findViewById<TextView>(R.id.titleTextView)!!.text.toString())
        // One member gives one profile image.
        assertEquals(1, second.findViewById<android.widget.LinearLayout>(R.id.profileImageLayout)!!.childCount)
        // The tap reports the reservationDateID R2-1, not the reservationID.
        second.performClick()

        // There is no details field, so details is null.
        val empty = Gson().fromJson("""{"date":"20300503"}""", ReservationListItem::class.java)
        row.setReservationListData(empty)
        // New data replaces the grid's cards rather than adding to them, leaving one child: the
        // empty view.
        assertEquals(1, grid.childCount)
        assertTrue(grid.getChildAt(0) is ReservationListEmptyView)
        // Tapping the empty view calls onAddReservation.
        grid.getChildAt(0).performClick()

        assertEquals(listOf("R2-1", "add"), picked)
    }
}
