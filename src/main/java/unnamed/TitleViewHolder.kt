package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * One row of the title list.
 */
class TitleViewHolder(val binding: TitleItemBinding) : RecyclerView.ViewHolder(binding.root)
