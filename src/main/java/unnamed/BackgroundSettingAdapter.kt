/*
 * Backs a RecyclerView list of BackgroundItem rows, each inflated from one data-binding layout and
 * bound to the shared view model, its item and its adapter position. The diff callback treats
 * equal items as the same item, but reports changed contents whenever the new item needs a
 * refresh, so such rows are rebound even when nothing else differs.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.background.BackgroundSettingViewModel

class BackgroundSettingAdapter(private val backgroundSettingViewModel: BackgroundSettingViewModel) :
    ListAdapter<BackgroundItem, BackgroundSettingViewHolder>(
        BackgroundItemDiffCallback) {

    override fun onBindViewHolder(holder: BackgroundSettingViewHolder, position: Int) {
        holder.binding.setViewModel(backgroundSettingViewModel)
        holder.binding.setItem(getItem(position))
        holder.binding.setPosition(position)
        // Applies the bindings now rather than on the next frame, so the row shows the new item
        // before RecyclerView measures it.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundSettingViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.background_setting_list_item,
            parent,
            false
        )

        // The cast throws ClassCastException unless the layout's generated binding is a
        // DataBindingBase.
        return BackgroundSettingViewHolder(binding as DataBindingBase)
    }

    object BackgroundItemDiffCallback : DiffUtil.ItemCallback<BackgroundItem>() {
        override fun areItemsTheSame(oldItem: BackgroundItem, newItem: BackgroundItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: BackgroundItem,
            newItem: BackgroundItem
        ): Boolean {
            return oldItem == newItem && !newItem.needsRefresh()
        }
    }
}
