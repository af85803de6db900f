/*
 * Hand-written view binding for one title row. inflate always inflates without attaching and adds
 * the root to the parent itself, and bind looks up the two child views by id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.raltetix.remotemeeting.application.R

/**
 * Binding for {@code title_list_item}: the title and its remove button.
 */
class TitleItemBinding private constructor(
    private val rootView: View,
    val titleText: TextView,
    val removeButton: View
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TitleItemBinding {
            // Inflating with false makes the call return the row's own root. The add below happens
            // only when asked, and not when parent is null.
            val root = inflater.inflate(R.layout.title_list_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The !! throws NullPointerException if the row lacks titleText or removeButton.
         */
        @JvmStatic
        fun bind(root: View) = TitleItemBinding(root, root.findViewById<TextView>(R.id.titleText)!!, root.findViewById<View>(R.id.removeButton)!!)
    }
}
