/*
 * Lays out items in a grid whose column count is worked out on each measure from the columnWidth
 * XML attribute. It also lets callers swap one uniform margin decoration and offers a by-id view
 * cache. init reads the attribute and installs a one-span GridLayoutManager. onMeasure then
 * divides the measured width by the column width to set the span count. setItemMargins keeps at
 * most one margin decoration attached at a time.
 */
package com.raltetix.remotemeeting.application.ui.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

class RMAutoFitGridRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle) {

    private var gridLayoutManager: GridLayoutManager? = null

    /**
     * A value of -1 means no column width was given, and onMeasure then leaves the span count
     * untouched.
     */
    private var columnWidth: Int = -1

    private var marginDecoration: MarginItemDecoration? = null


    init {


        initAttributes(context, attrs)

    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {

        try {

            if (attrs != null) {

                val attributesArray =
                    context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.columnWidth))

                // Index 0 is the only attribute requested, columnWidth. If the attribute is
                // absent, the default of -1 is kept.
                columnWidth = attributesArray.getDimensionPixelSize(0, -1)

                attributesArray.recycle()

            }

            // Starts with one span as a placeholder until onMeasure knows the width.
            gridLayoutManager = GridLayoutManager(context, 1)

            layoutManager = gridLayoutManager

        } catch (e: Exception) {

            e.printStackTrace()

        }


    }

    class MarginItemDecoration(private val leftMargin: Int, private val topMargin: Int, private val rightMargin: Int, private val bottomMargin: Int) : ItemDecoration() {

        /**
         * Every item gets the same four offsets whatever its position, so the gap between two
         * neighbours is the sum of their facing margins.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            outRect.left = leftMargin
            outRect.top = topMargin
            outRect.right = rightMargin
            outRect.bottom = bottomMargin

        }
    }

    fun setItemMargins(l: Int, t: Int, r: Int, b: Int) {
        val newMargin = MarginItemDecoration(l, t, r, b)

        // Removing the previous decoration stops margins from stacking when this is called more
        // than once.
        if (marginDecoration != null) {
            removeItemDecoration(marginDecoration!!)

        }
        addItemDecoration(newMargin)

        marginDecoration = newMargin


    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // super runs first so that measuredWidth holds this pass's width before it is divided.
        super.onMeasure(widthSpec, heightSpec)


        try {

            if (columnWidth > 0) {

                // For example, a width of 1000px with a 300px column gives 3 spans. A width
                // narrower than one column is clamped to 1.
                val spanCount = max(1, measuredWidth / columnWidth)

                gridLayoutManager!!.spanCount = spanCount

            }

        } catch (e: Exception) {

            e.printStackTrace()

        }

    }

    @JvmField
    val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        // On a miss, the non-local return gives null without caching anything. A found view is
        // stored and returned on later calls even after it leaves the hierarchy, until
        // clearViewCache is called.
        return viewCache.getOrPut(id) {
            findViewById(id) ?: return null
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(event)
    }
}
