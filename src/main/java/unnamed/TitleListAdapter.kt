/*
 * Shows strings in a RecyclerView list, inflating a TitleItemBinding per view holder; binding sets
 * the text and routes taps on the text and remove button to the two callbacks with that row's
 * string.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class TitleListAdapter(
    val onClickItem: (String) -> Boolean,
    val onClickRemove: (String) -> Boolean
) : ListAdapter<String, TitleViewHolder>(TitleDiff.itemCallback()) {

    /**
     * Keeps only the latest inflated binding; rows bind through their holder's own binding.
     */
    lateinit var binding: TitleItemBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        binding = TitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TitleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        val title = getItem(position)
        holder.binding.run {
            titleText.text = title
            removeButton.setOnClickListener { onClickRemove.invoke(title) }
            titleText.setOnClickListener { onClickItem.invoke(title) }
        }
    }
}
