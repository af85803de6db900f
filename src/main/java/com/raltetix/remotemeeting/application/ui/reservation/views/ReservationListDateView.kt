/*
 * Row for one date in the reservation list: an index view for the date followed by a grid of
 * reservation cards. setReservationListData either shows a no-date layout or binds the index and
 * calls addCards. addCards rebuilds the grid, taking column count, margins and card width from the
 * orientation and screen type at that moment. Clicks on a card or on the empty placeholder go to
 * `reservationAdapterCallbacks`.
 */
package com.raltetix.remotemeeting.application.ui.reservation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.gridlayout.widget.GridLayout
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationItem
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationListItem
import com.raltetix.remotemeeting.application.ui.home.view.OrientationAdaptorView
import unnamed.DeviceUtils
import unnamed.FileUtils
import unnamed.ReservationListAdapter

class ReservationListDateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) :
    OrientationAdaptorView(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.reservation_date_layout, this)
    }

    /**
     * While null, clicks on cards and on the placeholder do nothing.
     */
    var reservationAdapterCallbacks: ReservationListAdapter.ReservationAdapterCallbacks? = null

    override fun onOrientationChanged(configuration: Int) {
    }

    /**
     * Reassigning layoutParams after editing them is what applies the new margins to the index and
     * the grid.
     */
    private fun applyMargins() {
        val index = findViewById<ReservationListIndexView>(R.id.indexView)!!
        val indexParams = index.layoutParams as LinearLayout.LayoutParams
        indexParams.leftMargin = FileUtils.dpToPx(context, getIndexLeftMargin())
        index.layoutParams = indexParams

        val grid = findViewById<GridLayout>(R.id.cardGrid)!!
        val gridParams = grid.layoutParams as LinearLayout.LayoutParams
        gridParams.leftMargin = FileUtils.dpToPx(context, getGirdItemLeftMargin())
        grid.layoutParams = gridParams
    }

    private fun updateColumnCount() {
        // Portrait gives 1 column and landscape 2, plus one on a tablet that is not foldable. A
        // tablet in landscape gets 3, a foldable tablet in landscape 2, and a phone in portrait 1.
        val columnCount = if (FileUtils.isContextPortrait(context)) 1 else 2
        val additionalColumn = if (FileUtils.isTabletScreen(context) && !DeviceUtils.isFoldable()) 1 else 0
        val newColumnCount = columnCount + additionalColumn
        findViewById<GridLayout>(R.id.cardGrid)!!.columnCount = newColumnCount
    }

    /**
     * Widths in dp: tablets use 309 in portrait and 300 in landscape, other screens 295 and 257.
     */
    private fun getCardWidth(): Float {
        val isPortrait = FileUtils.isContextPortrait(context)
        return when {
            FileUtils.isTabletScreen(context) -> if (isPortrait) 309f else 300f
            else -> if (isPortrait) 295f else 257f
        }
    }

    /**
     * Tablets always use 80 dp whatever the orientation; other screens use 47 in portrait and 60
     * in landscape.
     */
    private fun getGirdItemLeftMargin(): Float {
        val isPortrait = FileUtils.isContextPortrait(context)
        return when {
            FileUtils.isTabletScreen(context) -> 80f
            else -> if (isPortrait) 47f else 60f
        }
    }

    /**
     * Tablets always use 55 dp; other screens use 22 in portrait and 34 in landscape.
     */
    private fun getIndexLeftMargin(): Float {
        val isPortrait = FileUtils.isContextPortrait(context)
        return when {
            FileUtils.isTabletScreen(context) -> 55f
            else -> if (isPortrait) 22f else 34f
        }
    }

    private fun addCards(item: ReservationListItem) {
        val grid = findViewById<GridLayout>(R.id.cardGrid)!!
        grid.orientation = GridLayout.HORIZONTAL
        // Clearing first makes each call replace the cards. Columns and margins are recomputed on
        // every bind, so they follow the current orientation.
        grid.removeAllViews()
        updateColumnCount()
        applyMargins()

        // Only a null details list shows the placeholder; an empty non-null list shows no card at
        // all.
        if (item.details == null) {
            val emptyCard = ReservationListEmptyView(context)
            val emptyParams = android.widget.GridLayout.LayoutParams()
            emptyParams.width = FileUtils.dpToPx(context, getCardWidth())
            grid.addView(emptyCard, emptyParams)
            emptyCard.setOnClickListener { onEmptyClick(it) }
        } else {
            for (detail in item.details!!) {
                val card = ReservationListCardView(context)
                // Each card is bound before it is added, and every card gets the same computed
                // width.
                card.bind(detail)

                val cardParams = android.widget.GridLayout.LayoutParams()
                cardParams.width = FileUtils.dpToPx(context, getCardWidth())
                findViewById<GridLayout>(R.id.cardGrid)!!.addView(
                    card, cardParams
                )
                card.isClickable = true

                // The click passes this card's own reservation, captured per loop iteration.
                card.setOnClickListener { onCardClick(detail, it) }
            }
        }
    }

    fun setReservationListData(item: ReservationListItem) {
        // A null date hides the index and grid, shows noDateLayout and returns before any card
        // work, so the hidden grid keeps whatever cards it held.
        if (item.date == null) {
            FileUtils.setViewVisible(findViewById(R.id.indexView), false)
            FileUtils.setViewVisible(findViewById(R.id.cardGrid), false)
            FileUtils.setViewVisible(findViewById(R.id.noDateLayout), true)
            return
        }

        FileUtils.setViewVisible(findViewById<RelativeLayout>(R.id.noDateLayout), false)

        val index = findViewById<ReservationListIndexView>(R.id.indexView)!!
        FileUtils.setViewVisible(index, true)
        FileUtils.setViewVisible(findViewById<GridLayout>(R.id.cardGrid), true)
        index.bindReservation(item)
        addCards(item)
    }

    private fun onEmptyClick(view: View) {
        // The placeholder asks the callbacks to start a new reservation.
        reservationAdapterCallbacks?.onAddReservation()
    }

    private fun onCardClick(item: ReservationItem, view: View) {
        val reservationDateID = item.reservationDateID
        // Only the reservation's date id is passed on, not the whole item.
        reservationAdapterCallbacks?.onReservationSelected(reservationDateID)
    }
}
