package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Titles are plain strings: the same text is the same row.
 */
object TitleDiff {
    fun itemCallback(): DiffUtil.ItemCallback<String> = object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }
}
