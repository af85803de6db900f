/*
 * Runs the reservation editor screen: a fragment that binds ReservationEditViewModel to its
 * layout, observes the model's titleState and turns each ReservationPopupAction into UI work such
 * as dialogs, child selector fragments, date or time pickers, clipboard copies or closing itself.
 * Most popups carry a CompletableDeferred from the view model, and the nested listener classes
 * complete it when the user answers, which resumes whatever is awaiting that result. The companion
 * places the editor in a container under TAG and closes any instance already there first. Back
 * presses pop child selectors first and close the editor only when none remain.
 */
package com.raltetix.remotemeeting.application.ui.reservation.views

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.text.format.DateFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationMember
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.RadioButtonDialogFragment
import com.raltetix.remotemeeting.application.ui.reservation.viewmodel.ReservationEditViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import javax.inject.Inject
import unnamed.AppUtils
import unnamed.DateUtils
import unnamed.NoticeMessenger
import unnamed.RegexUtils
import unnamed.RepeatData
import unnamed.RepeatType
import unnamed.ReservationEditLayoutBinding
import unnamed.ReservationListener
import unnamed.ReservationEditParam
import unnamed.ReservationEditorEffect
import unnamed.ReservationPopupAction
import unnamed.ReservationRequest
import unnamed.ReservationPopupTime
import unnamed.ReservationTimeType
import unnamed.ScheduleRepeatOption
import unnamed.ServerConfig
import kotlinx.coroutines.CompletableDeferred

/**
 * Hilt generates Hilt_ReservationEditFragment as the superclass, and it performs the field
 * injection that fills noticeMessenger.
 */
@AndroidEntryPoint
class ReservationEditFragment : Hilt_ReservationEditFragment {

    /**
     * Every lookup, add and close goes through TAG, so callers reach the editor only through these
     * helpers and the fragment manager they pass in.
     */
    companion object {
        const val TAG = "ReservationEditFragment"

        /**
         * Builds an editor for the given parameters; because the constructor is private, this is
         * the only way to create one from outside the class.
         */
        fun create(
            reservationParam: ReservationEditParam,
            bundle: Bundle? = null,
        ): ReservationEditFragment {
            return ReservationEditFragment(
                reservationParam
            ).apply {
                // A null bundle leaves the fragment with no arguments.
                arguments = bundle
            }
        }

        /**
         * Looks up the editor by TAG and closes it; when none is attached, nothing happens.
         */
        fun closeIfPresent(
            fragmentManager: FragmentManager
        ) {
            val current = findFragment(fragmentManager)
            current?.closeFragment()
        }

        /**
         * Any editor already under TAG is closed before the new one is added, so a later
         * findFragment by TAG resolves to the new instance.
         */
        fun addToContainer(
            containerId: Int, fragmentManager: FragmentManager, fragment: ReservationEditFragment
        ) {
            if (findFragment(fragmentManager) != null) {
                closeIfPresent(fragmentManager)
            }

            // The add is not put on the back stack here, so the editor leaves only through
            // closeFragment.
            fragmentManager.beginTransaction().add(
                containerId,
                fragment,
                TAG
            ).commit()
        }

        /**
         * The as? cast yields null both when the tag is free and when it belongs to a fragment of
         * another type.
         */
        fun findFragment(fragmentManager: FragmentManager): ReservationEditFragment? {
            return fragmentManager.findFragmentByTag(TAG) as? ReservationEditFragment
        }
    }

    /**
     * Set once by the private constructor and handed to viewModel.initData in onCreateView.
     */
    private val editParam: ReservationEditParam

    /**
     * Shows the top-of-screen notices used by the input filters, the password copy and showNotice.
     */
    @Inject
    lateinit var noticeMessenger: NoticeMessenger

    /**
     * Null until onCreateView inflates the layout; keyboard hiding, focus clearing and filters go
     * through safe calls on it.
     */
    private var binding: ReservationEditLayoutBinding? = null

    /**
     * Receives join requests from handleMemberEvent; cleared in onDestroyView, after which those
     * requests are dropped.
     */
    var eventListener: ReservationListener? = null

    // Dialogs
    private var messageDialog: MessagePopupDialogFragment? = null
    /**
     * Shared by showConfirmDialog and showTwoButtonPopup, so opening either kind dismisses the
     * confirm dialog shown before it.
     */
    private var confirmDialog: MessagePopupDialogFragment? = null
    /**
     * Tracks the open radio dialog so that showRadioDialog can replace it instead of stacking a
     * second one.
     */
    private var radioDialog: RadioButtonDialogFragment? = null

