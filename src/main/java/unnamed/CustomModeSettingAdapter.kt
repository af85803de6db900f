/*
 * RecyclerView adapter that shows ModeItem rows through data binding. It gives the selected row
 * its own font and icon. Taps are reported by the mode id through onClick. CustomModeDiffCallback
 * decides which rows change when a new list is submitted.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import com.raltetix.remotemeeting.application.R

class CustomModeSettingAdapter(
	val onClick: (deviceIO: String) -> Unit,
	val lifecycleOwner: LifecycleOwner
) : ListAdapter<ModeItem, CustomModeViewHolder>(CustomModeDiffCallback.create())
{
	/**
	 * Holds only the binding inflated most recently; binding always goes through the holder's own
	 * binding.
	 */
	lateinit var binding: CustomModeSettingListItemBinding
	override	fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomModeViewHolder {
		val layoutInflater = LayoutInflater.from(parent.context)
		binding= DataBindingUtil.inflate(layoutInflater, R.layout.custom_mode_setting_list_item_view, parent, false)
		// The lifecycle owner lets LiveData used in the layout update the row while the owner is
		// active.
		binding.lifecycleOwner = lifecycleOwner
		binding.executePendingBindings()
		return CustomModeViewHolder(binding)
	}
	override	fun onBindViewHolder(holder: CustomModeViewHolder, position: Int) {
		val tx = getItem(position)
		holder.binding.item = tx
		holder.binding.itemName.text = tx.mode.name
		// A selected row uses the fst05 font and selectedDrawable; others use fst03 and drawable.
		// A null drawable hides the icon instead of leaving an old one from a recycled row.
		if (tx.selected) {
			holder.binding.itemName.setFontType(holder.itemView.context.resources.getString(R.string.fst05))
			if (tx.selectedDrawable == null) {
				updateVisibility(holder.binding.itemIcon, false)
			} else {
				updateVisibility(holder.binding.itemIcon, true)
				holder.binding.itemIcon.background = tx.selectedDrawable
			}
		} else {
			holder.binding.itemName.setFontType(holder.itemView.context.resources.getString(R.string.fst03))
			if (tx.drawable == null) {
				updateVisibility(holder.binding.itemIcon, false)
			} else {
				updateVisibility(holder.binding.itemIcon, true)
				holder.binding.itemIcon.background = tx.drawable
			}
		}
		// The listener is set again on each bind, so a recycled row reports the item it now shows.
		holder.binding.root.setOnClickListener { view -> handleClick(tx, view) }
	}
	private fun handleClick(tx: ModeItem, view: View) {
		onClick.invoke(tx.mode.id)
	}
}
