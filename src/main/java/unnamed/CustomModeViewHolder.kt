package unnamed

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** A row of the custom mode list, holding its binding. */
class CustomModeViewHolder(val binding: CustomModeSettingListItemBinding) : RecyclerView.ViewHolder(binding.root)

/** Rows are the same mode by id; a row changes when its pictures or its choice change. */
object CustomModeDiffCallback {
    fun create() = object : DiffUtil.ItemCallback<ModeItem>() {
        override fun areItemsTheSame(oldItem: ModeItem, newItem: ModeItem) = oldItem.mode.id == newItem.mode.id
        override fun areContentsTheSame(oldItem: ModeItem, newItem: ModeItem) = oldItem == newItem
    }
}
