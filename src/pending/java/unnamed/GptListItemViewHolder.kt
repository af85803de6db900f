/*
 * A RecyclerView view holder whose item view is the binding's root, keeping the binding for later
 * lookups.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class GptListItemViewHolder(val binding: ItemBindingBase) :
    RecyclerView.ViewHolder(binding.root)
