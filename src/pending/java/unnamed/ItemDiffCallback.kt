package unnamed

object ItemDiffCallback : androidx.recyclerview.widget.g.d<PinnedUser>() {
    override fun a(oldItem: PinnedUser, newItem: PinnedUser): Boolean {
        return oldItem == newItem
    }

    /**
     * Same id means same row; the check above then decides whether contents changed.
     */
    override fun b(oldItem: PinnedUser, newItem: PinnedUser): Boolean {
        return oldItem.id == newItem.id
    }

}
