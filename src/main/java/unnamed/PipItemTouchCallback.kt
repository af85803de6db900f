/*
 * Handles vertical drag reordering of picture-in-picture rows in a RecyclerView through
 * ItemTouchHelper. It forwards moves, selection changes and the end of a drag to the
 * ItemTouchAdapter. Only up and down drags are allowed. Swipe is off, and a long press does not
 * start a drag, so dragging must be started from elsewhere. While drawing, a step that would push
 * the row past the list's top or bottom is dropped. The row being dragged is tinted grey.
 */
package unnamed

import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.RmApplication

class PipItemTouchCallback(val callback: ItemTouchAdapter) : ItemTouchHelper.Callback() {
    override fun isLongPressDragEnabled(): Boolean = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return callback.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int = ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    /**
     * Called on every selection change, including the return to idle. It passes only the action
     * state to onItemDismiss, not the holder.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        callback.onItemDismiss(actionState)
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        callback.onItemClear()
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val clampedDeltaY = clampSwipeDelta(
            recyclerView.height,
            viewHolder.itemView.top,
            viewHolder.itemView.bottom,
            dY
        )

        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            clampedDeltaY,
            actionState,
            isCurrentlyActive
        )

        if (isCurrentlyActive && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setBackgroundColor(
                ContextCompat.getColor(RmApplication.context, R.color.grey)
            )
        } else {
            // Resets the colour on every other draw, so a dropped or recycled row does not keep
            // the grey tint.
            viewHolder.itemView.setBackgroundColor(
                ContextCompat.getColor(RmApplication.context, R.color.transparent_00)
            )
        }
    }

    private fun clampSwipeDelta(size: Int, start: Int, end: Int, delta: Float): Float {
        // For example, with list height 500, row bottom 450 and delta 80, the total is 530, which
        // is more than 500. The delta then becomes 0 and the row stays where it is, instead of
        // stopping at the edge.
        if ((delta < 0 && start + delta < 0f) || (delta > 0 && end + delta > size)) {
            return 0f
        }

        return delta
    }
}
