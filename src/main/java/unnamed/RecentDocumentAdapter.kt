/*
 * Shows recent documents in a RecyclerView list and diffs each submitted list through the nested
 * callback. Each row inflates the recent-item layout and binds two values: the shared share view
 * model and its own item as handler.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.documentviews.documentshare.viewmodel.DocumentShareViewModel

class RecentDocumentAdapter(private val documentShareViewModel: DocumentShareViewModel) : ListAdapter<RecentDocumentItem, RecentDocumentViewHolder>(RecentDocumentDiffCallback) {
    object RecentDocumentDiffCallback : DiffUtil.ItemCallback<RecentDocumentItem>() {
        
        override fun areItemsTheSame(
            oldItem: RecentDocumentItem,
            newItem: RecentDocumentItem
        ): Boolean {
            // Items with the same fileId still count as different when isFinished or isActive
            // changes. DiffUtil therefore replaces such a row instead of updating it in place.
            return if (oldItem.fileId == newItem.fileId) {
                if (oldItem.isFinished != newItem.isFinished ||
                    oldItem.isActive != newItem.isActive
                ) {
                    false
                } else true
            } else {
                false
            }
        }

        
        override fun areContentsTheSame(
            oldItem: RecentDocumentItem,
            newItem: RecentDocumentItem
        ): Boolean {
            return oldItem == newItem
        }
    }

    
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecentDocumentViewHolder {
        val downloadListModel = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.document_share_recent_list_item, parent, false
        )
        // The cast assumes the layout generates RecentDocumentItemBinding, and any other binding
        // type throws ClassCastException.
        return RecentDocumentViewHolder(downloadListModel as RecentDocumentItemBinding)
    }

    
    override fun onBindViewHolder(
        holder: RecentDocumentViewHolder,
        position: Int
    ) {
        holder.binding.viewModel = documentShareViewModel
        getItem(position)
        holder.binding.handler = getItem(position)
        // Applies the bindings immediately, so a recycled row shows its new item rather than stale
        // data until the next frame.
        holder.binding.executePendingBindings()
    }
}
