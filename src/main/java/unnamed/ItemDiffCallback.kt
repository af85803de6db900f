/*
 * Tells DiffUtil that two PinnedUser entries are the same row when their ids match, and unchanged
 * only when fully equal.
 */
package unnamed

object ItemDiffCallback : androidx.recyclerview.widget.DiffUtil.ItemCallback<PinnedUser>() {
    override fun areContentsTheSame(oldItem: PinnedUser, newItem: PinnedUser): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: PinnedUser, newItem: PinnedUser): Boolean {
        return oldItem.id == newItem.id
    }

}
