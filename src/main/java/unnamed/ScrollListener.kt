package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener of the reservation list: the first visible row is reported as the selected
 * position, and scrolling against the list's top or bottom asks once for the period before or
 * after it; the next request waits until reset() (the load has finished).
 */
class ScrollListener(private val callback: Callback) : RecyclerView.OnScrollListener() {
    interface Callback {
        fun onLoadPrevious()
        fun onPositionSelected(position: Int)
        fun onLoadNext()
    }

    private var loading = false
    private var selectedPosition = RecyclerView.NO_POSITION

    fun reset() {
        loading = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first != RecyclerView.NO_POSITION && first != selectedPosition) {
            selectedPosition = first
            callback.onPositionSelected(first)
        }
        if (loading || dy == 0) return
        if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
            loading = true
            callback.onLoadPrevious()
        } else if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            loading = true
            callback.onLoadNext()
        }
    }
}
