/*
 * A HorizontalScrollView that reports every touch on itself as unhandled, so the user cannot drag
 * it. Its scroll position can still be set from code. It also carries the same by-id view cache as
 * the other views.
 */
package com.raltetix.remotemeeting.application.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView

class RSNonScrollHorizonScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context,attrs,defStyleAttr) {


    /**
     * Returning false means this view never consumes a gesture, so its own touch scrolling never
     * runs.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    @JvmField
    val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById(id) ?: return null
        }
    }
}
