/*
 * Shows lists of SttGptItemModel and uses DiffUtil to find what changed. Rows are matched by
 * getModelID and are rebound only when old and new models are unequal. Every bound row gets the
 * same shared view model and its own item, then binds at once.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.SttGptItemModel
import com.raltetix.remotemeeting.application.ui.minutes.gpt.SttGptMinuteViewModel

/** The AI minutes' list: one SttGptItemBinding row per speech-to-text line or summary. */
class GptListAdapter(private val viewModel: SttGptMinuteViewModel) :
    ListAdapter<SttGptItemModel, GptListAdapter.Holder>(object : DiffUtil.ItemCallback<SttGptItemModel>() {
        /**
         * An equal model id means the same row, so DiffUtil moves or updates that row instead of
         * removing it and inserting a new one.
         */
        override fun areItemsTheSame(oldItem: SttGptItemModel, newItem: SttGptItemModel) = oldItem.getModelID() == newItem.getModelID()
        /**
         * Uses the model's equals. When it returns false, the matched row is rebound with the new
         * item.
         */
        override fun areContentsTheSame(oldItem: SttGptItemModel, newItem: SttGptItemModel) = oldItem == newItem
    }) {

    class Holder(val binding: SttGptItemBinding) : RecyclerView.ViewHolder(binding.root)

    // attachToRoot is false because RecyclerView adds the view itself. The parent is still passed
    // so the row keeps its layout params.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        SttGptItemBinding(null, LayoutInflater.from(parent.context).inflate(R.layout.gpt_list_item_layout, parent, false))
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.setViewModel(viewModel)
        holder.binding.setItem(getItem(position))
        /**
         * Binds now rather than on the next frame, so a recycled row never briefly shows its
         * previous item.
         */
        holder.binding.executePendingBindings()
    }
}
