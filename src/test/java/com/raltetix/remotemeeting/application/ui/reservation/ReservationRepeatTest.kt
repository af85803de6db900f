/*
 * Hosts the repeat screen in a bare FragmentActivity and steps a user through it. At first the
 * first option is checked and the end date is hidden. The third option picks weekly and shows the
 * end date, and a date chosen in the picker is cut to two years after the start. The header's
 * right button then hands the type and end date to repeatListener.
 */
package com.raltetix.remotemeeting.application.ui.reservation

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationRepeatFragment
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.RepeatType

/** Choosing how a reservation repeats and until when. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReservationRepeatTest {

    /**
     * The month argument is 1-based. Reading DAY_OF_WEEK makes the Calendar recompute its fields
     * after set. The time is 10:00, and milliseconds are left as they were.
     */
    private fun day(y: Int, m: Int, d: Int) = Calendar.getInstance().apply { set(y, m - 1, d, 10, 0, 0); get(Calendar.DAY_OF_WEEK) }

    @Test
    fun pickWeeklyAndAnEndDate_pastTwoYearsIsCut_andDoneHandsThemOn() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup runs the activity's creation, so the fragment's views
        // inflate with it.
        val host = controller.get().apply { setTheme(R.style.AppTheme) }
        controller.setup()
        var chosen: Pair<RepeatType, Calendar>? = null
        val fragment = ReservationRepeatFragment().apply {
            startTime = day(2030, 3, 4)
            // Start and end fall on the same day, and that day is also the end date shown before
            // one is picked.
            endTime = day(2030, 3, 4)
            repeatType = RepeatType.NONE
            repeatListener = object : ReservationRepeatFragment.RepeatSelectionListener {
                override fun onRepeatSelected(repeatType: RepeatType, endTime: Calendar) { chosen = repeatType to endTime }
                override fun cancel() {}
            }
        }
        // commitNow creates the view at once, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        val endLayout = view.findViewById<View>(R.id.reservation_repeat_end_layout)!!
        assertTrue(view.findViewById<RadioButton>(R.id.repeat_option1)!!.isChecked)
        assertFalse(endLayout.isShown)

        // Option 3 is the one reported as WEEK below.
        view.findViewById<RadioButton>(R.id.repeat_option3)!!.performClick()
        assertTrue(endLayout.isShown)

        val endText = view.findViewById<TextView>(R.id.reservatoin_repeat_end_date_textView)!!
        assertEquals("2030-03-04", endText.text.toString())
        endText.performClick()
        // The picker opened by tapping the end date is the latest dialog shown.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Beyond the two-year limit from the start: the picker and the screen both stop at it.
        picker.datePicker.updateDate(2035, 0, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets any posted work run before the text is read.
        ShadowLooper.idleMainLooper()
        // Two years after the start, even though a later date was picked.
        assertEquals("2032-03-04", endText.text.toString())

        // The right header button finishes the screen, and the listener gets the clamped date, not
        // the picked one.
        view.findViewById<View>(R.id.header_right_string_button)!!.performClick()
        assertEquals(RepeatType.WEEK, chosen!!.first)
        assertEquals("2032-03-04", String.format("%tF", chosen!!.second))
    }
}
