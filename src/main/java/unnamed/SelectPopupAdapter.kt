/*
 * Adapts a list of strings to popup rows. Each row's binding gets its text, its position and the
 * shared view model, and DiffUtil compares rows by string equality.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of the list popup: one text each; a tap tells the popup's view model which one.
 */
class SelectPopupAdapter(private val viewModel: PopupViewModel) :
    ListAdapter<String, SelectPopupAdapter.ItemHolder>(ItemDiff) {

    class ItemHolder(val binding: SelectPopupListItemViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(SelectPopupListItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.binding.setItem(getItem(position))
        holder.binding.setPosition(position)
        holder.binding.setViewModel(viewModel)
        /**
         * Applies the bindings at once, so a reused row shows its new text before it is drawn.
         */
        holder.binding.executePendingBindings()
    }

    private object ItemDiff : DiffUtil.ItemCallback<String>() {
        /**
         * Identity and contents are both plain string equality, so two equal strings in the list
         * count as the same item.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }
}
