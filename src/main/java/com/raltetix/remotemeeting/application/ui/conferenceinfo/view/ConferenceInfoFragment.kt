/*
 * Shows the details of the current conference inside a parent fragment, and lets the user edit the
 * display name and title or share the details. It shares one ConferenceInfoViewModel with its
 * parent fragment, binds it into the data-binding layout and observes its LiveData to fill the
 * name, password, lock status, elapsed time and network rows. One-shot UiEvents from the view
 * model drive the rest. Edit popups are built here but handed to the parent through
 * DialogCallback, their results come back as EditRequestResultEvent and close or keep the popup,
 * and share requests become a plain-text send intent. The parent is captured in onAttach and
 * dropped in onDetach, and a back press or UiEvent.Back removes this fragment from its parent's
 * fragment manager.
 */
package com.raltetix.remotemeeting.application.ui.conferenceinfo.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoViewModel.ContentType as EditType
import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoViewModel.MsgType as RequestResult
import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoViewModel.UiEvent
import com.raltetix.remotemeeting.application.ui.popup.EditTextPopupDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.AuthTypes
import unnamed.ConferenceInfoFragmentBinding
import unnamed.DialogCallback
import unnamed.Event
import unnamed.NoticeMessenger
import unnamed.ShareConferenceInfoData

/**
 * Hilt entry point, so the injected fields are filled by the framework; the fragment must be
 * hosted by a parent fragment because its view model is scoped to that parent.
 */
