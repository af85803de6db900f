/*
 * Shows ParticipantsListItem rows in a RecyclerView through data binding, and DiffUtil matches
 * rows by endpointID. Each holder that gets created subscribes to four view-model LiveData streams
 * and copies every new value into its own binding, so those screen-wide values reach the visible
 * rows without a rebind. onBindViewHolder sets only the row's item, the view model and the
 * lifecycle owner.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.voiceadmin.manager.ParticipantsListViewModel

class ParticipantsListAdapter(
    private val viewModel: ParticipantsListViewModel,
    private val lifecycleOwner: LifecycleOwner
) : ListAdapter<ParticipantsListItem, BindingViewHolder>(ParticipantDiffCallback) {

    /**
     * Reassigned on every onCreateViewHolder, so it refers only to the most recently inflated row;
     * each holder keeps its own binding.
     */
    lateinit var binding: ParticipantsListItemBinding

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.binding.item = getItem(position)
        holder.binding.viewModel = viewModel
        holder.binding.lifecycleOwner = lifecycleOwner
        // Applies the new item right away, so a recycled row does not briefly show the previous
        // item's values.
        holder.binding.executePendingBindings()
    }

  object ParticipantDiffCallback : DiffUtil.ItemCallback<ParticipantsListItem>() {


      override fun areItemsTheSame(
          oldItem: ParticipantsListItem,
          newItem: ParticipantsListItem
      ): Boolean {
          // A matching endpointID marks the same participant, so DiffUtil moves or updates that
          // row instead of removing and re-inserting it.
          return  oldItem.endpointID == newItem.endpointID
      }

      override fun areContentsTheSame(
          oldItem: ParticipantsListItem,
          newItem: ParticipantsListItem
      ): Boolean {
          // Any difference reported by equals makes DiffUtil rebind the row through
          // onBindViewHolder.
          return oldItem.equals(newItem)
      }

  }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        binding = DataBindingUtil.inflate(inflater, R.layout.participants_list_item_view, parent, false)
        val holder = BindingViewHolder(binding)

        // These observers are tied to lifecycleOwner, not to the row view, so they last until that
        // owner is destroyed; every new holder adds four more of them.
        viewModel.getAdminState().observe(lifecycleOwner, Observer {
            applyParticipantState(holder,it)
        })

        viewModel.viewState.observe(lifecycleOwner, Observer {
            applyParticipantEvent(holder, it)
        })

        viewModel.layoutMode.observe(lifecycleOwner, Observer {
            applyAudioLevel(holder,it)
        })

        viewModel.recordingOn.observe(lifecycleOwner, Observer {
            applyHandRaised(holder, it)
        })

        return holder
    }


    private fun applyParticipantState(holder: BindingViewHolder, adminState: ParticipantsListViewModel.AdminState) = holder.binding.run {
        this.adminState = adminState
    }

    private fun applyParticipantEvent(holder: BindingViewHolder, viewState: ParticipantsListViewModel.ViewState) = holder.binding.run {

        this.viewState = viewState
    }

    private fun applyAudioLevel(holder: BindingViewHolder, layoutMode: ConferenceLayoutMode) = holder.binding.run {
        this.layoutMode = layoutMode
    }

    private fun applyHandRaised(holder: BindingViewHolder, recordingOn: Boolean) = holder.binding.run {
        this.recordingOn =recordingOn
    }


}
