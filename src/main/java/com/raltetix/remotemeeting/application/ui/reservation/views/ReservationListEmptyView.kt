/*
 * Shows the placeholder for an empty reservation list by inflating reservation_empty_layout into
 * itself at construction. It ignores orientation changes, and findCachedView looks children up by
 * id once and keeps them in findViewCache until clearFindViewCache empties it.
 */
package com.raltetix.remotemeeting.application.ui.reservation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.home.view.OrientationAdaptorView

class ReservationListEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : OrientationAdaptorView(context, attrs, defStyle) {

    // Child views already looked up by id
    @JvmField
    val findViewCache: MutableMap<Int, View> = LinkedHashMap()

    init {
        LayoutInflater.from(context).inflate(R.layout.reservation_empty_layout, this)
    }

    override fun onOrientationChanged(orientation: Int) {
    }

    fun clearFindViewCache() {
        findViewCache.clear()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        // A miss falls back to findViewById, and only non-null results are stored, so an id absent
        // from the layout is searched again on every call.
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
