/*
 * Holds one reservation row and binds a ReservationListItem by passing it to the row's date view.
 */
package unnamed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationListItem
import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationListDateView

/**
 * A view holder for a Reservation item.
 */
class ReservationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Cast once at construction; a view of any other type throws ClassCastException here.
     */
    private val dateView = view as ReservationListDateView

    fun bind(item: ReservationListItem) {
        dateView.setReservationListData(item)
    }
}
