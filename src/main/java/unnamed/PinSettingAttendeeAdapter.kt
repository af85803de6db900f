/*
 * Lists PinnedUser rows through data binding, with ItemDiffCallback deciding which rows changed.
 * onBindViewHolder gives each row its item and the view model. Each holder that gets created also
 * observes viewModel.pinnedCount and writes every count into its binding's size.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ListAdapter
import com.raltetix.remotemeeting.application.R

class PinSettingAttendeeAdapter (
    val viewModel: PinSettingViewModel,
) : ListAdapter<PinnedUser, PinSettingViewHolder>(ItemDiffCallback) {

    lateinit var binding: PinSettingItemBinding

    override fun onBindViewHolder(holder: PinSettingViewHolder, position: Int) {
        holder.binding.item = getItem(position)
        holder.binding.viewModel = viewModel
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PinSettingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        binding = DataBindingUtil.inflate(inflater, R.layout.pin_setting_item_view, parent, false)
        val holder = PinSettingViewHolder(binding)

        // The parent's context is cast to LifecycleOwner, so the RecyclerView must live in such a
        // context or the cast throws ClassCastException.
        viewModel.pinnedCount.observe(parent.context as LifecycleOwner, Observer {
            bindSize(holder,it)
        })

        return holder
    }

    private fun bindSize(holder: PinSettingViewHolder,size: Int)  = holder.binding.run {
        this.size = size
    }

}