    /**
     * Keeps the edit parameters in a field rather than in the arguments bundle.
     */
    private constructor(params: ReservationEditParam) : super() {
        this.editParam = params
    }

    /**
     * Drops the listener together with the view, so no join request reaches the host after the
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        eventListener = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The back-press callback is registered only when there is no saved state.
        if (savedInstanceState != null) return
        // Tied to viewLifecycleOwner, so the dispatcher drops the callback when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, backPressCallback
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.reservation_edit_layout, container, false
        )
        binding?.viewModel = viewModel
        binding?.lifecycleOwner = this
        // The first pass (text watchers attached, empty fields) runs before the load starts, so
        // loaded data only fills the fields and the empty title it reads cannot clear them.
        binding?.executePendingBindings()

        // Observation starts before initData, so popup and loading events the model sets while
        // loading reach handleEvent.
        observeEvents()
        viewModel.initData(editParam)

        // The end field gets the message pattern and the start field gets the title pattern; the
        // two filter arrays differ only in regex and notice text.
        binding?.endEditText?.filters = messageFilters
        binding?.startEditText?.filters = titleFilters
        // binding was assigned just above, so the non-null assertion holds here.
        return binding!!.root
    }

    private fun observeEvents() {
        // Each value emitted by titleState goes through handleEvent on the main thread while the
        // view lifecycle is at least started.
        viewModel.titleState.observe(
            viewLifecycleOwner
        ) { event ->
            handleEvent(event)
        }
    }

    /**
     * Removes this editor from its parent manager after hiding the keyboard; called by back
     * presses, dismiss and close popups, server errors and NoAction.
     */
    fun closeFragment() {
        // Committing a transaction after state has been saved throws, so closing is skipped
        // entirely in that window.
        if (isStateSaved) return

        hideKeyboard()
        parentFragmentManager.beginTransaction().remove(
            this
        ).commit()
        // With flag 0 this pops only the entries above a back-stack entry named TAG and keeps that
        // entry; when no entry has that name, nothing is popped.
        parentFragmentManager.popBackStack(TAG, 0)
    }

    /**
     * Dismissing a dialog whose state is already saved would throw, so the dismiss is skipped
     * then, but the reference is cleared in every case.
     */
    private fun dismissMessageDialog() {
        messageDialog?.let {
            if (!it.isStateSaved) it.dismiss()
        }
        this.messageDialog = null
    }

    /**
     * Any earlier confirm dialog is dismissed first, so only one tracked confirm dialog is on
     * screen at a time.
     */
    private fun showConfirmDialog(dialog: MessagePopupDialogFragment?) {
        dismissConfirmDialog()

        this.confirmDialog = dialog
        confirmDialog?.show(
            childManager, MessagePopupDialogFragment.factoryTag
        )
    }

    private fun dismissConfirmDialog() {
        confirmDialog?.let {
            if (!it.isStateSaved) it.dismiss()
        }
        this.confirmDialog = null
    }

    private fun dismissRadioDialog() {
        radioDialog?.let {
            if (!it.isStateSaved) it.dismiss()
        }
        this.radioDialog = null
    }

    private fun showMessagePopup(message: String, listener: MessagePopupDialogFragment.PopupListener? = null) {
        dismissMessageDialog()

        // An empty message is replaced with the network error text, so the popup never opens
        // blank.
        val content = if (message.isEmpty()) getString(R.string.network_error) else message
        MessagePopupDialogFragment.newInstance(content).also {
            it.listener = listener
            it.show(childManager, MessagePopupDialogFragment.factoryTag)
            messageDialog = it
        }
    }

    /**
     * The options are string resource ids; the listener later receives the index of the chosen
     * entry within that array.
     */
    private fun showRadioDialog(content: String, options: IntArray, listener: RadioButtonDialogFragment.Listener) {
        dismissRadioDialog()

        val factory = RadioButtonDialogFragment.createWithIntItems(
            content, options
        )
        factory.listener = listener
        factory.show(childManager, RadioButtonDialogFragment.fragmentTag)
        radioDialog = factory
    }

