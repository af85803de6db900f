/*
 * Sealed RecyclerView holder base; its one subtype keeps the row binding and uses binding.root as
 * the item view.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class ItemViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    class BindingViewHolder(
        val binding: ParticipantsListItemBinding
    ) : ItemViewHolder(binding.root) {

    }
}
