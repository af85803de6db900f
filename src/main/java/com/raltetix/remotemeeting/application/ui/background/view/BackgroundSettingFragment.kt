/*
 * Hosts the background settings list and turns ClientEvents from the shared view model into UI
 * work: the camera and gallery pickers, the select popup, error notices, blur updates and the
 * loading indicator. Deferred-carrying events are answered by completing their deferred with a
 * value or an exception, so the producer waits until the user acts or cancels. dismissSelectPopup
 * is the single exit path: it cancels any open popup and removes this fragment. onCreateView
 * registers the view model as a lifecycle observer, builds the binding and adapter, and attaches
 * the observers in that order.
 */
package com.raltetix.remotemeeting.application.ui.background.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.background.BackgroundSettingViewModel
import com.raltetix.remotemeeting.application.ui.popup.DialogFragmentBase
import com.raltetix.remotemeeting.application.ui.popup.SelectPopupDialogFragment
import com.raltetix.remotemeeting.application.ui.views.HeaderView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import unnamed.BackgroundSettingAdapter
import unnamed.BackgroundSettingLayoutBinding
import unnamed.BackgroundItem
import unnamed.ClientEvent
import unnamed.ConferenceManager
import unnamed.FileTaker
import unnamed.FileTakerImpl
import unnamed.NoticeMessenger
import unnamed.PickerResult
import unnamed.PipController
import unnamed.SettingSelectPopupType
import unnamed.UploadFailure
import unnamed.UploadRequestFactory
import unnamed.setViewVisible

/**
 * conferenceManager defaults to null, and UpdateBackgroundSetting events are then dropped
 * silently.
 */
