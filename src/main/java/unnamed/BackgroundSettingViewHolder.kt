package unnamed

import androidx.recyclerview.widget.RecyclerView

/** One row of the background list, held by its binding. */
class BackgroundSettingViewHolder(val binding: DataBindingBase) : RecyclerView.ViewHolder(binding.root)
