/*
 * Holds one participant list item binding and uses its root as the item view.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(val binding: ParticipantsListItemBinding) : RecyclerView.ViewHolder(binding.root)
