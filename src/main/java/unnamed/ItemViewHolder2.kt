/*
 * Holds a participant list item binding and hands its root view to RecyclerView.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder2(val binding: ParticipantsListItemBinding) : RecyclerView.ViewHolder(binding.root)