    /**
     * Null blocks turn the matching button into a no-op through TwoButtonListener, as in the
     * ShowBack and ShowSave popups.
     */
    private fun showTwoButtonPopup(
        message: String,
        positive: (() -> Unit)? = null,
        negative: (() -> Unit)? = null
    ) {
        dismissConfirmDialog()

        confirmDialog = MessagePopupDialogFragment.newInstance(message).also {
            it.listener = TwoButtonListener(
                positiveBlock = positive,
                negativeBlock = negative
            )
        }
        confirmDialog?.show(childManager, MessagePopupDialogFragment.factoryTag)
    }

    /**
     * Always shown at the top of the screen.
     */
    private fun showNotice(message: String) {
        noticeMessenger.show(Gravity.TOP, message)
    }

    /**
     * RepeatModifyListener passes the chosen index to ScheduleRepeatOption.fromIndex, so
     * reordering these entries changes which option each label yields.
     */
    private val repeatOptionIds = intArrayOf(
        R.string.reservation_repeat_modify_type1,
        R.string.reservation_repeat_modify_type2,
        R.string.reservation_repeat_modify_type3
    )

    /**
     * Only the title differs between delete and modify; both use the same three options and
     * complete the same deferred type.
     */
    fun showRepeatModifyDialog(forDelete: Boolean, deferred: CompletableDeferred<Result<ScheduleRepeatOption>>) {
        val title = getString(
            if (forDelete) R.string.reservation_delete_repeat_title
            else R.string.reservation_repeat_modify_title
        )

        showRadioDialog(
            content = title,
            options = repeatOptionIds,
            listener = RepeatModifyListener(deferred)
        )
    }

    /**
     * ModifyNotificationListener reports true for index 0, so the first entry here is the one
     * mapped to true.
     */
    private val notificationOptionIds = intArrayOf(
        R.string.reservation_modify_notification_type1,
        R.string.reservation_modify_notification_type2
    )

    fun showModifyNotificationDialog(deferred: CompletableDeferred<Result<Boolean>>) {
        val content = getString(R.string.reservation_modify_notification_title)
        showRadioDialog(content, notificationOptionIds, ModifyNotificationListener(deferred))
    }

    /**
     * Returns the simple class name computed once in className.
     */
    override val viewTag: String
        get() = className

    private val className: String = ReservationEditFragment::class.java.simpleName

    // 초대/반복설정
    private fun handleEditEvent(request: ReservationPopupAction.RequestPopup) {
        // Dispatches each editor effect to its popup, selector or picker; most branches pass the
        // effect's deferred through so the view model gets the user's answer.
        val event = request.reservationEditorPopupEvent
        // Clearing focus from the end field first stops it from keeping input focus while the
        // popup or selector is shown.
        binding?.endEditText?.clearFocus()

        when (event) {
            is ReservationEditorEffect.ShowAttendeeList -> {
                showAttendeeSelector(
                    event.currentList, event.readOnly, event.deferred
                )
            }

            is ReservationEditorEffect.ShowRepeatType -> {
                showRepeatSelector(
                    event.currentRepeatType, event.startTime, event.endTime, event.deferred
                )
            }

            is ReservationEditorEffect.ShowReservationEditorNotification -> {
                showModifyNotificationDialog(event.deferred)
            }

            is ReservationEditorEffect.ShowReservationEditorModifyRepeatType -> {
                showRepeatModifyDialog(false, event.deferred)
            }

            is ReservationEditorEffect.ShowReservationEditorDeleteRepeatType -> {
                showRepeatModifyDialog(true, event.deferred)
            }

            is ReservationEditorEffect.ShowTimePicker -> {
                showDateTimePicker(
                    event.currentTime, event.limitTime, event.timeType, event.deferred
                )
            }

            is ReservationEditorEffect.ShowDeleteCheck -> {
                showDeleteConfirm(
                    event.deferred
                )
            }

            // Only the positive button acts here, and it closes the editor without asking the view
            // model.
            ReservationEditorEffect.ShowDismiss -> {
                showTwoButtonPopup(
                    getString(R.string.reservation_delete),
                    { closeFragment() }, null
                )
            }

            ReservationEditorEffect.ShowBack -> {
                showTwoButtonPopup(
                    getString(R.string.reservation_title_hint),
                    null, null
                )
            }

            ReservationEditorEffect.ShowBack -> {
                showTwoButtonPopup(
                    getString(R.string.unlock_not_allow_message),
                    null, null
                )
            }

            // The positive button closes the editor directly; the negative button does nothing.
            ReservationEditorEffect.ShowClose -> {
                showTwoButtonPopup(
                    getString(R.string.reservation_save),
                    { closeFragment() }, null
                )
            }

            ReservationEditorEffect.ShowSave -> {
                showTwoButtonPopup(
                    getString(R.string.unlock_not_allow_message),
                    null, null
                )
            }

            is ReservationEditorEffect.ShowServerErrorMessage -> {
                // The popup's OK dismisses the tracked message dialog and closes the editor only
                // when the effect asks for it.
                showMessagePopup(
                    event.message,
                    object : MessagePopupDialogFragment.PopupListener {
                        override fun onPositive() {
                            dismissMessageDialog()
                            if (event.finishFragment) {
                                closeFragment()
                            }
                        }

                        override fun onNegative() {}
                    }
                )
            }

            is ReservationEditorEffect.ShowDeleteNotification -> {
                // Reuses the two notification labels, and the listener receives the whole effect
                // so that it can reach its deferred.
                showRadioDialog(
                    getString(R.string.delete_notification_message),
                    intArrayOf(
                        R.string.reservation_modify_notification_type1,
                        R.string.reservation_modify_notification_type2
                    ),
                    DeleteNotificationListener(event)
                )
            }

            is ReservationEditorEffect.ShowNewMemberNotification -> {
                showRadioDialog(
                    getString(R.string.new_member_notification_message),
                    intArrayOf(
                        R.string.reservation_modify_notification_type1,
                        R.string.reservation_modify_notification_type2
                    ),
                    NewMemberNotificationListener(event)
                )
            }
        }
    }

