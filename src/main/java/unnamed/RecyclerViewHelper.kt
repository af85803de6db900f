/*
 * Stateless helpers for a document pages RecyclerView: one tests whether the last item is visible,
 * the other toggles an optional empty-state view and pushes a new list.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewHelper {
    fun isAtBottom(adapter: DocumentPagesAdapter, linearLayoutManager: LinearLayoutManager): Boolean {
        val lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition()
        val totalCount = adapter.itemCount
        // With an empty adapter the bound is -1, so any position, even NO_POSITION, counts as
        // bottom.
        return lastVisiblePosition >= totalCount - 1
    }

    fun updateEmptyState(
        recyclerView: RecyclerView,
        data: List<Timeline>,
        container: View? = null
    ) {
        container?.let {
            if (data.isEmpty()) {
                // Visibility is set only when it differs, avoiding redundant updates.
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            } else {
                if (it.visibility != View.GONE) {
                    it.visibility = View.GONE
                }
            }
        }
        (recyclerView.adapter as RecyclerView.Adapter<*>?)?.let {
            (it as? DocumentPagesAdapter)?.setItems(data)
            // Items are replaced only for a DocumentPagesAdapter, but any adapter is refreshed.
            it.notifyDataSetChanged()
        }
    }
}
