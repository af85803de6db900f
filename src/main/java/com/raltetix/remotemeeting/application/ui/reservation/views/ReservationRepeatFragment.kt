/*
 * Lets the user pick how a reservation repeats and, for any repeat other than NONE, the date the
 * repetition ends. The caller sets startTime, endTime and repeatType before the view is created,
 * and onViewCreated copies them into the radio group, the end-date label and the end-date row's
 * visibility. Choosing a radio button rewrites repeatType and shows or hides the end-date row.
 * Picking a date writes into endTime, capped at two years after startTime. The header's right text
 * sends repeatType and endTime to repeatListener, back calls cancel instead, and both then leave
 * the screen through onBackPressed.
 */
package com.raltetix.remotemeeting.application.ui.reservation.views

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase
import com.raltetix.remotemeeting.application.ui.views.HeaderView
import java.util.Calendar
import unnamed.AppUtils
import unnamed.DateUtils
import unnamed.RepeatType

class ReservationRepeatFragment : FragmentBase() {

    /**
     * Every call goes through ?., so with no listener set a confirm or cancel still closes the
     * screen but reports nothing.
     */
    var repeatListener: RepeatSelectionListener? = null
    /**
     * onEndDateSet changes this Calendar's fields in place, except when it caps the date, where it
     * replaces the object with a clone of the two-year limit.
     */
    var endTime = Calendar.getInstance()
    /**
     * Never changed here, because both uses clone it before adding years; it is the picker's
     * minimum and the base of the two-year cap.
     */
    var startTime = Calendar.getInstance()
    /**
     * Must be set before onViewCreated for the matching radio button to start checked.
     */
    var repeatType: RepeatType = RepeatType.NONE

    override fun handlesBackPress(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.reservation_repeat_layout
    }

    override fun onViewInflated(view: View?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<HeaderView>(R.id.reservation_repeat_header)!!
            .headerViewCallback = object : HeaderView.HeaderViewCallback {
                override fun onRightTextClick() {
                    repeatListener?.onRepeatSelected(repeatType, endTime)
                    requireActivity().onBackPressed()
                }

                override fun onRightImageClick() {

                }

                override fun onBackClick() {
                    repeatListener?.cancel()
                    requireActivity().onBackPressed()
                }
            }

        // Cloned so the add does not move startTime; a start in year Y gives the same day and time
        // in year Y+2.
        val maxRepeatTime = startTime.clone() as Calendar
        maxRepeatTime.add(Calendar.YEAR, 2)

        requireView().findViewById<NotoSansTextView>(R.id.reservatoin_repeat_end_date_textView)!!.apply {
            text = DateUtils.format(endTime, "yyyy-MM-dd")
            setOnClickListener {
                showEndDatePicker(maxRepeatTime, it)
            }
        }

        // RepeatType values not listed here leave every button unchecked.
        when (repeatType) {
            RepeatType.NONE -> requireView().findViewById<RadioButton>(R.id.repeat_option1)!!.isChecked = true
            RepeatType.EVERY_WEEKDAY -> requireView().findViewById<RadioButton>(R.id.repeat_option2)!!.isChecked = true
            RepeatType.WEEK -> requireView().findViewById<RadioButton>(R.id.repeat_option3)!!.isChecked = true
            RepeatType.EVERY_WEEKEND -> requireView().findViewById<RadioButton>(R.id.repeat_option4)!!.isChecked = true
            else -> {}
        }

        // Sets the row's first visibility by hand, because the change listener below only reacts
        // to later changes.
        AppUtils.setViewVisible(
            requireView().findViewById<ConstraintLayout>(R.id.reservation_repeat_end_layout),
            repeatType != RepeatType.NONE
        )

        // Attached after the preselection above, so the initial isChecked does not run
        // onRepeatTypeChanged.
        requireView().findViewById<RadioGroup>(R.id.reservation_repeat_type_radio_group)!!.setOnCheckedChangeListener { radioGroup: RadioGroup, id: Int ->
            onRepeatTypeChanged(radioGroup, id)
        }
    }

    /**
     * The dialog opens on endTime's current day. Its limits are rebuilt from startTime and match
     * maxRepeatTime.
     */
    private fun showEndDatePicker(maxRepeatTime: Calendar, view: View) {
        val picker = DatePickerDialog(
            requireContext(),
            R.style.date_picker_theme,
            DatePickerDialog.OnDateSetListener { datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
                onEndDateSet(maxRepeatTime, datePicker, year, month, dayOfMonth)
            },
            endTime.get(Calendar.YEAR),
            endTime.get(Calendar.MONTH),
            endTime.get(Calendar.DAY_OF_MONTH)
        )

        // One clone serves both bounds: it is read as the minimum, then moved forward two years
        // and read as the maximum.
        val minDate = startTime.clone() as Calendar
        picker.datePicker.minDate = minDate.timeInMillis
        minDate.add(Calendar.YEAR, 2)
        picker.datePicker.maxDate = minDate.timeInMillis
        picker.show()
    }

    private fun onEndDateSet(
        maxRepeatTime: Calendar,
        datePicker: DatePicker,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        // Only the date fields are set, so endTime keeps its earlier time of day.
        endTime.set(Calendar.YEAR, year)
        endTime.set(Calendar.MONTH, month)
        endTime.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        // If the chosen date is past the cap, endTime becomes a copy of the cap, which carries
        // startTime's time of day.
        if (endTime.timeInMillis > maxRepeatTime.getTimeInMillis()) {
            endTime = maxRepeatTime.clone() as Calendar
        }

        requireView().findViewById<NotoSansTextView>(R.id.reservatoin_repeat_end_date_textView)!!.text =
            DateUtils.format(endTime, "yyyy-MM-dd")
    }

    /**
     * If checkedId matches no option, repeatType keeps its value, but the row's visibility is
     * still set again from it.
     */
    private fun onRepeatTypeChanged(radioGroup: RadioGroup?, checkedId: Int) {
        if (checkedId == requireView().findViewById<RadioButton>(R.id.repeat_option1)!!.id) {
            repeatType = RepeatType.NONE
        } else if (checkedId == requireView().findViewById<RadioButton>(R.id.repeat_option2)!!.id) {
            repeatType = RepeatType.EVERY_WEEKDAY
        } else if (checkedId == requireView().findViewById<RadioButton>(R.id.repeat_option3)!!.id) {
            repeatType = RepeatType.WEEK
        } else if (checkedId == requireView().findViewById<RadioButton>(R.id.repeat_option4)!!.id) {
            repeatType = RepeatType.EVERY_WEEKEND
        }

        val endTimeVisible = repeatType != RepeatType.NONE
        AppUtils.setViewVisible(
            requireView().findViewById<ConstraintLayout>(R.id.reservation_repeat_end_layout),
            endTimeVisible
        )
    }

    /**
     * onRepeatSelected is called on confirm and cancel is called on back.
     */
    interface RepeatSelectionListener {
        fun onRepeatSelected(repeatType: RepeatType, endTime: Calendar)
        fun cancel()
    }
}