@AndroidEntryPoint
class ConferenceInfoFragment
    : Hilt_ConferenceInfoFragment()
{
    // Filled by injection and used only by showNotice; as a lateinit property, reading it before
    // injection throws UninitializedPropertyAccessException.
    @Inject
    lateinit var noticeMsg: NoticeMessenger

    // Null until onCreateView assigns it, and every use goes through ?. so view updates made
    // before that are silently skipped.
    private var binding: ConferenceInfoFragmentBinding? = null
    // The parent fragment, when it implements DialogCallback; while this is null the nickname and
    // title popups are built but never shown.
    private var dialogBehavior: DialogCallback? = null

    private
    // Passed to Glide's override, so remote profile images are requested at 400 by 400 pixels
    // before cropping.
    val profileSizePx: Int =
        400

    // Scoped to the parent fragment, so this fragment and its parent see the same
    // ConferenceInfoViewModel instance and its state; the first access throws
    // IllegalStateException if the fragment has no parent fragment.
    val viewModel: ConferenceInfoViewModel by viewModels(
        ownerProducer = {
            this
                .requireParentFragment()
        }
    )

    override
    // The same layout that onCreateView inflates itself through DataBindingUtil.
    fun getLayoutId(): Int
        =
        R
            .layout
            .conference_info_fragment

    override
    // Intentionally empty; view setup is done in onCreateView and onViewCreated.
    fun onViewInflated(view: View?)
    {
    }

    override
    // Reports that back presses are handled here; the actual handling is the dispatcher callback
    // registered in onCreate.
    fun handlesBackPress(): Boolean =
        true

    override
    // Caches the parent fragment as the dialog host so the edit popups can be shown through it.
    fun onAttach(
        context: Context,
    )
    {
        super
            .onAttach(
                context,
            )

        // The let block only gives return@let a scope, so a non-matching parent exits early and
        // leaves dialogBehavior unchanged.
        this
            .let {
                _,
                ->

                val parent: Any? =
                    this
                        .parentFragment

                // Also true when there is no parent fragment, since a null parent is not a
                // DialogCallback.
                if (parent !is DialogCallback)
                {
                    return@let
                }

                this
                    .dialogBehavior =
                        parent
            }
    }

    override
    // Registers the back-press handling once per fragment instance.
    fun onCreate(
        savedInstanceState: Bundle?,
    )
    {
        super
            .onCreate(
                savedInstanceState,
            )

        // Remove this fragment on back press
        val callback =
            object
                : OnBackPressedCallback(
                    true,
                )
            {
                // Enabled from the start (the true argument), so every back press while the
                // fragment is active closes it instead of reaching the activity.
                override
                fun handleOnBackPressed()
                {
                    this@ConferenceInfoFragment
                        .removeSelf()
                }
            }

        // Passing this fragment as the lifecycle owner makes the callback active only while the
        // fragment is at least started and removes it when the fragment is destroyed; the
        // dispatcher tries the most recently added enabled callback first, so it takes precedence
        // over callbacks added earlier.
        this
            .requireActivity()
            .onBackPressedDispatcher
            .addCallback(
                this,
                callback,
            )
    }

    override
    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View
    {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        this
            .binding =
                DataBindingUtil
                    .inflate<ConferenceInfoFragmentBinding>(
                        inflater,
                        R
                            .layout
                            .conference_info_fragment,
                        container,
                        false,
                    )

        // Exposes the shared view model to the layout's binding expressions.
        this
            .binding
            ?.viewModel =
                this
                    .viewModel

        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        this
            .binding
            ?.lifecycleOwner =
                this

        // The view model receives this fragment's lifecycle events; LifecycleRegistry ignores an
        // observer that is already added, so a recreated view does not register it twice.
        this
            .lifecycle
            .addObserver(
                this
                    .viewModel,
            )

        // Runs on every view creation, before loadProfileImage reads profileImageUrl and isBlocked
        // from the view model.
        this
            .viewModel
            .initManagers()

        // The image is loaded once per view creation from the values read here; later changes to
        // the URL or blocked flag do not reload it.
        this
            .loadProfileImage(
                this
                    .viewModel
                    .profileImageUrl,
                this
                    .viewModel
                    .isBlocked,
            )

        // The binding was just assigned, so the !! only fails if inflation returned null.
        return this
            .binding
            ?.root!!
    }

    override
    fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    )
    {
        super
            .onViewCreated(
                view,
                savedInstanceState,
            )

        // Setup click listeners
        this
            .binding
            ?.userAccountButton
            ?.setOnClickListener {
                // The account button toggles the expandable area; its selected state tells whether
                // it is open.
                view ->

                onToggleClicked(
                    view,
                )
            }

        // Tapping the container or the footer only ever collapses the area, never opens it.
        this
            .binding
            ?.containerLayout
            ?.setOnClickListener {
                view ->

                onContainerClicked(
                    view,
                )
            }

        this
            .binding
            ?.footerLayout
            ?.setOnClickListener {
                view ->

                onFooterClicked(
                    view,
                )
            }

        // The LiveData property is nullable, so when it is null nothing is observed and the name
        // text keeps whatever the layout sets; viewLifecycleOwner drops the observer when the view
        // is destroyed.
        this
            .viewModel
            .displayName
            ?.observe(
                viewLifecycleOwner,
            ) {
                    name ->

                updateDisplayName(
                    name,
                )
            }

        // A null or empty password hides the whole password group rather than showing an empty
        // row.
        this
            .viewModel
            .password
            ?.observe(
                viewLifecycleOwner,
            ) {
                    pw ->

                updatePasswordView(
                    pw,
                )
            }

        // The raw lock string is turned into a readable label by getLockStatusText.
        this
            .viewModel
            .lockStatus
            ?.observe(
                viewLifecycleOwner,
            ) {
                    lockString ->

                updateLockStatus(
                    lockString,
                )
            }

        // The elapsed time that the view model's timer formats fills the time row.
        this
            .viewModel
            .previewLiveData
            ?.observe(
                viewLifecycleOwner,
            ) {
                    time ->

                this
                    .binding
                    ?.conferenceTime
                    ?.text =
                        time
            }

        // Unlike the other LiveData properties above, connectionType is observed without a null
        // check.
        this
            .viewModel
            .connectionType
            .observe(
                viewLifecycleOwner,
            ) {
                    t ->

                updateNetworkText(
                    type =
                        t,
                )
            }

        // Events are wrapped so each one is acted on only once, even if the observer is attached
        // again for a new view.
        this
            .viewModel
            .events
            .observe(
                viewLifecycleOwner,
            ) {
                    e ->

                handleUiEvent(
                    e,
                )
            }
    }

    override
    // Drops the parent reference so popups cannot be routed to a fragment this one is no longer
    // attached to.
    fun onDetach()
    {
        super
            .onDetach()

        this
            .dialogBehavior =
                null
    }

    // Called both by the back-press callback and by UiEvent.Back; commit() schedules the removal
    // to run on the main thread afterwards, and calling it after the host's state has been saved
    // throws IllegalStateException.
    fun removeSelf()
    {
        this
            .parentFragmentManager
            .beginTransaction()
            .remove(
                this,
            )
            .commit()
    }

    private
    // The button's selected flag serves as the current state: unselected expands, selected
    // collapses, and setExpandedState writes the new flag back.
    fun onToggleClicked(
        view: View,
    )
    {
        this
            .setExpandedState(
                expanded =
                    !view.isSelected,
            )
    }

    private
    // Collapses no matter which state the area was in.
    fun onContainerClicked(
        view: View,
    )
    {
        this
            .setExpandedState(
                false,
            )
    }

    private
    // Collapses no matter which state the area was in.
    fun onFooterClicked(
        view: View,
    )
    {
        this
            .setExpandedState(
                false,
            )
    }

    private
    // Picks one of three Glide requests: guests always get the bundled guest drawable, blocked
    // users get the given image circle-cropped, and everyone else gets it center-cropped.
    fun loadProfileImage(
        urlOrPath: String?,
        isBlocked: Boolean,
    )
    {
        // Only an explicit true counts as guest; a null or false isGuest value falls through to
        // the URL branches.
        if (this
            .viewModel
            .isGuest
            .value == true
        )
        {
            // Glide.with(this) ties the request to this fragment's lifecycle, so it is cancelled
            // when the fragment stops.
            this
                .binding
                ?.profileImage
                ?.let {
                    imageView ->

                    Glide
                        .with(
                            this,
                        )
                        .load(
                            R
                                .drawable
                                .profile_guest,
                        )
                        .diskCacheStrategy(
                            DiskCacheStrategy
                                .AUTOMATIC,
                        )
                        .circleCrop()
                        .into(
                            imageView,
                        )
                }

            // Guests never use urlOrPath or isBlocked.
            return
        }

        // Both URL branches request profileSizePx and fall back to meeting_block_profile when
        // loading fails; they differ only in circle versus center crop.
        if (isBlocked)
        {
            this
                .binding
                ?.profileImage
                ?.let {
                    imageView ->

                    Glide
                        .with(
                            this,
                        )
                        .load(
                            urlOrPath,
                        )
                        .diskCacheStrategy(
                            DiskCacheStrategy
                                .AUTOMATIC,
                        )
                        .override(
                            profileSizePx,
                        )
                        .error(
                            R
                                .drawable
                                .meeting_block_profile,
                        )
                        .circleCrop()
                        .into(
                            imageView,
                        )
                }
        }
        else
        {
            this
                .binding
                ?.profileImage
                ?.let {
                    imageView ->

                    Glide
                        .with(
                            this,
                        )
                        .load(
                            urlOrPath,
                        )
                        .diskCacheStrategy(
                            DiskCacheStrategy
                                .AUTOMATIC,
                        )
                        .override(
                            profileSizePx,
                        )
                        .error(
                            R
                                .drawable
                                .meeting_block_profile,
                        )
                        .centerCrop()
                        .into(
                            imageView,
                        )
                }
        }
    }

    // The group's visibility follows the password: for example null or "" gives GONE, while "1234"
    // or even " " gives VISIBLE with that text.
    private
    fun updatePasswordView(
        pw: String?,
    )
    {
        val isHidden: Boolean =
            pw
                .isNullOrEmpty()

        if (isHidden)
        {
            this
                .binding
                ?.passwordGroup
                ?.visibility =
                    View
                        .GONE

            return
        }

        this
            .binding
            ?.passwordGroup
            ?.visibility =
                View
                    .VISIBLE

        this
            .binding
            ?.passwordText
            ?.text =
                pw
    }

    private
    // Maps the connection type to a label: MOBILE uses a localized string, WIFI a fixed literal,
    // and null or any other value blanks the text.
    fun updateNetworkText(
        type: ConferenceInfoViewModel.ConnectionType?,
    )
    {
        this
            .binding
            ?.networkTypeText
            ?.let {
                textView ->

                val networkText: String =
                    when (type)
                    {
                        ConferenceInfoViewModel.ConnectionType.MOBILE ->
                            this
                                .getString(
                                    R
                                        .string
                                        .mobile_network_text,
                                )

                        ConferenceInfoViewModel.ConnectionType.WIFI ->
                            "Wi-Fi"

                        else ->
                            ""
                    }

                textView
                    .text =
                        networkText
            }
    }

    private
    // Dispatches one-shot view model events to navigation, popup and share actions.
    fun handleUiEvent(
        event: Event<*>,
    )
    {
        // Returns at once when getContentIfNotHandled yields null; a content that is not a UiEvent
        // makes the cast throw ClassCastException.
        val ui: UiEvent =
            event
                .getContentIfNotHandled() as UiEvent?
                ?: return

        when (ui)
        {
            UiEvent.Back ->
                removeSelf()

            is
            UiEvent.ShowEditPopUpEvent ->
            {
                // The popup is prefilled only as a hint with the current value, and the content
                // type decides which dialog, listener and tag are used.
                when (ui.contentType)
                {
                    EditType.DISPLAY_NAME ->
                    {
                        this
                            .showNicknameDialog(
                                currentName =
                                    ui.holderText,
                            )
                    }

                    EditType.TITLE ->
                    {
                        this
                            .showTitleDialog(
                                currentTitle =
                                    ui.holderText,
                            )
                    }
                }
            }

            is
            UiEvent.RemoveEditPopUpEvent ->
            {
                // Closes the popup whose tag is the name of this content type.
                dismissEditPopup(
                    type =
                        ui.contentType,
                )
            }

            is
            UiEvent.EditRequestResultEvent ->
            {
                // The popup is closed or kept depending on the result message.
                this
                    .handleNotice(
                        upd =
                            ui,
                    )
            }

            is
            UiEvent.ShareConferenceInfoEvent ->
            {
                this
                    .shareConferenceInfo(
                        info =
                            ui.infoData,
                    )
            }
        }
    }

    private
    // Turns an edit request result into a notice and decides whether the popup stays.
    fun handleNotice(
        upd: UiEvent.EditRequestResultEvent,
    )
    {
        when (upd.msg)
        {
            // Admin and guest title limits both show their notice and close the popup.
            RequestResult.RETITLE_ADMIN ->
            {
                this
                    .showNotice(
                        message =
                            this
                                .getString(
                                    R
                                        .string
                                        .title_change_notice_admin_limit,
                                ),
                    )

                this
                    .dismissEditPopup(
                        type =
                            upd
                                .contentType,
                    )
            }

            RequestResult.RETITLE_GUEST ->
            {
                this
                    .showNotice(
                        message =
                            this
                                .getString(
                                    R
                                        .string
                                        .title_change_notice_guest_limit,
                                ),
                    )

                this
                    .dismissEditPopup(
                        type =
                            upd
                                .contentType,
                    )
            }

            // A failure shows the notice but leaves the popup open, so the entered text can be
            // changed and sent again; the same message is used for either content type.
            RequestResult.REQUEST_FAIL ->
            {
                this
                    .showNotice(
                        message =
                            this
                                .getString(
                                    R
                                        .string
                                        .nickname_change_fail_message,
                                ),
                    )
            }

            // Success closes the popup without a notice.
            RequestResult.REQUEST_SUCCESS ->
            {
                this
                    .dismissEditPopup(
                        type =
                            upd
                                .contentType,
                    )
            }

            // A null message is ignored, leaving the popup as it is.
            null ->
            {
            }
        }
    }

    private
    // Looks the popup up by the enum constant's name, the same string used as the tag in
    // onDialogAction; nothing happens when no fragment has that tag, and a fragment of another
    // type under it would make the cast throw ClassCastException.
    fun dismissEditPopup(
        type: EditType,
    )
    {
        this
            .parentFragmentManager
            .findFragmentByTag(
                type
                    .name,
            )
            ?.let {
                fragment ->

                (fragment as EditTextPopupDialogFragment)
                    .dismiss()
            }
    }

    private
    // The button's selected flag both draws the arrow and stores whether the area is open, so it
    // must change together with the visibility.
    fun setExpandedState(
        expanded: Boolean,
    )
    {
        // Toggle arrow state
        this
            .binding
            ?.userAccountButton
            ?.isSelected =
                expanded

        // Show or hide the expandable area
        this
            .binding
            ?.expandLayout
            ?.visibility =
                if (expanded)
                    View
                        .VISIBLE
                else
                    View
                        .GONE
    }

    private
    // All notices from this screen appear at the top of the screen.
    fun showNotice(
        message: String,
    )
    {
        this
            .noticeMsg
            .show(
                gravity =
                    Gravity
                        .TOP,
                message =
                    message,
            )
    }

    private
    // Shows the same label for the lock state that the shared text uses.
    fun updateLockStatus(
        lockString: String?,
    )
    {
        this
            .binding
            ?.lockStatusText
            ?.text =
                this
                    .getLockStatusText(
                        lockString = lockString,
                    )
    }

    private
    // Blocked access is checked before password, so a string that satisfies both reads as locked;
    // null or any unrecognized value reads as not set.
    fun getLockStatusText(
        lockString: String?,
    ): String =
        if (
            AuthTypes
                .isBlockAccess(
                    lockString,
                )
        )
        {
            this
                .getString(
                    R
                        .string
                        .conference_info_locked,
                )
        }
        else if (
            AuthTypes
                .isPassword(
                    lockString,
                )
        )
        {
            this
                .getString(
                    R
                        .string
                        .conference_info_lock_password,
                )
        }
        else
        {
            this
                .getString(
                    R
                        .string
                        .conference_info_lock_not_set,
                )
        }

    private
    // Builds the display-name popup and hands it to the parent to show under the DISPLAY_NAME tag.
    fun showNicknameDialog(
        currentName: String,
    )
    {
        val dialogTitle = this.getString(R.string.nickname_change_popup_title)
        val dialogDescription = this.getString(R.string.nickname_change_popup_description)
        val dialogNegativeButtonTitle = this.getString(R.string.cancel)
        val dialogPositiveButtonTitle = this.getString(R.string.ok)
        
        // The current name is passed as the hint, so the input field starts empty and a blank
        // submit leaves the name unchanged.
        val dialog =
            EditTextPopupDialogFragment
                .newInstance(
                    title = dialogTitle,
                    message = dialogDescription,
                    hint = currentName,
                    leftButton = dialogNegativeButtonTitle,
                    rightButton = dialogPositiveButtonTitle,
                    inputType = EditTextPopupDialogFragment.InputType.CONFERENCE_INFO,
                    useClearButton = true,
                )

        dialog
            .listener =
                object
                    : EditTextPopupDialogFragment
                    .Listener
                {
                    // This callback carries the edit. Empty or whitespace-only input just closes
                    // the popup. Any other text goes to the view model, and the popup is then
                    // closed or kept by handleNotice according to the EditRequestResultEvent result.
                    override fun onNegative(inputText: String) {
                        if (inputText.isEmpty() || inputText.isBlank()) {
                            // Nothing to apply; just close the popup
                            dismissEditPopup(EditType.DISPLAY_NAME)
                            return
                        }
                        viewModel.onClickRequestChangeDisplayName(inputText)
                    }

                    override fun onPositive(inputText: String) {
                        dismissEditPopup(EditType.DISPLAY_NAME)
                    }
                }

        // With no DialogCallback parent this is a no-op and the popup is never shown.
        this
            .dialogBehavior
            ?.onDialogAction(
                dialog =
                    dialog,
                tag =
                    EditType
                        .DISPLAY_NAME
                        .name,
            )
    }

    private
    // Builds the title popup and hands it to the parent to show under the TITLE tag.
    fun showTitleDialog(
        currentTitle: String,
    )
    {
        val dialogTitle = this.getString(R.string.title_change_popup_title)
        val dialogDescription = this.getString(R.string.title_change_popup_description)
        val dialogNegativeButtonTitle = this.getString(R.string.cancel)
        val dialogPositiveButtonTitle = this.getString(R.string.ok)
        
        // The current title is shown only as the hint, so the field starts empty.
        val dialog =
            EditTextPopupDialogFragment
                .newInstance(
                    title = dialogTitle,
                    message = dialogDescription,
                    hint = currentTitle,
                    leftButton = dialogNegativeButtonTitle,
                    rightButton = dialogPositiveButtonTitle,
                    inputType = EditTextPopupDialogFragment.InputType.CONFERENCE_INFO,
                    useClearButton = true,
                )

        dialog
            .listener =
                object
                    : EditTextPopupDialogFragment
                    .Listener
                {
                    // Same flow as the nickname popup. Blank input closes the popup, and anything
                    // else goes to onClickRequestChangeTitle, whose result arrives as an EditRequestResultEvent.
                    override fun onNegative(inputText: String) {
                        if (inputText.isEmpty() || inputText.isBlank()) {
                            // Nothing to apply; just close the popup
                            dismissEditPopup(EditType.TITLE)
                            return
                        }
                        viewModel.onClickRequestChangeTitle(inputText)
                    }

                    override fun onPositive(inputText: String) {
                        dismissEditPopup(EditType.TITLE)
                    }
                }

        // Shown by the parent under the TITLE tag, which dismissEditPopup later uses to find the
        // popup.
        this
            .dialogBehavior
            ?.onDialogAction(
                dialog =
                    dialog,
                tag =
                    EditType
                        .TITLE
                        .name,
            )
    }

    private
    // A null name shows the waiting text until the real name arrives.
    fun updateDisplayName(
        name: String?,
    )
    {
        this
            .binding
            ?.displayNameText
            ?.text =
                name
                    ?: this
                        .getString(
                            R
                                .string
                                .waiting,
                        )
    }

    private
    // Builds one plain-text summary of the conference and offers it through the system share
    // chooser.
    fun shareConferenceInfo(
        info: ShareConferenceInfoData,
    )
    {
        // Lines are joined in a fixed order: default message, blank line, share title, then title,
        // participants, time, optional admin, lock status, URL and access code, each as label
        // followed by value. For example participantsCount 5 is inserted by formatting
        // conference_info_count_tail with 5.
        val text: String =
            this
                .getString(
                    R
                        .string
                        .share_default_message,
                )
                .plus(
                    "\n\n",
                )
                .plus(
                    this
                        .getString(
                            R
                                .string
                                .conference_info_share_title,
                        ),
                )
                .plus(
                    '\n',
                )
                .plus(
                    this
                        .getString(
                            R
                                .string
                                .conference_info_title,
                        ),
                )
                .plus(
                    ": ",
                )
                .plus(
                    info
                        .title,
                )
                .plus(
                    '\n',
                )
                .plus(
                    this
                        .getString(
                            R
                                .string
                                .conference_info_participants_count,
                        ),
                )
                .plus(
                    ": ",
                )
                .plus(
                    this@ConferenceInfoFragment
                        .getString(
                            R
                                .string
                                .conference_info_count_tail,
                        )
                        .format(
                            info
                                .participantsCount,
                        ),
                )
                .plus(
                    '\n',
                )
                .plus(
                    this
                        .getString(
                            R
                                .string
                                .conference_info_time,
                        ),
                )
                .plus(
                    ": ",
                )
                .plus(
                    info
                        .time
                        .ifEmpty {
                            // Runs only when time is the empty string, so a meeting with no
                            // elapsed time yet reads as waiting.
                            this
                                .getString(
                                    R
                                        .string
                                        .waiting,
                                )
                        },
                )
                .plus(
                    '\n',
                )
                .plus(
                    if (info
                            .adminNickname != null
                    )
                    {
                        // The admin line, including its trailing newline, is left out entirely
                        // when adminNickname is null.
                        this
                            .getString(
                                R
                                    .string
                                    .conference_info_admin,
                            )
                            .plus(
                                ": ",
                            )
                            .plus(
                                info
                                    .adminNickname,
                            )
                            .plus(
                                '\n',
                            )
                    }
                    else
                    {
                        ""
                    },
                )
                .plus(
                    this
                        .getString(
                            R
                                .string
                                .conference_info_lock_status,
                        ),
                )
                .plus(
                    ": ",
                )
                .plus(
                    this
                        .getLockStatusText(
                            lockString =
                                info
                                    .lockType,
                        ),
                )
                .plus(
                    "\nURL: ",
                )
                .plus(
                    info
                        .url,
                )
                .plus(
                    '\n',
                )
                .plus(
                    this
                        .getString(
                            R
                                .string
                                .share_access_code,
                        ),
                )
                .plus(
                    ' ',
                )
                .plus(
                    info
                        .accessCode,
                )

        // ACTION_SEND carries the summary as the body and a fixed resource string as the subject.
        val intent =
            Intent(
                Intent
                    .ACTION_SEND,
            ).apply {
                // text/plain limits the chooser to apps that accept plain text.
                this
                    .type =
                        "text/plain"

                this
                    .putExtra(
                        Intent
                            .EXTRA_TEXT,
                        text,
                    )

                this
                    .putExtra(
                        Intent
                            .EXTRA_SUBJECT,
                        this@ConferenceInfoFragment
                            .getString(
                                R
                                    .string
                                    .share_default_subject,
                            ),
                    )
            }

        // The chooser lets the user pick an app each time, titled with the literal Share.
        this
            .startActivity(
                Intent
                    .createChooser(
                        intent,
                        "Share",
                    ),
            )
    }
}
