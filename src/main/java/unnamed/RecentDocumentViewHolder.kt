package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A row of RecentDocumentAdapter; the binding's root is the item view. */
class RecentDocumentViewHolder(val binding: RecentDocumentItemBinding) : RecyclerView.ViewHolder(binding.root)

/** The recent-documents row binding under the name the adapter gives it. */
typealias RecentDocumentItemBinding = DocumentShareRecentListItemBinding
