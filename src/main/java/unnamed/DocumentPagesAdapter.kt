/*
 * Shows a list of Timeline entries in a RecyclerView: setItems copies the given entries into the
 * adapter's own list, onCreateViewHolder inflates a TimelineItemView wired to the page's listener,
 * and onBindViewHolder converts the entry at each position with toTimelineItem before handing it
 * and the position to the row view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.timeline.TimelineItemView

/**
 * The rows of the timeline's chat and log pages: each entry is shown by a TimelineItemView, whose
 * clicks go to the page's listener.
 */
class DocumentPagesAdapter(private val listener: TimelineItemView.TimelineItemListener) :
    RecyclerView.Adapter<DocumentPagesAdapter.ItemHolder>() {

    private val items = arrayListOf<Timeline>()

    class ItemHolder(val view: TimelineItemView) : RecyclerView.ViewHolder(view)

    fun setItems(data: List<Timeline>) {
        items.clear()
        items.addAll(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.timeline_list_item, parent, false) as TimelineItemView
        // The listener is attached only once, when a row view is created, so recycled rows keep it
        // and binding only swaps the item.
        view.setTimelineItemViewListener(listener)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.view.bindItem(items[position].toTimelineItem(), position)
    }

    override fun getItemCount() = items.size
}