@AndroidEntryPoint
class BackgroundSettingFragment(private val conferenceManager: ConferenceManager? = null) :
    Hilt_BackgroundSettingFragment() {

    lateinit var binding: BackgroundSettingLayoutBinding

    @Inject
    lateinit var noticeMsg: NoticeMessenger

    @Inject
    lateinit var pictureInPicture: PipController

    private val imageMimeType: String = "image/*"
    /**
     * The broad image filter and these explicit types are both passed to takeFile for gallery
     * selection.
     */
    private val imageMimeTypes: Array<String> = arrayOf("image/jpeg", "image/png", "image/jpg")

    override fun getLayoutId(): Int = R.layout.background_setting_layout

    /**
     * The view model is scoped to the parent fragment, so it outlives this fragment's removal.
     * requireParentFragment throws if no parent fragment hosts this one.
     */
    private val viewModel: BackgroundSettingViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private val pictureHelper: FileTaker = FileTakerImpl(this)

    private fun observeViewModel(adapter: BackgroundSettingAdapter) {
        // Both observers use viewLifecycleOwner, so they detach when the view is destroyed.
        viewModel.event.observe(viewLifecycleOwner) { handleUiEvent(it) }
        viewModel.getItems().observe(viewLifecycleOwner) { submitAdapterList(adapter, it) }
    }

    private fun handleUiEvent(event: ClientEvent) {
        when (event) {
            is ClientEvent.DeferredResult -> {
                // Picture-in-picture is switched off while the picker is open. The callback
                // restores the earlier state after either outcome.
                val backupEnabledState = pictureInPicture.isEnabled()
                pictureInPicture.setEnabled(false)

                pictureHelper.takePicture(requireContext()) {
                    if (it == PickerResult.Cancelled) {
                        // Completing exceptionally resumes the waiting side with an error instead
                        // of a result.
                        event.deferred.completeExceptionally(Exception("take picture fail"))
                    } else if (it is PickerResult.Success) {
                        // A successful result is wrapped into an upload request before it
                        // completes the deferred.
                        event.deferred.complete(UploadRequestFactory.create(requireContext(), it.result))
                    }
                    pictureInPicture.setEnabled(backupEnabledState)
                }
            }
            is ClientEvent.DeferredCompletion -> {
                val backupEnabledState = pictureInPicture.isEnabled()
                pictureInPicture.setEnabled(false)

                // Same flow as the camera branch, but this one opens a file picker limited to
                // image types.
                pictureHelper.takeFile(imageMimeType, imageMimeTypes) {
                    if (it == PickerResult.Cancelled) {
                        event.deferred.completeExceptionally(Exception("error take picture"))
                    } else if (it is PickerResult.Success) {
                        event.deferred.complete(UploadRequestFactory.create(requireContext(), it.result))
                    }
                    pictureInPicture.setEnabled(backupEnabledState)
                }
            }
            is ClientEvent.SettingSelectPopup -> {
                // The deferred gets the raw index, so its meaning depends on the type. With TYPE1
                // the list is [picture_select, take_picture, load_gallery], so 1 means take
                // picture. Otherwise the list is [take_picture, load_gallery], so 1 means gallery.
                val stringArray = arrayListOf<String>().apply {
                    if (event.settingSelectPopupType == SettingSelectPopupType.TYPE1) {
                        add(getString(R.string.picture_select))
                    }
                    add(getString(R.string.document_share_take_picture))
                    add(getString(R.string.document_share_load_gallery))
                }
                val fragment: DialogFragmentBase = SelectPopupDialogFragment(stringArray, object : SelectPopupDialogFragment.Listener {
                    override fun onItemSelected(position: Int) {
                        event.deferred.complete(position)
                    }

                    override fun onCancel() {
                        // Cancelling the popup fails the deferred, so the waiter is never left
                        // pending.
                        event.deferred.completeExceptionally(Exception())
                    }
                })
                parentFragmentManager?.let { fragment.show(it, SelectPopupDialogFragment.logTag) }
            }
            is ClientEvent.ErrorMessage -> {
                // The when covers all three UploadFailure values, each mapped to its own message.
                val resId = when (event.message) {
                    UploadFailure.UploadLimit -> R.string.background_upload_limit
                    UploadFailure.UploadFail -> R.string.document_share_upload_fail
                    UploadFailure.GuestLimit -> R.string.background_limit_guest
                }
                noticeMsg.show(Gravity.TOP, getString(resId))
            }
            is ClientEvent.UpdateBackgroundSetting -> {
                conferenceManager?.setBackgroundBlur(event.enable, event.updateURL)
            }
            is ClientEvent.Idle -> {
                // Idle closes any popup and also removes this fragment.
                dismissSelectPopup()
            }
            is ClientEvent.LoadingState -> {
                binding.loadingView.setViewVisible(event.loadingView)
            }
        }
    }

    /**
     * Shared by header back, system back and the Idle event. It cancels and dismisses any open
     * select popup, then removes this fragment from the parent manager.
     */
    fun dismissSelectPopup() {
        // The popup is found by its tag. Its callback is told of the cancel before it is
        // dismissed.
        val selectPopup = parentFragmentManager.findFragmentByTag(SelectPopupDialogFragment.logTag)
        if (selectPopup is SelectPopupDialogFragment) {
            selectPopup.callback?.onCancel()
            selectPopup.dismiss()
        }
        // This runs even when no popup was found. commit schedules the removal rather than running
        // it immediately.
        parentFragmentManager.beginTransaction().remove(this@BackgroundSettingFragment).commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registering after the fragment is already created makes the lifecycle replay ON_CREATE
        // at once, which triggers reload.
        lifecycle.addObserver(viewModel)

        val adapter = BackgroundSettingAdapter(viewModel)

        binding = DataBindingUtil.inflate<BackgroundSettingLayoutBinding>(inflater, R.layout.background_setting_layout, container, false)
        // Lets the layout's bindings observe the view model's LiveData.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.run {
            backgroundList.adapter = adapter
            // Turning off the item animator stops change animations when a new list is submitted.
            backgroundList.itemAnimator = null
            // Header back leaves through dismissSelectPopup. The right-side actions do nothing.
            headerView.headerViewCallback = object : HeaderView.HeaderViewCallback {
                override fun onBackClick() {
                    dismissSelectPopup()
                }

                override fun onRightTextClick() {
                }

                override fun onRightImageClick() {
                }
            }
        }

        val backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                dismissSelectPopup()
            }
        }

        // Tied to viewLifecycleOwner, so the callback is removed with the view and intercepts
        // system back only while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)

        binding.backgroundList.setItemSpacing(1, 1, 1, 1)

        // Observers are attached after the adapter is set on the list, so the first submitted list
        // is shown.
        observeViewModel(adapter)

        return binding.root
    }

    override fun handlesBackPress(): Boolean = false

    override fun onViewInflated(view: View?) {
        // Nothing
    }

    private fun submitAdapterList(adapter: BackgroundSettingAdapter, items: List<BackgroundItem>) {
        adapter.submitList(items)
    }

    companion object {
        /**
         * JvmStatic exposes the constant tag as a static getter for Java callers.
         */
        @JvmStatic
        val fragmentTag: String
            get() = "BackgroundSettingFragment"
    }
}
