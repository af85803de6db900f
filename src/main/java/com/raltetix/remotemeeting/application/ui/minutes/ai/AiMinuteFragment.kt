/*
 * Shows the AI minutes list of speech-to-text items and summaries, and passes the user's edit,
 * delete, language and STT-switch choices to a view model scoped to the grandparent fragment.
 * onViewCreated sets up the adapter, swipe-refresh, switch and buttons, then subscribes to the
 * view model's LiveData streams. Each list update goes through onGptListChanged, which decides
 * where to scroll. Popup requests arrive as PopupInteraction events that carry a deferred; the
 * matching dialog completes it with the user's answer. pendingDialogTag holds the tag of the last
 * dialog shown, so a NoOp event can close it.
 */
package com.raltetix.remotemeeting.application.ui.minutes.ai

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.SttGptItemModel
import com.raltetix.remotemeeting.application.ui.minutes.gpt.SttGptMinuteViewModel
import com.raltetix.remotemeeting.application.ui.popup.DialogFragmentBase
import com.raltetix.remotemeeting.application.ui.popup.EditTextPopupDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.RadioButtonDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.SelectPopupDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AiMinutesLayoutBinding
import unnamed.Event
import unnamed.GptListAdapter
import unnamed.ItemAction
import unnamed.NoticeMessenger
import unnamed.PopupInteraction
import unnamed.EditTextResult
import unnamed.STTLanguage
import unnamed.FileUtils
import unnamed.updateVisibility

