/*
 * Shows ReservationListItem values in a RecyclerView, with one ReservationListDateView per row
 * wrapped in a ReservationViewHolder. Submitted lists are diffed by ReservationItemDiffCallback.
 * Rows are matched by date, and rows whose items differ are bound again. The callbacks set on the
 * adapter are handed to each row view when that view is created.
 */
package unnamed

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationListItem
import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationListDateView

class ReservationListAdapter : ListAdapter<ReservationListItem, ReservationViewHolder>(
    ReservationItemDiffCallback
) {

    object ReservationItemDiffCallback : DiffUtil.ItemCallback<ReservationListItem>() {

        override fun areContentsTheSame(oldItem: ReservationListItem, newItem: ReservationListItem): Boolean {
            return oldItem == newItem
        }

        /**
         * Two items with the same date count as the same row. For example, changing only the
         * reservations under one date rebinds that row instead of removing it and inserting it
         * again.
         */
        override fun areItemsTheSame(oldItem: ReservationListItem, newItem: ReservationListItem): Boolean {
            return oldItem.date == newItem.date
        }

    }

    /**
     * Copied into each view only when it is created, so set this before the list first fills; a
     * later assignment does not reach views already made.
     */
    var callbacks: ReservationAdapterCallbacks? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReservationViewHolder {
        return ReservationViewHolder(
            ReservationListDateView(parent.context).apply {
                reservationAdapterCallbacks = callbacks
            }
        )
    }

    /**
     * Binding is fully delegated to the holder, which passes the whole item to its date view.
     */
    override fun onBindViewHolder(holder: ReservationViewHolder, position: Int) {
        return holder.bind(getItem(position))
    }

    interface ReservationAdapterCallbacks {

        fun onReservationSelected(reservationId: String)

        fun onAddReservation()
    }
}
