/*
 * Shows one row for each TimelineTab enum constant in a RecyclerView. Each row is inflated through
 * data binding, shows the tab's title and reports clicks by adapter position to the callback given
 * at construction.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.R

class TimelineTabAdapter(private val itemClickListener: (position: Int) -> Unit) :
    RecyclerView.Adapter<TimelineTabAdapter.TabViewHolder>() {

    /**
     * Built once from the enum in declaration order, so each position maps to a fixed constant and
     * the item count equals the number of constants.
     */
    private val items = TimelineTab.values().toList()

    inner class TabViewHolder(val binding: TimelineTabMenuItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        holder.binding.title.text = items[position].getTitle(holder.binding.root.context)
        // The callback receives the position captured when this row was bound.
        holder.binding.root.setOnClickListener { itemClickListener(position) }
        // Forces the pending title binding to run now, so the row shows its text right away
        // instead of after the next binding pass.
        holder.binding.executePendingBindings()
    }

    /**
     * Inflates with attachToParent set to false because RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder =
        TabViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.timeline_tab_menu_item,
                parent,
                false
            )
        )

    override fun getItemCount() = items.size

}