    /**
     * Completes the deferred carried by a ShowDeleteNotification effect with the user's choice.
     */
    class DeleteNotificationListener(
        private val event: ReservationEditorEffect
    ) : RadioButtonDialogFragment.Listener {
        /**
         * Never changed inside this class, so it stays 0 and serves as the index that onCancelled
         * compares against.
         */
        var selectedIndex = 0
            private set

        override fun onConfirmed(textResId: Int) {
            // handleEditEvent builds this listener only from ShowDeleteNotification, which is what
            // keeps this cast from failing.
            val form = event as ReservationEditorEffect.ShowDeleteNotification
            form.deferred.complete(
                Result.failure(Exception())
            )
        }

        override fun onCancelled(selectedIndex: Int) {
            val form = event as ReservationEditorEffect.ShowDeleteNotification
            // The parameter shadows the property, so this.selectedIndex is 0 here; picking index 0
            // gives true and index 1 gives false.
            val noNotification = selectedIndex == this.selectedIndex
            form.deferred.complete(Result.success(noNotification))
        }
    }

    /**
     * Same shape as DeleteNotificationListener, but for the ShowNewMemberNotification effect.
     */
    class NewMemberNotificationListener(
        private val event: ReservationEditorEffect
    ) : RadioButtonDialogFragment.Listener {
        var selectedIndex = 0
            private set

        override fun onConfirmed(textResId: Int) {
            val form = event as ReservationEditorEffect.ShowNewMemberNotification
            form.deferred.complete(
                Result.failure(
                    Exception()
                )
            )
        }

        override fun onCancelled(selectedIndex: Int) {
            val form = event as ReservationEditorEffect.ShowNewMemberNotification
            // For example, choosing the second option, index 1, compares 1 with 0 and completes
            // the deferred with false.
            val isEnabled = selectedIndex == this.selectedIndex
            form.deferred.complete(
                Result.success(isEnabled)
            )
        }
    }

    /**
     * Child popups, dialogs and selector fragments all use this manager, so they live and die with
     * this editor.
     */
    private val childManager: FragmentManager
        get() {
            return childFragmentManager
        }

    /**
     * The container inside this layout that receives the attendee and repeat selector fragments.
     */
    private val childContainerId: Int
        get() = R.id.reservation_edit_child_layout

    /**
     * Scoped to this fragment through viewModels(), so the model lives as long as the fragment
     * does.
     */
    private val viewModel: ReservationEditViewModel by viewModels()

    /**
     * Both request kinds end in the same listener call: a create passes the reservation id and a
     * join passes the access code.
     */
    private fun handleMemberEvent(conferenceEvent: ReservationPopupAction.StartReservationConference) {
        when (val request = conferenceEvent.reservationStartConferenceType) {
            is ReservationRequest.CreateReservationConference -> {
                eventListener?.onReservationJoin(request.reservationID)
            }

            is ReservationRequest.JoinReservationConference -> {
                eventListener?.onReservationJoin(request.accessCode)
            }
        }
    }

