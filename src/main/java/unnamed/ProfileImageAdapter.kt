/*
 * Shows avatar items in a RecyclerView using list diffing. Each bind sets the row's data-binding
 * variables, loads the image with Glide, and installs a click handler that passes the row's
 * current position and item to viewModel.selectItem.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.EditProfileImageViewModel

/** The default avatars of the profile picker: a tap selects (or clears) the item in the view model. */
class ProfileImageAdapter(private val viewModel: EditProfileImageViewModel) :
    ListAdapter<ProfileImageItem, ProfileImageAdapter.ViewHolder>(object : DiffUtil.ItemCallback<ProfileImageItem>() {
        /**
         * The url acts as the item's identity. A change in selected alone therefore rebinds the
         * same row rather than treating it as a removal and an insertion.
         */
        override fun areItemsTheSame(oldItem: ProfileImageItem, newItem: ProfileImageItem) = oldItem.url == newItem.url
        override fun areContentsTheSame(oldItem: ProfileImageItem, newItem: ProfileImageItem) = oldItem == newItem
    }) {

    class ViewHolder(val binding: EditProfileImageGridItemViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ProfileImageBinding(null, LayoutInflater.from(parent.context)
            .inflate(com.raltetix.remotemeeting.application.R.layout.edit_profil_image_grid_item_view, parent, false)))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.setItemHandler(item)
        holder.binding.setViewModel(viewModel)
        holder.binding.executePendingBindings()
        /**
         * Glide.with(view) ties the load to that view's lifecycle. into() replaces any earlier
         * request on the view, so a recycled row does not show a stale image.
         */
        Glide.with(holder.binding.profileImage).load(item.url).into(holder.binding.profileImage)
        holder.binding.root.setOnClickListener {
            // The position is read at click time rather than captured at bind time, because rows
            // can move after list updates. NO_POSITION during a removal skips the call.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) viewModel.selectItem(index, getItem(index))
        }
    }
}
