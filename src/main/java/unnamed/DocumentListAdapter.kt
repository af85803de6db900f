/*
 * ListAdapter diffs each submitted list on a background thread with DiffCallback: rows match by
 * fileId and are rebound when the items are not equal. Click handlers are stored in fields and
 * read when a button is pressed, so a listener set after binding still takes effect.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.R

/**
 * The uploaded documents of the share list: each row shows the document's name and who shares it;
 * its delete button reports the row as clicked, its share button as the row's action.
 */
class DocumentListAdapter : ListAdapter<DocumentListItem, DocumentListAdapter.ViewHolder>(DiffCallback) {
    private var itemClickListener: ((Int, DocumentListItem) -> Unit)? = null
    private var itemActionListener: ((Int, DocumentListItem) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int, DocumentListItem) -> Unit) {
        itemClickListener = listener
    }

    fun setOnItemActionListener(listener: (Int, DocumentListItem) -> Unit) {
        itemActionListener = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! throws at inflation if the row layout lacks this id.
         */
        val name: TextView = view.findViewById<TextView>(R.id.document_name)!!
        val sharingUser: TextView = view.findViewById<TextView>(R.id.document_sharing_user)!!
        val shareButton: View = view.findViewById<View>(R.id.document_share_button)!!
        val deleteButton: View = view.findViewById<View>(R.id.document_delete_button)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.document_list_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.fileName
        val sharer = item.sharingUserName
        // The sharer line shows only while the document is shared and a sharer name exists. Its
        // text is set even when it is hidden.
        setViewVisible(holder.sharingUser, item.isSharing && sharer != null)
        holder.sharingUser.text = sharer?.let { holder.itemView.context.getString(R.string.document_share_user, it) }
        holder.shareButton.setOnClickListener {
            // The position is read at click time rather than captured at bind, so a row that moved
            // reports its current position and item. NO_POSITION, as during removal, is ignored.
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { itemActionListener?.invoke(it, getItem(it)) }
        }
        holder.deleteButton.setOnClickListener {
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { itemClickListener?.invoke(it, getItem(it)) }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<DocumentListItem>() {
        override fun areItemsTheSame(oldItem: DocumentListItem, newItem: DocumentListItem) = oldItem.fileId == newItem.fileId

        /**
         * Compares with equals, so a row whose fileId is unchanged but whose other fields differ
         * is rebound in place.
         */
        override fun areContentsTheSame(oldItem: DocumentListItem, newItem: DocumentListItem) = oldItem == newItem
    }
}