    /**
     * Completes the deferred once with the notification choice; index 0 maps to true and any other
     * index to false.
     */
    class ModifyNotificationListener(
        private val callback: CompletableDeferred<Result<Boolean>>
    ) : RadioButtonDialogFragment.Listener {
        override fun onConfirmed(selectedIndex: Int) {
            callback.complete(
                Result.failure(Exception("cancel"))
            )
        }

        override fun onCancelled(selectedIndex: Int) {
            // For example, index 0 yields success(true) and index 1 yields success(false).
            val result = selectedIndex == 0
            callback.complete(Result.success(result))
        }
    }

    /**
     * Turns the radio choice into a ScheduleRepeatOption through fromIndex and uses "cancel" as
     * the failure message.
     */
    class RepeatModifyListener(
        private val callback: CompletableDeferred<Result<ScheduleRepeatOption>>
    ) : RadioButtonDialogFragment.Listener {
        override fun onConfirmed(selectedIndex: Int) {
            callback.complete(
                Result.failure(Exception("cancel"))
            )
        }

        override fun onCancelled(selectedIndex: Int) {
            callback.complete(Result.success(ScheduleRepeatOption.fromIndex(selectedIndex)))
        }
    }

    /**
     * Adapts two optional lambdas to the popup listener interface; a missing lambda makes its
     * button do nothing here.
     */
    class TwoButtonListener(
        private val positiveBlock: (() -> Unit)?,
        private val negativeBlock: (() -> Unit)?
    ) : MessagePopupDialogFragment.PopupListener {
        override fun onPositive() {
            positiveBlock?.invoke()
        }

        override fun onNegative() {
            negativeBlock?.invoke()
        }
    }

    /**
     * Hides the keyboard from both text fields; without a context, for example when detached, it
     * does nothing.
     */
    private fun hideKeyboard() {
        context?.let { context ->
            AppUtils.hideSoftKeyboard(context, binding?.startEditText)
            AppUtils.hideSoftKeyboard(context, binding?.endEditText)
        }
    }

    /**
     * Bridges the attendee child fragment to the view model's deferred: a selection completes it
     * with the list and cancel completes it with a failure.
     */
    class AttendeeSelectListener(
        private val callback: CompletableDeferred<Result<List<ReservationMember>>>
    ) : ReservationAttendeeFragment.AttendeeSelectionCallback {

        override fun onMembersSelected(list: ArrayList<ReservationMember>) {
            callback.complete(
                Result.success(list)
            )
        }

        override fun cancel() {
            callback.complete(
                Result.failure(
                    Exception(
                        "not Selected"
                    )
                )
            )
        }
    }

    /**
     * Hides the keyboard, then shows or adds the attendee selector as a child of this editor.
     */
    private fun showAttendeeSelector(
        currentList: List<ReservationMember>, readOnly: Boolean,
        callback: CompletableDeferred<Result<List<ReservationMember>>>
    ) {
        hideKeyboard()

        val fragment = ReservationAttendeeFragment().apply {
            this.callback = AttendeeSelectListener(callback)
            this.isReadOnly = readOnly
            // Copies the current members into the child's list, so later changes the child makes
            // to that list are not made to currentList.
            this.members.addAll(currentList)
        }

        val transaction = childManager.beginTransaction()
        val existing = childManager.findFragmentByTag("reservationInviteFragment")

        // An existing selector with this tag is only shown again; the newly built one is added
        // only when none exists, and that add goes on the child back stack so a back press can pop
        // it.
        if (existing != null && existing is ReservationAttendeeFragment) {
            transaction.show(existing).commit()
        } else {
            transaction.add(
                childContainerId, fragment, "reservationInviteFragment"
            ).addToBackStack(null).commit()
        }
    }

    class RepeatSelectListener(
        private val callback: CompletableDeferred<Result<RepeatData>>
    ) : ReservationRepeatFragment.RepeatSelectionListener {

        override fun onRepeatSelected(type: RepeatType, endTime: Calendar) {
            callback.complete(
                Result.success(
                    RepeatData(type, endTime)
                )
            )
        }

        override fun cancel() {
            callback.complete(Result.failure(Exception("select cancel")))
        }
    }

