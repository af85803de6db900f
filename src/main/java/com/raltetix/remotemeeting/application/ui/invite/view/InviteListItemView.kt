/*
 * Renders one row of an invite list, either a section header or a contact, and routes taps on it
 * to an InviteListener. bind stores the InviteItem and switches between the index layout and the
 * contact row. It then fills the text and avatar, picks which controls are visible from the item's
 * type and read-only flag, and attaches click listeners. Taps on the row or the action button go
 * through handleItemClick, which toggles selection for plain contacts or reports the item as
 * selected for reservation types. setChecked keeps the checkbox, the checked indicator and the
 * contact's own selected flag in step, so a later bind shows the same state.
 */
package com.raltetix.remotemeeting.application.ui.invite.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.home.view.OrientationAdaptorView
import unnamed.FileUtils.setViewVisible
import unnamed.InviteItem
import unnamed.InviteItem.Type as ContactType
import unnamed.InviteListItemBinding
import unnamed.InviteListener

class InviteListItemView : OrientationAdaptorView {
    /**
     * Set in every constructor by inflating the layout with this view as parent and attaching it,
     * so the views exist before bind is called.
     */
    var binding: InviteListItemBinding
    /**
     * Item from the last bind call; while it is null, handleItemClick takes the null branch and
     * does nothing.
     */
    private var listModel: InviteItem? = null
    private var position = 0

    // Callback for invite list item interactions
    private var inviteListItemCallback: InviteListener? = null

    constructor(context: Context?) : super(context) {
        binding = InviteListItemBinding.inflate(
            LayoutInflater.from(getContext()),
            this,
            true
        )
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = InviteListItemBinding.inflate(
            LayoutInflater.from(getContext()),
            this,
            true
        )
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = InviteListItemBinding.inflate(
            LayoutInflater.from(getContext()),
            this,
            true
        )
    }

    fun setInviteListItemCallback(callback: InviteListener?) {
        inviteListItemCallback = callback
    }

