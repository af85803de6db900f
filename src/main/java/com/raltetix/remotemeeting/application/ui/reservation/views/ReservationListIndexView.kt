/*
 * Draws the date index beside a reservation card: bindReservation compares the item's date with
 * the current day and picks a state background and a label. The layout is inflated into the view
 * at construction, and each child lookup goes through findCachedView, which keeps views in
 * findViewCache after the first findViewById so repeated binds skip the search.
 */
package com.raltetix.remotemeeting.application.ui.reservation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationListItem
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import com.raltetix.remotemeeting.application.ui.home.view.OrientationAdaptorView
import unnamed.AppUtils
import unnamed.DateUtils

class ReservationListIndexView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : OrientationAdaptorView(context, attrs, defStyle) {

    // Child views already looked up by id
    @JvmField
    val findViewCache: MutableMap<Int, View> = LinkedHashMap()

    init {
        LayoutInflater.from(context).inflate(R.layout.reservation_cardview_index_layout, this)
    }

    fun bindReservation(item: ReservationListItem) {
        val today = DateUtils.currentCalendar()
        // Without a date the method returns before touching any child, so the view keeps whatever
        // an earlier bind set.
        val date = item.dateCalendar ?: return
        val isToday = DateUtils.isSameDay(today, date)
        // Only consulted after isToday, so an earlier time on the current day still counts as
        // today.
        val isBefore = date.timeInMillis < today.timeInMillis

        // The current day gives reservation_state_current with the localized today string; an
        // earlier day gives reservation_state_before and a later day reservation_state_next, both
        // labelled with the date formatted as yyyy.MM.dd.
        val (backgroundRes, labelText) = when {
            isToday -> R.drawable.reservation_state_current to context.getString(R.string.today)
            isBefore -> R.drawable.reservation_state_before to AppUtils.formatCalendar(date, "yyyy.MM.dd")
            else -> R.drawable.reservation_state_next to AppUtils.formatCalendar(date, "yyyy.MM.dd")
        }

        if (isToday) {
            findCachedView<NotoSansTextView>(R.id.reservation_index_today_text).text = labelText
        }

        // Exactly one of the two text views is visible: the today text on the current day, the
        // date text otherwise.
        AppUtils.setViewVisible(findCachedView<NotoSansTextView>(R.id.reservation_index_date_text), !isToday)
        AppUtils.setViewVisible(findCachedView<NotoSansTextView>(R.id.reservation_index_today_text), isToday)
        findCachedView<View>(R.id.reservation_index_state_view).setBackgroundResource(backgroundRes)

        // The date text receives the label in every case, including the today string while it is
        // hidden.
        findCachedView<NotoSansTextView>(R.id.reservation_index_date_text).text = labelText
    }

    override fun onOrientationChanged(orientation: Int) {
    }

    fun clearFindViewCache() {
        findViewCache.clear()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        var cachedView = findViewCache[id]
        if (cachedView == null) {
            cachedView = findViewById<View>(id)
            if (cachedView != null) {
                findViewCache[id] = cachedView
            }
        }
        return cachedView as T
    }
}