    /**
     * Shows or adds the repeat selector in the child container, with the same reuse rule as the
     * attendee selector.
     */
    private fun showRepeatSelector(
        type: RepeatType, startTime: Calendar, endTime: Calendar?,
        callback: CompletableDeferred<Result<RepeatData>>
    ) {
        hideKeyboard()
        val fragment = ReservationRepeatFragment().apply {
            // Only the start time is cloned, so changes the child makes to its copy do not reach
            // the caller's Calendar; the end time is passed as the same object.
            this.startTime = startTime.clone() as Calendar
            this.endTime = endTime
            this.repeatType = type
            this.repeatListener = RepeatSelectListener(callback)
        }

        val fragmentManager = this.childManager
        val transaction = fragmentManager.beginTransaction()

        val existingFragment = fragmentManager.findFragmentByTag("reservationRepeat")
        // The add is recorded on the child back stack, which is how backPressCallback pops this
        // selector before closing the editor.
        if (existingFragment != null && existingFragment is ReservationRepeatFragment) {
            transaction.show(existingFragment).commit()
        } else {
            transaction.add(
                childContainerId, fragment, "reservationRepeat"
            ).addToBackStack(null).commit()
        }
    }

    /**
     * Start and end types open a time picker; every other type opens a date picker. Both start
     * from the fields of currentTime.
     */
    private fun showDateTimePicker(
        currentTime: Calendar,
        limitTime: Calendar?,
        timeType: ReservationTimeType,
        callback: CompletableDeferred<Result<ReservationPopupTime>>
    ) {
        // The time picker shows a 24-hour or 12-hour clock to match the device setting.
        if (timeType == ReservationTimeType.StartTime || timeType == ReservationTimeType.EndTime) {
            val dialog = TimePickerDialog(
                requireContext(),
                R.style.time_picker_theme,
                { timePicker, hour, minute ->
                    onTimePicked(callback, timeType, timePicker, hour, minute)
                },
                currentTime.get(Calendar.HOUR_OF_DAY),
                currentTime.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(requireContext())
            )
            // Only a cancel completes the deferred with a failure; a pick completes it with
            // success through onTimePicked.
            dialog.setOnCancelListener {
                onTimeCancelled(callback, it)
            }
            dialog.show()
        } else {
            val dialog = DatePickerDialog(
                requireContext(),
                R.style.date_picker_theme,
                { timePicker, year, month, day ->
                    onDatePicked(callback, timeType, timePicker, year, month, day)
                },
                currentTime.get(Calendar.YEAR),
                currentTime.get(Calendar.MONTH),
                currentTime.get(Calendar.DAY_OF_MONTH)
            )
            // Dates before today cannot be picked.
            dialog.datePicker.minDate = DateUtils.today().timeInMillis
            limitTime?.let {
                // An upper limit is applied only when limitTime is given; otherwise the picker has
                // no maximum date.
                dialog.datePicker.maxDate = limitTime.timeInMillis
            }
            dialog.setOnCancelListener {
                onDateCancelled(callback, it)
            }
            dialog.show()
        }
    }

    /**
     * Completes the delete-check deferred with a failure from the positive button and with success
     * from the negative button.
     */
    class DeleteConfirmListener(private val callback: CompletableDeferred<Result<Unit>>) :
        MessagePopupDialogFragment.PopupListener {
        override fun onPositive() {
            callback.complete(
                Result.failure(
                    Throwable("cancel")
                )
            )
        }

        override fun onNegative() {
            callback.complete(Result.success(Unit))
        }
    }

    /**
     * The check goes through showConfirmDialog, so it replaces any confirm dialog already open.
     */
    private fun showDeleteConfirm(
        callback: CompletableDeferred<Result<Unit>>
    ) {
        val dialog = MessagePopupDialogFragment.newInstance(
            MessagePopupDialogFragment.PopupType.TwoButtonPopup,
            getString(R.string.reservation_check_delete)
        ).also {
            it.listener = DeleteConfirmListener(callback)
        }

        showConfirmDialog(dialog)
    }

    // Rejects typed text that doesn't match the allowed pattern and tells the user why.
    private val titleFilters = arrayOf(
        InputFilter { source, start, end, dest, dstart, dend ->
            if (source.isEmpty()) return@InputFilter null
            // Only the newly typed or pasted text is checked, not the whole field, so existing
            // content is never filtered again.
            if (!RegexUtils.matches2(ServerConfig.STRING_LIMIT_REGEX, source)) {
                showNotice(getString(R.string.block_input_message))
                // Returning an empty string drops the insertion, while null accepts it unchanged.
                return@InputFilter ""
            }
            return@InputFilter null
        }
    )

