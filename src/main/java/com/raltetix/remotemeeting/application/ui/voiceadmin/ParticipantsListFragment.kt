/*
 * Shows the participant list popup as a child fragment whose view model belongs to its parent
 * fragment, and reacts to that model's LiveData streams. Participant summaries and voice request
 * items are copied and sent to two list adapters. One-time UI events and admin results are
 * unwrapped and turned into popups, top notices or changes to the whispering child fragment.
 * Popups are never shown directly: they go to the parent through the DialogCallback captured in
 * onAttach and cleared in onDetach, so a parent that is not a DialogCallback gets no popups.
 * Answers from popups go back to the view model by completing the CompletableDeferred carried in
 * the event, and the fragment closes itself on back press or a dialog event by hiding the keyboard
 * and removing itself.
 */
package com.raltetix.remotemeeting.application.ui.voiceadmin

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DefaultItemAnimator
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansEditText
import com.raltetix.remotemeeting.application.ui.popup.EditTextPopupDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.SelectPopupDialogFragment
import com.raltetix.remotemeeting.application.ui.voiceadmin.manager.ParticipantsListViewModel
import com.raltetix.remotemeeting.application.ui.voiceadmin.view.WhisperingFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.AdminControlNotice
import unnamed.AdminControlType
import unnamed.AdminLimitNotice
import unnamed.AdminControlLimitMessage
import unnamed.AdminUiResult
import unnamed.ChangeDisplayNameResult
import unnamed.CloseRequest
import unnamed.DialogCallback
import unnamed.Event
import unnamed.FileUtils
import unnamed.GuestLimitNotice
import unnamed.NicknameChange
import unnamed.NoticeMessenger
import unnamed.ParticipantsListAdapter
import unnamed.VoiceRequestListAdapter
import unnamed.ParticipantsListItem
import unnamed.ParticipantsListPopupBinding
import unnamed.ParticipantsState
import unnamed.ParticipantsListWithInitScroll
import kotlinx.coroutines.CompletableDeferred
import unnamed.SelfForceOut
import unnamed.SortSelectRequest
import unnamed.StopSharing
import unnamed.UiResult
import unnamed.VisibilityChange

@AndroidEntryPoint
class ParticipantsListFragment : Hilt_ParticipantsListFragment() {
    /**
     * Both adapters are created in onViewCreated, so they stay null until the view exists and
     * every use goes through a safe call; participantsAdapter feeds participantsList and
     * secondaryAdapter feeds secondList.
     */
    private var participantsAdapter: ParticipantsListAdapter? = null
    private var secondaryAdapter: VoiceRequestListAdapter? = null

    /**
     * Set in onCreateView, which runs before onViewCreated; all view access uses safe calls, so a
     * missing binding silently skips the step.
     */
    private var binding: ParticipantsListPopupBinding? = null
    @Inject
    lateinit var noticeMsg: NoticeMessenger

    /**
     * Holds the parent fragment when it implements DialogCallback; every popup is handed to it, so
     * while it is null no popup is shown.
     */
    private var dialogBehavior: DialogCallback? = null

    /**
     * Resolved lazily through ParentFragmentSupplier, so the model lives in the parent fragment's
     * ViewModelStore and the parent and its other children get the same instance for this type.
     */
    val viewModel: ParticipantsListViewModel by viewModels(
        ownerProducer = ParentFragmentSupplier()
    )

