package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel

/**
 * The rows of the meeting menu: each item is bound to a conference_menu_item row with the menu's
 * view model (which takes the clicks) and the current layout mode (the layout item's icon).
 */
class ConferenceMenuAdapter(
    private val viewModel: ConferenceMenuViewModel,
    private val lifecycleOwner: LifecycleOwner
) : ListAdapter<ConferenceMenuItemType, ConferenceMenuAdapter.MenuItemHolder>(ItemDiff) {

    class MenuItemHolder(val binding: ConferenceMenuItemBindingBase) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemHolder {
        val binding: ConferenceMenuItemBindingBase = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.conference_menu_item, parent, false
        )
        return MenuItemHolder(binding)
    }

    override fun onBindViewHolder(holder: MenuItemHolder, position: Int) {
        holder.binding.setViewModel(viewModel)
        holder.binding.setItem(getItem(position))
        holder.binding.setMessageCount(viewModel.getLayoutModeType().value)
        // The owner comes after the item: a started owner runs the pending bindings at once.
        holder.binding.lifecycleOwner = lifecycleOwner
        holder.binding.executePendingBindings()
    }

    object ItemDiff : DiffUtil.ItemCallback<ConferenceMenuItemType>() {
        override fun areItemsTheSame(oldItem: ConferenceMenuItemType, newItem: ConferenceMenuItemType) =
            oldItem.type == newItem.type

        override fun areContentsTheSame(oldItem: ConferenceMenuItemType, newItem: ConferenceMenuItemType) =
            oldItem == newItem
    }
}
