/*
 * Recycler adapter for pinned users that supports drag reordering through a local snapshot:
 * onItemDismiss at position 2 copies currentList, each move then swaps the snapshot and records a
 * PinSwap, and onItemClear hands the recorded swaps to the view model and drops the snapshot.
 * While a snapshot exists, getItem reads from it rather than from the submitted list.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter

import com.raltetix.remotemeeting.application.R

import java.util.Collections

class PinSettingAdapter(
    private val viewModel: PinSettingViewModel,
    private val dragListener: StateListener
) : ListAdapter<PinnedUser, PinSettingViewHolder>(ItemDiffCallback), ItemTouchAdapter {

    /**
     * Swaps in the order they happened during one drag; the view model receives them only through
     * onItemClear.
     */
    private var pendingList = mutableListOf<PinSwap>()
    /**
     * A non-empty snapshot is the only marker of a drag in progress, and every method tests it.
     */
    private val snapshotList = mutableListOf<PinnedUser>()

    override fun submitList(list: List<PinnedUser>?) {
        super.submitList(list)
        // A list arriving mid-drag discards the snapshot and recorded swaps and rebinds all rows,
        // so those moves are never sent to the view model.
        if (snapshotList.isNotEmpty()) {
            pendingList.clear()
            snapshotList.clear()
            notifyDataSetChanged()
        }
    }

    override fun getItem(position: Int): PinnedUser {
        return if (snapshotList.isNotEmpty()) {
            snapshotList[position]
        } else {
            super.getItem(position)
        }
    }

    override fun onBindViewHolder(holder: PinSettingViewHolder, i: Int) {
        holder.binding.item = getItem(i)
        holder.binding.viewModel = viewModel
        holder.binding.executePendingBindings()
        holder.bindTouchListener(dragListener)
    }

    /**
     * Overwritten by each onCreateViewHolder call, so it holds only the most recently inflated
     * row.
     */
    lateinit var binding: PinSettingItemViewBinding
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PinSettingViewHolder {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.pin_setting_item_view,
            parent,
            false
        )
        val viewHolder: PinSettingViewHolder =
            PinSettingViewHolder(binding)

        // Each new holder adds its own observers tied to the parent's context, which must be a
        // LifecycleOwner or the cast throws.
        viewModel.pinnedCount.observe(
            parent.context as LifecycleOwner,
            { size: Int? -> bindSize(viewHolder, size) })
        viewModel.viewState.observe(
            parent.context as LifecycleOwner,
            { state: PinSettingViewModel.ViewState -> bindState(viewHolder, state) }
        )

        return viewHolder
    }

    override fun onItemClear() {
        if (snapshotList.isNotEmpty()) {
            viewModel.swapPins(pendingList)
            pendingList.clear()
            snapshotList.clear()
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (snapshotList.isNotEmpty()) {
            // Example: with snapshot [A, B, C], a move from 0 to 1 gives [B, A, C] and records
            // PinSwap(0, 1).
            Collections.swap(snapshotList, fromPosition, toPosition)
            pendingList.add(PinSwap(fromPosition, toPosition))
            notifyItemMoved(fromPosition, toPosition)
        }

        return false
    }

    private fun bindSize(holder: PinSettingViewHolder, size: Int?) {
        holder.binding.size = size
    }

    private fun bindState(holder: PinSettingViewHolder, state: PinSettingViewModel.ViewState) {
        holder.binding.state = state
    }

    override fun onItemDismiss(position: Int) {
        // take a snapshot of the current list when 2 is reported
        if (2 == position) {
            snapshotList.addAll(currentList)
        }
    }
}