    // The view model is shared with the parent fragment.
    private inner class ParentFragmentSupplier : () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner {
            // runCatching turns the exception from requireParentFragment into null, which is
            // replaced by a plain Exception, so a fragment hosted directly by an activity fails on
            // first view model access.
            return runCatching { requireParentFragment() }.getOrNull() ?: throw Exception("parent fragment is null")
        }
    }

    private fun handleAdminLimitEvent(
        event: Event<AdminUiResult>
    ) {
        // Acts only when getContentIfNotHandled returns content; each admin result type maps to
        // exactly one top notice.
        event.getContentIfNotHandled()?.let { command ->
            when (command) {
                is AdminControlLimitMessage -> {
                    showAdminLimitMessage()
                }
                is AdminControlNotice -> {
                    showAdminControlNotice(command)
                }
                is AdminLimitNotice -> {
                    showAdminLimitNotice()
                }
                is GuestLimitNotice -> {
                    showGuestLimitNotice()
                }
            }
        }
    }
    private fun handleEvent(event: Event<UiResult>) {
        // A null from getContentIfNotHandled does nothing; SelfForceOut, StopSharing and
        // SortSelectRequest carry deferred results that the popups shown for them complete.
        event.getContentIfNotHandled()?.let { command ->
            when (command) {
                is SelfForceOut -> showSelfForceOutPopup(command)
                is StopSharing -> showStopSharingPopup(command)
                is NicknameChange -> showNicknameChangePopup(command)
                is CloseRequest -> handleCloseRequest(command.typeName)
                is VisibilityChange -> {
                    if (command.visible) {
                        showWhisperingFragment()
                    } else {
                        removeWhisperingFragment()
                    }
                }
                is SortSelectRequest -> {
                    showSortSelectPopup(command.sortOrders, command.result)
                }
                is ChangeDisplayNameResult -> onNicknameChangeResult(command.success)
            }
        }
    }
    /**
     * Caps the search field through an InputFilter.LengthFilter set in onViewCreated; a pasted
     * 60-character text keeps only its first 50 characters.
     */
    private val maxNicknameLength: Int = 50
    override fun onDetach() {
        super.onDetach()
        // Cleared here so popups are not handed to a parent the fragment no longer belongs to.
        dialogBehavior = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here because ParticipantsListAdapter takes viewLifecycleOwner, which is available
        // only once the view has been created.
        participantsAdapter = ParticipantsListAdapter(viewModel, viewLifecycleOwner)
        secondaryAdapter = VoiceRequestListAdapter(viewModel)

        // Passes 4 dp, converted to pixels for the current context, as the fourth spacing value
        // and zero for the other three.
        binding?.participantsList?.setItemSpacing(0, 0, 0, FileUtils.dpToPx(context, 4.0f))

        // Every observer is bound to viewLifecycleOwner, so it stops with the view and is
        // registered again when the view is recreated.
        viewModel.participantsSummary.observe(viewLifecycleOwner) {
            onParticipantsChanged(it)
        }
        binding?.participantsList?.adapter = participantsAdapter
        viewModel.participants.observe(viewLifecycleOwner) {
            onListUpdated(it)
        }
        binding?.secondList?.adapter = secondaryAdapter
        viewModel.cameraAllowed.observe(viewLifecycleOwner) {
            onVisibilityChanged(it)
        }
        // Any non-null content closes the fragment; the string's value is never inspected.
        viewModel.dialogEvents.observe(viewLifecycleOwner) { event ->
            onDismissEvent(event.getContentIfNotHandled())
        }

        viewModel.searchKeywordEmpty.observe(viewLifecycleOwner) {
            onEmptyStateChanged(it)
        }
        // The spinner entries come from a string array resource, with separate layouts for the
        // closed item and the dropdown rows.
        val adapter = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.participants_list_control_spinner,
            R.layout.participants_list_control_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.participants_list_control_spinner_dropdown_item)
        binding?.spinner?.adapter = adapter
        viewModel.uiEvents.observe(viewLifecycleOwner) {
            handleEvent(it)
        }
        viewModel.uiCommands.observe(viewLifecycleOwner) {
            handleAdminLimitEvent(it)
        }
        binding?.searchEdit?.apply {
            filters = arrayOf(InputFilter.LengthFilter(maxNicknameLength))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Read on attach; a parent that doesn't implement DialogCallback leaves dialogBehavior
        // null.
        val callback = parentFragment

        if (callback is DialogCallback) {
            dialogBehavior = callback
        }
    }
    private fun onDismissEvent(dismiss: String?) {
        dismiss?.let {
            closeFragment()
        }
    }

    private fun handleCloseRequest(command: String?) {
        // The name is compared with NicknameChange's simple name, so a close request for the
        // nickname popup dismisses the edit-text popup; a null or any other name goes to the
        // message popup branch.
        if (command == NicknameChange::class.simpleName) {
            showEditNicknamePopup()
        } else {
            // Confirms and dismisses an open message popup.
            parentFragmentManager.findFragmentByTag(MessagePopupDialogFragment.factoryTag)?.let {
                // Calling onPositive before dismiss runs the popup's listener: for the popups from
                // showSelfForceOutPopup and showStopSharingPopup this completes their result with
                // false, as a press on the positive button would.
                val popup = it as MessagePopupDialogFragment
                popup.listener?.onPositive()
                popup.dismiss()
            }
        }
    }

    private fun removeWhisperingFragment() {
        // Looks the child up by the same tag showWhisperingFragment adds it with; when none is
        // attached nothing happens.
        childFragmentManager
            .findFragmentByTag(WhisperingFragment.TAG)?.let {
                childFragmentManager.beginTransaction()
                    .remove(it)
                    .commit()
            }
    }

    private fun closeFragment() {
        // The keyboard is hidden first, while the search field is still in the view hierarchy.
        hideKeyboard()

        // commitAllowingStateLoss lets the removal run even after the host has saved its state,
        // where commit would throw; the removal can then be lost if that state is restored.
        parentFragmentManager
            .beginTransaction()
            .remove(this)
            .commitAllowingStateLoss()
    }

    private fun hideKeyboard() {
        binding?.root?.findViewById<NotoSansEditText>(
            R.id.search_edit
        ).apply {
            FileUtils.hideSoftKeyboard(context, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enabled from the start and registered with this fragment as lifecycle owner, so back
        // closes this fragment instead of running the activity's default while the fragment is
        // started, and the callback goes away when the fragment is destroyed.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeFragment()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            onBackPressedCallback
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToParent false, as the fragment manager attaches the returned root
        // itself.
        binding = DataBindingUtil.inflate<ParticipantsListPopupBinding>(
            inflater,
            R.layout.participants_list_popup_layout,
            container,
            false
        ).apply {
            viewModel = this@ParticipantsListFragment.viewModel
            // Lets binding expressions in the layout observe the view model's LiveData against the
            // view lifecycle.
            lifecycleOwner = this@ParticipantsListFragment.viewLifecycleOwner

            // Inside apply, lifecycle resolves to the fragment's own lifecycle, so the view model
            // observes the fragment rather than its view.
            lifecycle.addObserver(this@ParticipantsListFragment.viewModel)
        }
        // Runs on each view creation, after the binding has received the view model.
        viewModel.initAdminState()
        return binding?.root
    }

    private fun onVisibilityChanged(it: Boolean) {
        updateVisibility(it)
    }

    private fun onEmptyStateChanged(searchEmpty: Boolean) {
        // A false value leaves the current animator in place; onParticipantsChanged installs a
        // DefaultItemAnimator again right after its next submitList call.
        if (searchEmpty) {
            binding?.participantsList?.itemAnimator = null
        }
    }
    private fun onParticipantsChanged(list: ParticipantsState) {
        // Each item is copied into a new list, so the adapter never holds the objects the state
        // holds; the lambda given to submitList runs the scroll check as its completion callback.
        participantsAdapter?.submitList(list.list.map { it.copy() }) {
            scrollToTopIfNeeded(list)
        }

        if (binding?.participantsList?.itemAnimator == null) {
            binding?.participantsList?.itemAnimator = DefaultItemAnimator()
        }
    }

    private fun onListUpdated(list: ArrayList<ParticipantsListItem>) {
        // Items are copied the same way as for the participant list, so secondList never shares
        // objects with the LiveData value.
        secondaryAdapter?.submitList(list.map { it.copy() })
    }
    private fun scrollToTopIfNeeded(
        list: ParticipantsState
    ) {
        // Only the ParticipantsListWithInitScroll variant scrolls to the first row; other states
        // keep the current position.
        if (list is ParticipantsListWithInitScroll) {
            scrollToTop()
        }
    }
    private fun scrollToTop() {
        binding?.participantsList?.scrollToPosition(0)
    }
    private fun showNicknameChangePopup(command: NicknameChange) {
        val title = getString(R.string.nickname_change_popup_title)
        val message = getString(R.string.nickname_change_popup_description)
        val initialText = command.nickname
        val negativeText = getString(R.string.cancel)
        val positiveText = getString(R.string.ok)

        // The current nickname is passed as the hint, and the popup reaches the screen only
        // through the parent's onDialogAction below.
        val popup = EditTextPopupDialogFragment.newInstance(
            title = title,
            message = message,
            hint = initialText,
            leftButton = negativeText,
            rightButton = positiveText,
            inputType = EditTextPopupDialogFragment.InputType.CONFERENCE_INFO,
            useClearButton = true
        ).apply {
            listener = object : EditTextPopupDialogFragment.Listener {
                // A non-blank input on the left button goes to updateDisplayName, and the
                // ChangeDisplayNameResult that follows reaches onNicknameChangeResult; empty or
                // blank input only asks the parent to dismiss.
                override fun onNegative(inputText: String) {
                    if (inputText.isEmpty() || inputText.isBlank()) {
                        dialogBehavior?.onDismiss()
                    } else {
                        viewModel.updateDisplayName(inputText)
                    }
                }

                // The right button dismisses through the parent without changing the name.
                override fun onPositive(inputText: String) {
                    dialogBehavior?.onDismiss()
                }
            }
        }
        dialogBehavior?.onDialogAction(
            dialog = popup,
            tag = EditTextPopupDialogFragment.fragmentTag
        )
    }
    private fun onNicknameChangeResult(success: Boolean) {
        // On success the edit-text popup is dismissed; on failure it is left alone and a top
        // notice reports the failure.
        if (success) {
            showEditNicknamePopup()
        } else {
            showNicknameChangeFailure()
        }
    }

    private fun showEditNicknamePopup() {
        // Dismisses the edit-text popup found under its tag; nothing happens when none is present.
        this.parentFragmentManager
            .findFragmentByTag(EditTextPopupDialogFragment.fragmentTag)?.let {
                (it as EditTextPopupDialogFragment).dismiss()
            }
    }

    private fun showNicknameChangeFailure() {
        showNotice(getString(R.string.nickname_change_fail_message))
    }
    private fun showSortSelectPopup(
        orderList: List<ParticipantsListViewModel.SortOrder>,
        callback: CompletableDeferred<ParticipantsListViewModel.SortOrder?>
    ) {
        // titles keeps the order of orderList, so a selected position indexes straight back into
        // it: with [DEFAULT, DESCENDING], position 1 completes the deferred with DESCENDING.
        val titles = orderList.map {
            when (it) {
                ParticipantsListViewModel.SortOrder.DEFAULT -> {
                    getString(R.string.participants_list_sort_default)
                }
                ParticipantsListViewModel.SortOrder.ASCENDING -> {
                    getString(R.string.participants_list_sort_ascending)
                }
                ParticipantsListViewModel.SortOrder.DESCENDING -> {
                    getString(R.string.participants_list_sort_descending)
                }
            }
        }
        val listener = object : SelectPopupDialogFragment.Listener {
            override fun onItemSelected(position: Int) {
                callback.complete(orderList[position])
            }

            // Completing with null lets whoever awaits the deferred tell a cancel apart from a
            // choice.
            override fun onCancel() {
                callback.complete(null)
            }
        }
        val popup = SelectPopupDialogFragment(
            items = ArrayList(titles),
            callback = listener,
            backgroundClickCancelable = false
        )
        // Handed to the parent under the tag SORT; without a DialogCallback parent this fragment
        // never completes the deferred.
        dialogBehavior?.onDialogAction(popup, "SORT")
    }
    private fun showAdminControlNotice(
        notice: AdminControlNotice
    ) {
        val isOn = notice.enabled
        val action = notice.controlType
        // Picks the format from the control type and its new state, for example ADMIN_CAMERA with
        // enabled false gives the camera-off text; any other control type returns without a
        // notice.
        val format = when (action) {
            AdminControlType.ADMIN_MIC -> {
                if (isOn) {
                    getString(R.string.admin_control_notice_msg_mic_on)
                } else {
                    getString(R.string.admin_control_notice_msg_mic_off)
                }
            }
            AdminControlType.ADMIN_CAMERA -> {
                if (isOn) {
                    getString(R.string.admin_control_notice_msg_camera_on)
                } else {
                    getString(R.string.admin_control_notice_msg_camera_off)
                }
            }
            else -> {
                return
            }
        }
        // The participant name is substituted into the chosen format before it is shown.
        val message = String.format(format, notice.participantName)

        showNotice(message)
    }
    private fun showGuestLimitNotice() {
        showNotice(getString(R.string.guest_limit_notice_message))
    }

    private fun showAdminLimitMessage() {
        showNotice(getString(R.string.admin_control_limit_message))
    }

    private fun showAdminLimitNotice() {
        showNotice(getString(R.string.admin_limit_notice_message))
    }
    private fun showNotice(message: String) {
        // Every notice in this fragment appears at the top of the screen through the injected
        // NoticeMessenger.
        noticeMsg.show(
            Gravity.TOP,
            message
        )
    }
    private fun showSelfForceOutPopup(command: SelfForceOut) {
        val message = String.format(
            getString(R.string.self_force_out_popup_message),
            command.participantName
        )
        // The message popup is shown under factoryTag, which is the tag handleCloseRequest
        // searches for.
        val popup = MessagePopupDialogFragment.newInstance(
            MessagePopupDialogFragment.PopupType.TwoButtonPopup,
            message
        ).apply {
            listener = object : MessagePopupDialogFragment.PopupListener {
                override fun onPositive() {
                    // Positive completes with false and negative with true; handleCloseRequest can
                    // also take the positive path without a button press.
                    command.result.complete(false)
                }

                override fun onNegative() {
                    command.result.complete(true)
                }
            }
        }

        dialogBehavior?.onDialogAction(
            dialog = popup,
            tag = MessagePopupDialogFragment.factoryTag
        )
    }

    private fun showStopSharingPopup(command: StopSharing) {
        val message = getString(R.string.admin_control_stop_sharing_popup_message)
        val formatted = String.format(message, command.participantName)
        val popup = MessagePopupDialogFragment.newInstance(
            MessagePopupDialogFragment.PopupType.TwoButtonPopup,
            formatted
        ).apply {
            listener = object : MessagePopupDialogFragment.PopupListener {
                override fun onPositive() {
                    // As for the force-out popup, positive completes with false, negative with
                    // true.
                    command.result.complete(false)
                }

                override fun onNegative() {
                    command.result.complete(true)
                }
            }
        }

        dialogBehavior?.onDialogAction(
            dialog = popup,
            tag = MessagePopupDialogFragment.factoryTag
        )
    }

    private fun updateVisibility(visible: Boolean) {
        // Driven by cameraAllowed, so fourthGroup is visible only while that value is true.
        FileUtils.setViewVisible(binding?.fourthGroup, visible)
    }
    private fun showWhisperingFragment() {
        // Added into participants_list_root under WhisperingFragment.TAG so
        // removeWhisperingFragment can find it again.
        childFragmentManager.beginTransaction()
            .add(
                R.id.participants_list_root,
                WhisperingFragment(),
                WhisperingFragment.TAG
            ).commit()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun handlesBackPress(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.participants_list_popup_layout
    }

    override fun onViewInflated(view: View?) {
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