@AndroidEntryPoint
class AiMinuteFragment :
    Hilt_AiMinuteFragment() {
    @Inject
    lateinit var noticeMessenger: NoticeMessenger
    /**
     * The owner is the parent's parent, so this view model lives as long as that fragment and
     * outlives this fragment's view; requireParentFragment throws if either level is missing.
     */
    private val viewModel: SttGptMinuteViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    /**
     * Every view access uses safe calls on this nullable binding, so those calls do nothing while
     * it is null.
     */
    private var binding: AiMinutesLayoutBinding? = null
    private var listAdapter: GptListAdapter? = null
    lateinit var gptListlayoutManager: LinearLayoutManager
    /**
     * Set when a select or edit dialog is shown and cleared by the select dialogs' callbacks;
     * dismissPendingDialog uses it to find the open dialog.
     */
    private var pendingDialogTag: String? = null

    var handler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int = R.layout.ai_minutes_layout

    override fun handlesBackPress(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.ai_minutes_layout, container, false)
        binding?.vm = viewModel
        // The binding observes through the parent's view lifecycle, not this fragment's, so bound
        // values keep updating for as long as the parent's view exists.
        binding?.lifecycleOwner = parentFragment?.viewLifecycleOwner
        binding?.executePendingBindings()
        return binding?.root
    }

    override fun onViewInflated(view: View?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listAdapter = GptListAdapter(viewModel)
        gptListlayoutManager = LinearLayoutManager(context)

        binding?.headerText?.bringToFront()
        binding?.gptList?.layoutManager = gptListlayoutManager
        binding?.gptList?.adapter = listAdapter
        // Adds 4 units of spacing above and below each item, converted through
        // FileUtils.pixelsToNormalizedDp.
        binding?.gptList?.setItemSpacing(
            0,
            FileUtils.pixelsToNormalizedDp(context, 4.0f).toInt(),
            0,
            FileUtils.pixelsToNormalizedDp(context, 4.0f).toInt()
        )

        viewModel.items.observe(viewLifecycleOwner) { onGptListChanged(it) }
        binding?.swipeRefresh?.setOnRefreshListener { onRefresh() }
        binding?.sttSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            onSwitchChanged(buttonView, isChecked)
        }
        binding?.languageButton?.setOnClickListener {
            onSettingClicked(it)
        }
        // itemEvents is nullable, so the popup stream is only observed when the view model
        // provides it.
        viewModel.itemEvents?.observe(viewLifecycleOwner) { handleViewEvent(it) }
        viewModel.doneEvents.observe(viewLifecycleOwner) { onLoadingFinished(it) }
        binding?.stopButton?.setOnClickListener { onStopClicked(it) }
        viewModel.uiEvents.observe(viewLifecycleOwner) { onSummaryDeleted(it) }
        viewModel.listEmpty.observe(viewLifecycleOwner) { onSttStatusChanged(it) }
    }

    private fun onGptListChanged(list: List<SttGptItemModel>?) {
        // The old contents are copied before submitList, so the scroll decision compares against
        // the list as it was before this update.
        val oldListCopy = listAdapter?.currentList?.toList()
        listAdapter?.submitList(list)
        viewLifecycleOwner.lifecycleScope.launch {
            scrollAfterListChange(oldListCopy, list)
        }
    }

    /**
     * 리스트 변경 후 스크롤 처리
     */
    private suspend fun scrollAfterListChange(
        oldList: List<SttGptItemModel>?,
        list: List<SttGptItemModel>?
    ) {
        // With 10 old and 15 new items: if the first sttSummaryID matches, items were added at the
        // end and the list scrolls to index 14. Otherwise five items were added in front, and
        // scrolling to index 5 keeps the previously first item at the top. An empty or shrinking
        // list causes no scroll, and an empty old list scrolls to the last item.
        when {
            list.isNullOrEmpty() -> return
            oldList.isNullOrEmpty() -> moveScroll(list.lastIndex)
            oldList.size >= list.size -> return
            oldList.first().sttSummaryID == list.first().sttSummaryID -> moveScroll(list.lastIndex)
            else -> moveScroll(list.size - oldList.size)
        }
    }

    /**
     * Waits 500 ms, then turns off stackFromEnd so the target position is placed at the top with
     * no offset.
     */
    private suspend fun moveScroll(offsetPos: Int) {
        delay(500)
        gptListlayoutManager.stackFromEnd = false
        gptListlayoutManager.scrollToPositionWithOffset(offsetPos, 0)
    }

    /**
     * Receives listEmpty; a false value together with an enabled summary shows the indicator.
     */
    private fun onSttStatusChanged(status: Boolean) {
        updateIndicator(status)
    }

    /**
     * peekContent does not consume the event, so every emission, including one re-delivered to a
     * new observer, ends the refresh spinner.
     */
    private fun onLoadingFinished(event: Event<String>) {
        event.peekContent().let {
            scrollLoadingDone()
        }
    }

    /**
     * Runs the suspend call in the view's lifecycle scope, so it is cancelled when the view is
     * destroyed; its result is not used here.
     */
    private fun onStopClicked(view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isPendingSync()
        }
    }

    /**
     * Each popup case completes the interaction's deferred from the dialog's callbacks, and the
     * view model receives the user's answer that way. Close and NoOp events only dismiss an
     * existing dialog.
     */
    private fun handleViewEvent(event: Event<PopupInteraction>?) {
        event?.peekContent()?.let {
            when (it) {
                is PopupInteraction.ItemContentEditInteraction -> showSelectPopup(it)
                is PopupInteraction.ItemModifyInteraction -> showEditDialog(it)
                is PopupInteraction.SummaryDeleteInteraction -> showDeleteConfirm(it)
                is PopupInteraction.ClosePopupInteraction -> dismissDialog(it)
                PopupInteraction.NoOpInteraction -> dismissPendingDialog()
            }
        }
    }

    /**
     * Finds the dialog by its popup id in the parent fragment manager; nothing happens if none is
     * found or it is not a DialogFragmentBase.
     */
    private fun dismissDialog(popupInteraction: PopupInteraction.ClosePopupInteraction) {
        val dialogFragment = parentFragmentManager.findFragmentByTag(popupInteraction.popupId)
        if (dialogFragment is DialogFragmentBase) {
            dialogFragment.dismissDialog()
        }
    }

    private fun dismissPendingDialog() {
        val dialogFragment = pendingDialogTag?.let { parentFragmentManager.findFragmentByTag(it) }
        if (dialogFragment is DialogFragmentBase) {
            dialogFragment.dismissDialog()
        }
    }

    /**
     * Only the Dismissed event shows the summary-deleted notice; every other value, including
     * null, is ignored.
     */
    private fun onSummaryDeleted(result: SttGptMinuteViewModel.UiEvent?) {
        when (result) {
            SttGptMinuteViewModel.UiEvent.Dismissed -> {
                noticeMessenger.show(
                    48,
                    getString(R.string.summary_deleted)
                )
            }

            else -> {}
        }
    }

    private fun onSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Changes the user did not make by pressing the switch, such as setting isChecked in code,
        // are ignored here.
        if (!buttonView.isPressed) return

        when (isChecked) {
            true -> viewModel.setSttEnabled(true)

            false -> {
                val popupFragment = MessagePopupDialogFragment.newInstance(
                    popupType = MessagePopupDialogFragment.PopupType.TitleTwoButtonPopup,
                    message = getString(R.string.ai_finish_message),
                    titleID = getString(R.string.ai_finish_popup_title)
                )
                // Turning the switch off is first undone and a confirmation popup is shown. Only
                // onNegative actually disables STT and sets the switch off again; onPositive
                // leaves it on.
                binding?.sttSwitch?.isChecked = true
                popupFragment.listener = (object : MessagePopupDialogFragment.PopupListener {
                    override fun onPositive() {}

                    override fun onNegative() {
                        viewModel.setSttEnabled(false)
                        buttonView.isChecked = false
                    }
                })
                popupFragment.show(parentFragmentManager, popupFragment.tag)
            }

        }
    }

    /**
     * STTLanguage.values() gives the order for both the labels and the confirmed index, so the
     * index maps straight back to the same entry.
     */
    private fun onSettingClicked(view: View) {
        val items = STTLanguage.values().map { requireActivity().getString(it.labelRes) }.toTypedArray()
        val title = getString(R.string.ai_setting_string)
        // No dialog while the current language code is unknown
        val currentCode = viewModel.summaryText?.value ?: return

        val radioDialog = RadioButtonDialogFragment.createWithStringItems(
            message = title,
            radioItems = items,
            defaultIndex = STTLanguage.values().indexOf(STTLanguage.fromCode(currentCode))
        )
        radioDialog.listener = (object : RadioButtonDialogFragment.Listener {
            override fun onConfirmed(index: Int) {
                val language = STTLanguage.values()[index].locale.language
                viewModel.setLanguage(language)
                // After confirmation, both the view model's language and the button icon come from
                // the same chosen entry.
                binding?.languageButton?.setImageResource(STTLanguage.values()[index].iconRes)
            }

            override fun onCancelled(index: Int) {}
        })
        radioDialog.show(parentFragmentManager, radioDialog.tag)
    }

    /**
     * Offers modify and delete. Position 0 completes the deferred with SELECT_MODIFY, any other
     * position with SELECT_DELETE, and cancelling with SELECT_CANCEL.
     */
    private fun showSelectPopup(popup: PopupInteraction.ItemContentEditInteraction) {
        val items = arrayListOf<String>().apply {
            add(getString(R.string.modify))
            add(getString(R.string.delete))
        }

        val selectDialog = SelectPopupDialogFragment(
            items = items,
            callback = object : SelectPopupDialogFragment.Listener {
                override fun onCancel() {
                    pendingDialogTag = null
                    popup.deferred.complete(ItemAction.SELECT_CANCEL)
                }

                override fun onItemSelected(position: Int) {
                    pendingDialogTag = null
                    popup.deferred.complete(
                        when (position) {
                            0 -> ItemAction.SELECT_MODIFY
                            else -> ItemAction.SELECT_DELETE
                        }
                    )
                }
            }
        )
        // The popup id is used as the fragment tag, so dismissDialog and dismissPendingDialog can
        // later find this dialog by it.
        selectDialog.show(parentFragmentManager, popup.popupId)
        pendingDialogTag = popup.popupId
    }

    /**
     * Offers a single delete choice: selecting it completes the deferred with true, cancelling
     * completes it with false.
     */
    private fun showDeleteConfirm(popup: PopupInteraction.SummaryDeleteInteraction) {
        val items = arrayListOf<String>().apply {
            add(getString(R.string.delete))
        }

        val selectDialog = SelectPopupDialogFragment(
            items = items,
            callback = object : SelectPopupDialogFragment.Listener {
                override fun onCancel() {
                    pendingDialogTag = null
                    popup.deferred.complete(false)
                }

                override fun onItemSelected(position: Int) {
                    pendingDialogTag = null
                    popup.deferred.complete(true)
                }
            }
        )
        selectDialog.show(parentFragmentManager, popup.popupId)
        pendingDialogTag = popup.popupId
    }

    /**
     * The field starts empty and shows the original text only as a hint. OK completes the deferred
     * with the typed text, and cancel completes it with EditTextResult.Empty; both then dismiss
     * the dialog.
     */
    private fun showEditDialog(popup: PopupInteraction.ItemModifyInteraction) {
        val edit = EditTextPopupDialogFragment.newInstance(
            title = getString(R.string.ai_record_change),
            message = "",
            hint = popup.originalData,
            leftButton = getString(R.string.ok),
            rightButton = getString(R.string.cancel),
            inputType = EditTextPopupDialogFragment.InputType.EDIT_STT,
            useClearButton = true
        )
        edit.listener = (object : EditTextPopupDialogFragment.Listener {
            override fun onPositive(inputText: String) {
                popup.deferred.complete(EditTextResult.Success(inputText))
                edit.dismiss()
            }

            override fun onNegative(inputText: String) {
                popup.deferred.complete(EditTextResult.Empty)
                edit.dismiss()
            }
        })
        edit.show(parentFragmentManager, popup.popupId)
        pendingDialogTag = popup.popupId
    }

    /**
     * A null summaryEnabled counts as disabled, so the indicator is hidden then.
     */
    private fun shouldShowIndicator(sttStatus: Boolean): Boolean =
        !sttStatus && (viewModel.summaryEnabled?.value ?: false)

    private fun updateIndicator(sttStatus: Boolean) {
        updateVisibility(binding?.sttIndicator, shouldShowIndicator(sttStatus))
    }

    /**
     * Pulling to refresh asks the view model for more items; the spinner is cleared only after a
     * doneEvents emission reaches scrollLoadingDone.
     */
    private fun onRefresh() {
        viewModel.loadMoreItems()
    }

    /**
     * Uses the fragment's lifecycleScope rather than the view's. After 500 ms it clears the
     * refresh spinner only if it is still showing.
     */
    private fun scrollLoadingDone() {
        lifecycleScope.launch {
            delay(500)
            if (binding?.swipeRefresh?.isRefreshing == true) {
                binding?.swipeRefresh?.isRefreshing = false
            }
        }
    }
}
