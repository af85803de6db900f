/*
 * Lays out PipItemView children as an evenly divided rows-by-columns grid inside a FrameLayout,
 * placing each cell with size and margins. Callers use updatePipItems, which rebuilds the grid
 * through resetGrid only when the row count, column count or parent size differs from the stored
 * rowCount, columnCount and oldSize. It then gives every child the current click listener and
 * binds attendees through bindPipItems. viewArrayList keeps created views by position, so a
 * rebuild reuses them. updateItemState applies alpha and visibility to the cells and places them
 * again.
 */
package com.raltetix.remotemeeting.application.ui.conferenceviews

import android.content.Context
import android.util.AttributeSet
import android.util.SizeF
import android.widget.FrameLayout
import unnamed.Attendee
import unnamed.CellGridLayout

class PipItemsGridLayout : FrameLayout {

    /**
     * Only grows: a view stays here after removeAllViews and is added back at the same index on
     * the next rebuild.
     */
    val viewArrayList = ArrayList<PipItemView>()
    var rowCount = 0
    var columnCount = 0
    /**
     * Written by arrangeGrid, so a later updatePipItems with the same size and counts skips the
     * rebuild.
     */
    var oldSize = SizeF(0f, 0f)

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    constructor(
        context: Context,
        attr: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attr, defStyleAttr)

    /**
     * Children are placed row by row: with 1000x600, 2 rows and 3 columns, each cell is 333.33x300
     * and the child at row 1, column 2 gets leftMargin 666 and topMargin 300, since toInt
     * truncates. A missing child is skipped, but the index still advances.
     */
    private fun arrangeGrid(size: SizeF) {
        oldSize = size
        val width = size.width / columnCount
        val height = size.height / rowCount
        var currentIndex = 0
        for (i in 0 until rowCount) {
            for (j in 0 until columnCount) {
                val child = getChildAt(currentIndex)
                if (child != null) {
                    val params = LayoutParams(width.toInt(), height.toInt())
                    params.leftMargin = (width * j).toInt()
                    params.topMargin = (height * i).toInt()
                    child.layoutParams = params
                }
                currentIndex++
            }
        }
    }

    private fun resetGrid(
        totalItemSize: Int,
        rowCount: Int,
        columnCount: Int,
        parentSize: SizeF,
        itemOnClickListener: OnClickListener? = null
    ) {
        // Detaches the cached views first so they can be added again without already having a
        // parent.
        removeAllViews()
        this.rowCount = rowCount
        this.columnCount = columnCount
        val totalItemCount = totalItemSize
        for (index in 0 until totalItemCount) {
            var pipView: PipItemView?
            try {
                // Views are reused by position. updatePipItems applies itemOnClickListener to
                // every child afterwards, reused views included.
                pipView = viewArrayList[index]
            } catch (e: IndexOutOfBoundsException) {
                // Reached only when index is past the cached views, so new views are created one
                // by one, in order.
                pipView = PipItemView(context)
                viewArrayList.add(pipView)
                pipView.setOnClickListener(itemOnClickListener)
                pipView.isClickable = itemOnClickListener != null
            }
            addView(pipView)
        }
        // Runs after addView, so getChildAt finds every new cell.
        arrangeGrid(parentSize)
    }

    /**
     * Child i is the one at bindIndexes[i], and it gets items[i]. For example, with 3 items and 4
     * children, three cells are bound and the fourth gets setEmptyView(true). Any exception, such
     * as bindIndexes being shorter than childCount, is printed and ends the binding at that child.
     */
    private fun bindPipItems(
        items: List<Attendee>,
        bindIndexes: IntArray = IntArray(items.size) { it },
        isUseUC: Boolean = true
    ) {
        try {
            val itemSize = items.size
            val totalItemCount = childCount
            for (i in 0 until totalItemCount) {
                val view = getChildAt(bindIndexes[i]) as PipItemView
                if (!isUseUC) {
                    view.reset()
                } else {
                    if (i < itemSize) {
                        view.bindAttendee(items[i])
                    }
                    view.setEmptyView(i >= itemSize)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updatePipItems(
        pipList: List<Attendee>,
        gridSet: CellGridLayout,
        parentSize: SizeF,
        itemOnClickListener: OnClickListener? = null,
        isUseUC: Boolean = true
    ) {
        // The grid is rebuilt only when the row count, column count or size changes. Otherwise the
        // existing children are just rebound and given the current click listener.
        if (rowCount != gridSet.rowCount || columnCount != gridSet.columnCount || oldSize != parentSize) {
            resetGrid(
                totalItemSize = gridSet.cellCount,
                rowCount = gridSet.rowCount,
                columnCount = gridSet.columnCount,
                parentSize = parentSize,
                itemOnClickListener = itemOnClickListener
            )
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.setOnClickListener(itemOnClickListener)
            // Set explicitly because passing a null listener does not clear clickability that an
            // earlier listener turned on.
            child.isClickable = itemOnClickListener != null
        }
        bindPipItems(
            pipList,
            gridSet.cellIndices,
            isUseUC
        )

    }

    /**
     * arrangeGrid also stores parentSize as oldSize, so a following updatePipItems with this size
     * will not rebuild.
     */
    fun updateItemState(alpha: Float, visible: Boolean, parentSize: SizeF) {
        try {
            val totalItemCount = childCount
            for (i in 0 until totalItemCount) {
                val view = getChildAt(i) as PipItemView
                view.applyRatio(alpha, visible)
            }
            arrangeGrid(parentSize)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
