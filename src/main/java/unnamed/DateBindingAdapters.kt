/*
 * Data binding calls each static adapter when the bound value of its layout attribute changes, and
 * the adapter writes text, visibility, focus or toggle state onto the view. A null calendar or
 * member list empties the text, and a null repeat type counts as NONE.
 */
package unnamed

import android.text.format.DateFormat
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationMember
import com.raltetix.remotemeeting.application.ui.views.AnimationToggleView
import java.util.Calendar

/** Binding adapters of the reservation editor's dates, repetition, attendees and lock toggle. */
object DateBindingAdapters {
    @BindingAdapter("app:dateText")
    @JvmStatic
    fun setDateText(view: TextView, calendar: Calendar?) {
        // The pattern gives a four-digit year, a two-digit month and day, then the short weekday
        // name in the default locale.
        view.text = calendar?.let { DateUtils.format(it, "yyyy.MM.dd (EEE)") }
    }

    /** The time in the device's 12- or 24-hour form. */
    @BindingAdapter("app:timeText")
    @JvmStatic
    fun setTimeText(view: TextView, calendar: Calendar?) {
        // The format comes from the view's context, so the same calendar can read differently on
        // another device setting.
        view.text = calendar?.let { DateFormat.getTimeFormat(view.context).format(it.time) }
    }

    @BindingAdapter("app:repeatEndDateText")
    @JvmStatic
    fun setRepeatEndDateText(view: TextView, calendar: Calendar?) {
        // Uses the start date's pattern, so both dates read alike.
        setDateText(view, calendar)
    }

    /** The repetition's end date shows only for a reservation that repeats. */
    @BindingAdapter("app:repeatType")
    @JvmStatic
    fun applyRepeatType(view: TextView, type: RepeatType?) {
        FileUtils.setViewVisible(view, type != null && type != RepeatType.NONE)
    }

    @BindingAdapter("app:repeatTypeText")
    @JvmStatic
    fun setRepeatTypeText(view: TextView, type: RepeatType?) {
        // A null type falls back to NONE's string, so the field always holds some repetition
        // label.
        view.setText((type ?: RepeatType.NONE).stringRes)
    }

    @BindingAdapter("app:memberCount")
    @JvmStatic
    fun setMemberCount(view: TextView, count: Int) {
        // A plain decimal count, not localized.
        view.text = count.toString()
    }

    @BindingAdapter("app:memberNames")
    @JvmStatic
    fun setMemberNames(view: TextView, members: List<ReservationMember>?) {
        // Each member shows its name, or its email when the name is null, or an empty entry when
        // both are null, joined with a comma and a space.
        view.text = members.orEmpty().joinToString(", ") { it.name ?: it.email.orEmpty() }
    }

    /** A text field that can't be edited takes no focus, so no keyboard opens on it. */
    @BindingAdapter("app:editEnabled")
    @JvmStatic
    fun setEditEnabled(view: EditText, enabled: Boolean) {
        // Both flags follow enabled, because a tap uses touch-mode focus, and clearing only
        // isFocusable would not state that intent on its own.
        view.isFocusable = enabled
        view.isFocusableInTouchMode = enabled
    }

    @BindingAdapter("app:toggleCallback")
    @JvmStatic
    fun setToggleCallback(view: AnimationToggleView, callback: AnimationToggleView.ToggleCallback?) {
        view.setToggleCallback(callback)
    }

    /**
     * requireAll defaults to true, so this adapter runs only when a layout binds both attributes.
     */
    @BindingAdapter(value = ["app:toggleEnabled", "app:toggleChecked"])
    @JvmStatic
    fun setToggleState(view: AnimationToggleView, enabled: Boolean, checked: Boolean) {
        // Enabled is set before the status, in the same call.
        view.isEnabled = enabled
        view.setToggleStatus(checked)
    }
}
