/*
 * Shows participant rows in a RecyclerView. Each row is an inflated participants_list_item_view
 * wrapped in a data binding and filled from its list item and the shared view model.
 * ParticipantsListAdapter's diff callback decides which rows change.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.voiceadmin.manager.ParticipantsListViewModel

/** The participants who ask to speak, under the list: their rows, with the host's controls. */
class VoiceRequestListAdapter(
    private val viewModel: ParticipantsListViewModel
) : ListAdapter<ParticipantsListItem, VoiceRequestListAdapter.RowHolder>(ParticipantsListAdapter.ParticipantDiffCallback) {

    class RowHolder(val binding: ParticipantsListItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The row is inflated unattached because RecyclerView attaches row views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(ParticipantsListItemViewBinding(null,
            LayoutInflater.from(parent.context).inflate(R.layout.participants_list_item_view, parent, false)))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        holder.binding.item = getItem(position)
        holder.binding.viewModel = viewModel
        /**
         * The admin state is read once at bind time, so a later change shows only when the row is
         * bound again.
         */
        holder.binding.adminState = viewModel.getAdminState().value
        /**
         * Applies the variables now rather than on the next frame, so a recycled row does not
         * briefly show the previous item.
         */
        holder.binding.executePendingBindings()
    }
}