    /**
     * Same logic as titleFilters, but with the reservation message pattern and its own notice.
     */
    private val messageFilters = arrayOf(
        InputFilter { source, start, end, dest, dstart, dend ->
            if (source.isEmpty()) return@InputFilter null
            if (!RegexUtils.matches2(
                    ServerConfig.RESERVATION_STRING_LIMIT_REGEX, source
                )
            ) {
                showNotice(getString(R.string.block_reservation_message_input_message))
                return@InputFilter ""
            }
            return@InputFilter null
        }
    )

    /**
     * Starts from the current moment and sets only hour and minute; for example, 14:30 picked at
     * 09:12:45 gives today at 14:30:45, because the date, seconds and milliseconds are kept from
     * now.
     */
    private fun onTimePicked(
        callback: CompletableDeferred<Result<ReservationPopupTime>>,
        timeType: ReservationTimeType,
        timePicker: TimePicker,
        hour: Int,
        minute: Int
    ) {
        val selectedTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }
        callback.complete(
            Result.success(
                ReservationPopupTime(
                    selectedTime, timeType
                )
            )
        )
    }

    /**
     * DatePicker months are zero-based (0 is January), and Calendar uses the same numbering, so
     * month is stored without adjustment; the time of day stays that of the current moment.
     */
    private fun onDatePicked(
        callback: CompletableDeferred<Result<ReservationPopupTime>>,
        timeType: ReservationTimeType,
        datePicker: DatePicker,
        year: Int,
        month: Int,
        day: Int
    ) {
        val selectedDate = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
        }
        callback.complete(
            Result.success(
                ReservationPopupTime(
                    selectedDate, timeType
                )
            )
        )
    }

    /**
     * Completes the deferred with a failure so that the awaiting code does not stay suspended
     * after the picker is cancelled.
     */
    private fun onTimeCancelled(callback: CompletableDeferred<Result<ReservationPopupTime>>, dialog: DialogInterface) {
        callback.complete(Result.failure(Throwable("Cancel")))
    }

    private fun onDateCancelled(callback: CompletableDeferred<Result<ReservationPopupTime>>, dialog: DialogInterface) {
        callback.complete(Result.failure(Throwable("Cancel")))
    }

    /**
     * Enabled from the start; it handles back presses for as long as it stays registered.
     */
    private val backPressCallback = object : OnBackPressedCallback(
        true
    ) {
        override fun handleOnBackPressed() {
            // Child selectors added with addToBackStack are popped one per back press before the
            // editor itself closes.
            val backCount = childManager.backStackEntryCount
            if (backCount > 0) {
                childManager.popBackStack()
            } else {
                // The callback unregisters itself first, so later back presses go to the
                // activity's other handlers.
                remove()
                closeFragment()
            }
        }
    }

    /**
     * Routes each action from the view model: popups go to handleEditEvent, while loading,
     * copying, joining and closing are handled here.
     */
    private fun handleEvent(action: ReservationPopupAction) {
        when (action) {
            is ReservationPopupAction.RequestPopup -> {
                handleEditEvent(action)
            }

            is ReservationPopupAction.OnLoading -> {
                // Shows or hides the loading view according to loadingVisible.
                AppUtils.setViewVisible(
                    binding?.reservationLoading,
                    action.loadingVisible
                )
            }

            is ReservationPopupAction.OnCopyPassword -> {
                val clipboardManager =
                    requireContext().getSystemService(
                        Context.CLIPBOARD_SERVICE
                    ) as ClipboardManager
                // Puts the password on the primary clipboard as plain text, then confirms the copy
                // with a notice.
                val clip = ClipData.newPlainText("", action.password)
                clipboardManager.setPrimaryClip(clip)
                showNotice(getString(R.string.menu_copy_password_msg))
            }

            is ReservationPopupAction.StartReservationConference -> {
                // hideKeyboard returns Unit, so also simply runs the join after the keyboard is
                // hidden.
                hideKeyboard()
                    .also { handleMemberEvent(action) }
            }

            // NoAction closes the editor.
            ReservationPopupAction.NoAction -> {
                closeFragment()
            }
        }
    }
}
