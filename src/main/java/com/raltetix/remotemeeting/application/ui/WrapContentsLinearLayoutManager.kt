/*
 * A linear layout manager whose layout pass catches any IndexOutOfBoundsException thrown by
 * LinearLayoutManager. That pass ends early instead of crashing; nothing else differs.
 */
package com.raltetix.remotemeeting.application.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class WrapContentsLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Index errors raised during layout are ignored
        }
    }
}
