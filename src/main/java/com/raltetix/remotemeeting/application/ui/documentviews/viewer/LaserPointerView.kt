/*
 * Draws one LaserPointerItemView per pointer key inside this layout. A callback maps raw pointer
 * coordinates to positions in the view and reports whether a pointer's page is shown. Pointers are
 * stored by their eventData string: addPointer creates them, updatePointer moves them, and
 * removePointer and clearPointers drop them. Each item keeps its last raw x, y and page, so
 * relayoutPointers can re-map every pointer when the mapping changes. Without a callback, no
 * pointer is added or moved.
 */
package com.raltetix.remotemeeting.application.ui.documentviews.viewer

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.util.AttributeSet
import android.widget.FrameLayout
import com.raltetix.remotemeeting.application.commonutils.LaserPointerItemView
import unnamed.PointerEvent
import unnamed.setVisible
import unnamed.updateVisibility

class LaserPointerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val TAG = "LaserPointerView"

    /**
     * convertPosition receives raw coordinates and the screen size stored on the item, and returns
     * a point passed to setPosition.
     */
    interface LaserPointerCallback {
        fun isPageVisible(page: Int): Boolean
        fun convertPosition(xPosition: Int, yPosition: Int, screenWidth: Int, screenHeight: Int): Point
    }

    private var callback: LaserPointerCallback? = null

    private val lock = Any()
    /**
     * One item per eventData key, and each item is also a child view of this layout.
     */
    private val pointerItems = HashMap<String, LaserPointerItemView>()

    fun setLaserPointerCallback(callback: LaserPointerCallback?) {
        this.callback = callback
    }

    fun clearPointers() {
        // Items are recycled before the map is cleared and the child views are removed.
        pointerItems.values.forEach { it.recycle() }
        pointerItems.clear()
        removeAllViews()
    }

    fun removePointer(eventData: String) {
        synchronized(lock) {
            if (pointerItems.isNotEmpty()) {
                // An unknown key does nothing. A found item is recycled, then dropped from both
                // the map and the view tree.
                pointerItems[eventData]?.let {
                    it.recycle()
                    pointerItems.remove(eventData)
                    removeView(it)
                }
            }
        }
    }

    fun updatePointer(
        pointerEvent: PointerEvent,
        eventData: String
    ) {
        // Only existing keys move, so an update for an unknown key is dropped and addPointer must
        // run first. The screenWidth and screenHeight stored when the item was created are reused
        // here.
        pointerItems[eventData]?.let {
            callback?.convertPosition(pointerEvent.x, pointerEvent.y, it.screenWidth, it.screenHeight)?.let { point ->
                callback?.run {
                    setVisible(it, this.isPageVisible(pointerEvent.page))

                    // The raw values are kept so relayoutPointers can compute the position again
                    // later.
                    it.lastX = pointerEvent.x
                    it.lastY = pointerEvent.y
                    it.lastPage = pointerEvent.page

                    it.setPosition(point.x, point.y)
                }
            }
        }
    }

    fun addPointer(
        pointerEvent: PointerEvent,
        eventData: String,
        isSelfUser: Boolean?
    ) {
        synchronized(lock) {
            with(pointerEvent) {
                // A second add for a key that is already present is ignored. Later movement goes
                // through updatePointer.
                if (!pointerItems.containsKey(eventData)) {
                    // color supplies the red, green and blue parts, in that order.
                    val colorInt = Color.rgb(color[0], color[1], color[2])
                    // The item is created and registered only if a callback exists and returns a
                    // point. It is drawn with a radius of radius + 2.
                    callback?.convertPosition(x, y, width, height)?.let { point ->
                        val item = LaserPointerItemView(
                            context, colorInt, radius + 2, width, height, pointerMode, page
                        )
                        item.setSelfUser(isSelfUser)
                        item.lastX = x
                        item.lastY = y
                        item.lastPage = page
                        pointerItems[eventData] = item
                        addView(item)

                        callback?.run {
                            setVisible(item, isPageVisible(page))
                            item.setPosition(point.x, point.y)
                        }
                    }
                }
            }
        }
    }

    /**
     * 레이저 포인터 위치를 다시 계산해 재배치한다.
     */
    fun relayoutPointers() {
        synchronized(lock) {
            pointerItems.keys.forEach { key ->
                val item = pointerItems[key] ?: return@forEach
                // This return leaves the whole method, not just this item. A null callback or a
                // null point therefore skips the remaining items and the updateVisibility call.
                val point = callback?.convertPosition(item.lastX, item.lastY, item.screenWidth, item.screenHeight) ?: return
                callback?.run {
                    setVisible(item, isPageVisible(item.lastPage))
                    item.setPosition(point.x, point.y)
                } ?: return
            }
            updateVisibility(this, true)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