    override fun onOrientationChanged(orientation: Int) {
        // Handle orientation changes if needed
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * Acts on the bound item's type. For CONTACT the new state is the opposite of the checkbox: an
     * unchecked box becomes checked and the listener gets onItemSelected, and a second tap sends
     * onItemDeselected. TYPE1 always reports selected and TYPE2 only when not read-only. TYPE3,
     * INDEX and no item do nothing.
     */
    private fun handleItemClick() {
        when (listModel?.type) {
            ContactType.CONTACT -> {
                // Toggle checkbox state
                val isChecked = !binding.checkBox.isChecked
                setChecked(isChecked)

                // Notify callback
                inviteListItemCallback?.let { callback ->
                    if (isChecked) {
                        callback.onItemSelected(listModel)
                    } else {
                        callback.onItemDeselected(listModel)
                    }
                }
            }

            ContactType.RESERVATION_CONTACT_TYPE1 -> {
                inviteListItemCallback?.onItemSelected(listModel)
            }

            ContactType.RESERVATION_CONTACT_TYPE2 -> {
                // Comparing with false means a missing item is never reported, since null == false
                // is false.
                if (listModel?.isReadOnly == false) {
                    inviteListItemCallback?.onItemSelected(listModel)
                }
            }

            ContactType.RESERVATION_CONTACT_TYPE3 -> {
                // No action for unavailable contacts
            }

            null -> {
                // No action
            }

            ContactType.INDEX -> {
                // No action
            }
        }
    }

    /**
     * Row taps reach handleItemClick only for CONTACT and TYPE1, so a TYPE2 item is selected only
     * through its action button. clickedView is not read.
     */
    private fun handleContactClick(
        contactListModel: InviteItem,
        listItemView: InviteListItemView,
        clickedView: View
    ) {
        // Handle contact-specific clicks
        if (contactListModel.type == ContactType.CONTACT ||
            contactListModel.type == ContactType.RESERVATION_CONTACT_TYPE1
        ) {
            listItemView.handleItemClick()
        }
    }

    /**
     * Sends action button taps straight to handleItemClick with no type filter. bind shows this
     * button only for non-read-only TYPE2 items, which handleItemClick reports as selected.
     */
    private fun handleButtonClick(listItemView: InviteListItemView, clickedView: View) {
        // Handle button clicks (like reservation buttons)
        listItemView.handleItemClick()
    }

    /**
     * i is stored as position. Both click listeners are replaced on every call and capture the
     * item passed here, so a recycled view reports its newest item.
     */
    fun bind(contactListModel: InviteItem, i: Int) {
        this.listModel = contactListModel
        this.position = i

        // Check if this is an index item
        val isIndexItem = contactListModel.type == ContactType.INDEX

        // Set visibility for different layouts
        setViewVisible(binding.indexLayout, isIndexItem)
        setViewVisible(binding.contactRow, !isIndexItem)

        if (isIndexItem) {
            // Handle index item
            var indexText = contactListModel.header.text

            // Show "no_department" when the text is missing or blank
            if (indexText?.trim { it <= ' ' }.isNullOrEmpty()) {
                // Reached when the header text is null or is empty after trimming spaces and
                // control characters, for example "  ".
                indexText = context.getString(R.string.no_department)
            }

            binding.indexText.text = indexText
        } else {
            // Handle contact item
            val contactItem = contactListModel.contact

            // Set name
            val useerName = contactItem.name
            // The name falls back to the email when it is null or empty. A name made only of
            // spaces is still shown as the name.
            if (useerName != null) {
                if (useerName.isNotEmpty()) {
                    binding.nameText.text = contactItem.name
                } else {
                    binding.nameText.text = contactItem.email
                }
            } else {
                binding.nameText.text = contactItem.email
            }

            // The email always fills the detail line, so a contact with no name shows it twice.
            // The avatar below is cropped to a circle, and the same default drawable is shown
            // while loading and on failure.
            binding.detailText.text = contactItem.email

            // Load profile image
            Glide.with(context)
                .load(contactItem.profileImageUrl)
                .apply(
                    RequestOptions()
                        .transform(CircleCrop())
                )
                .placeholder(R.drawable.meeting_block_profile)
                .error(R.drawable.meeting_block_profile)
                .into(binding.profileImage)

            // Set checkbox visibility for contact items
            val isContactType = contactListModel.type == ContactType.CONTACT
            // Only CONTACT rows get a checkbox; reservation types get the status text or the
            // action button set below.
            setViewVisible(binding.checkBox, isContactType)

            // Set reservation button visibility
            val isReInvite = contactListModel.type == ContactType.RESERVATION_CONTACT_TYPE2
            val isUnavailable =
                contactListModel.type == ContactType.RESERVATION_CONTACT_TYPE3
            // A read-only TYPE2 or read-only TYPE3 shows the status text, a writable TYPE2 shows
            // the action button instead, and TYPE1 shows neither.
            setViewVisible(binding.reservationText, (isReInvite || isUnavailable) && contactListModel.isReadOnly)
            setViewVisible(binding.actionButton, isReInvite && !contactListModel.isReadOnly)

            // Set content layout visibility based on contact type
            setViewVisible(binding.contactView, isContactType || isIndexItem)
            // isIndexItem is always false in this branch, so contactView shows only for CONTACT
            // and reservationView shows for every reservation type.
            setViewVisible(binding.reservationView, !isContactType && !isIndexItem)

            // Handle checkbox state for contacts
            if (isContactType) {
                // The indicator and the checkbox both follow the model's own flag, which
                // setChecked writes back to the model.
                setViewVisible(binding.checkedIndicator, contactItem.isSelected)
                setChecked(contactItem.isSelected)
            }
        }

        // Set click listeners
        binding.contactRow.setOnClickListener { view ->
            handleContactClick(
                contactListModel,
                this@InviteListItemView,
                view
            )
        }
        binding.actionButton.setOnClickListener { view ->
            handleButtonClick(
                this@InviteListItemView,
                view
            )
        }
    }

    /**
     * Set checkbox and selection state
     */
    private fun setChecked(checked: Boolean) {
        binding.checkBox.isChecked = checked
        // Use FileUtils for proper visibility control
        setViewVisible(binding.checkedIndicator, checked)
        // Writes the state into the bound contact so that binding the same item again restores it.
        // Before any bind this does nothing.
        listModel?.contact?.setSelected(checked)
    }
}
