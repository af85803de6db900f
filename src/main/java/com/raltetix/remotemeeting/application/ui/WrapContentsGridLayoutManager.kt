/*
 * A grid layout manager whose layout pass catches any IndexOutOfBoundsException thrown by
 * GridLayoutManager. That pass ends early instead of crashing; nothing else differs.
 */
package com.raltetix.remotemeeting.application.ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class WrapContentsGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Index errors raised during layout are ignored
        }
    }
}
