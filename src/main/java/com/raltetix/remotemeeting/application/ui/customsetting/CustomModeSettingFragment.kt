/*
 * Shows a grid of selectable modes from CustomModeSettingViewModel, with guide and loading
 * overlays whose visibility follows the view model's LiveData. onCreateView first gives the view
 * model a Glide-backed suspend image loader. createContentView then inflates the data-bound
 * layout, wires the adapter and guide buttons, and observes guide, loading, mode list and dialog
 * events on the view lifecycle. Dialog events either show a top notice or report failure or cancel
 * to the optional ActionListener.
 */
package com.raltetix.remotemeeting.application.ui.customsetting

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.raltetix.remotemeeting.application.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine
import unnamed.AppUtils
import unnamed.CustomModeSettingAdapter
import unnamed.CustomModeSettingFragmentBinding
import unnamed.Event
import unnamed.DialogEvent
import unnamed.ModeItem
import unnamed.NoticeMessenger
import unnamed.ResourceUtils

@AndroidEntryPoint
class CustomModeSettingFragment : Hilt_CustomModeSettingFragment() {

    lateinit var binding: CustomModeSettingFragmentBinding
    lateinit var listAdapter: CustomModeSettingAdapter

    private val viewModel by viewModels<CustomModeSettingViewModel>()
    /**
     * When null, CurrentMode and Back events are dropped; onApplied is never called from this
     * class.
     */
    var listener: ActionListener? = null

    @Inject
    lateinit var noticeMsg: NoticeMessenger

    companion object {
        private val TAG = "CustomModeSetting"
        fun getFragmentTag() = TAG
    }

    interface ActionListener {
        fun onApplied()
        fun onFailed()
        fun onCancel()
    }

    /**
     * Suspends until ImageLoadTarget resumes with the drawable, or with null on failure;
     * Glide.with(this) ties the request to this fragment's lifecycle.
     */
    private suspend fun loadImage(imgUrl: String?): Drawable? = suspendCoroutine { continuation ->
        Glide.with(this).asDrawable().load(imgUrl).into(ImageLoadTarget(continuation))
    }

    private fun updateGridColumns() {
        // The count comes from a dimension resource, so resource qualifiers can give each
        // configuration its own column count.
        val columnCount = ResourceUtils.getIntDimen(resources, R.dimen.custom_mode_setting_grid_column_count).toInt()
        binding.modeList.layoutManager = GridLayoutManager(context, columnCount)
    }

    /**
     * The reattached view runs createContentView again, which calls updateGridColumns on the new
     * binding as well.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        updateGridColumns()

        // detach/attach로 프래그먼트의 뷰를 다시 생성.
        parentFragmentManager.beginTransaction()
            .detach(this)
            .attach(this)
            .commit()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val inflate = DataBindingUtil.inflate<CustomModeSettingFragmentBinding>(
            inflater, R.layout.custom_mode_setting_fragment, container, false)
        inflate.viewModel = viewModel;
        inflate.lifecycleOwner = this
        // Each tapped item's modeKey goes straight to viewModel.selectMode.
        listAdapter = CustomModeSettingAdapter({ modeKey -> viewModel.selectMode(modeKey) }, viewLifecycleOwner)
        inflate.modeList.adapter = listAdapter
        inflate.guideLayout.firstButton.setOnClickListener(this::onFirstButtonClick)
        inflate.guideLayout.secondButton.setOnClickListener(this::onSecondButtonClick)
        // Must be set before the observers below, because their callbacks dereference the lateinit
        // binding.
        binding = inflate;

        // viewModel 연결 이후에 동작
        viewModel.guideVisible.observe(viewLifecycleOwner, this::onGuideVisibleChanged)
        viewModel.loading.observe(viewLifecycleOwner, this::onLoadingChanged)
        viewModel.modeList.observe(viewLifecycleOwner, this::onModeListChanged)
        viewModel.dialogEvents.observe(viewLifecycleOwner, this::onDialogEvent)

        updateGridColumns()
        return binding.root;
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before super.onCreateView, so the loader is in place before the content view
        // exists; each detach/attach repeats this call.
        viewModel.initView(this::loadImage)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun removeSelf() {
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    /**
     * Both guide buttons only hide the guide.
     */
    private fun onFirstButtonClick(view: View) {
        viewModel.onClickHideGuide()
    }

    private fun onSecondButtonClick(view: View) {
        viewModel.onClickHideGuide()
    }

    private fun onGuideVisibleChanged(visible: Boolean) {
        AppUtils.setViewVisible(binding.guideLayout.root, visible)
    }

    private fun onLoadingChanged(visible: Boolean) {
        AppUtils.setViewVisible(binding.loadingLayout.root, visible)
    }

    private fun onModeListChanged(modeList: List<ModeItem>) {
        // Reading an unassigned lateinit would throw, so the list is skipped until the adapter
        // exists.
        if (::listAdapter.isInitialized) {
            listAdapter.submitList(modeList)
        }
    }

    private fun onDialogEvent(consumable: Event<DialogEvent>) {
        // The event is acted on only when getContentIfNotHandled returns content; DialogEvent
        // values other than these three do nothing.
        consumable.getContentIfNotHandled()?.let {
            if (it == DialogEvent.GuestLimit) showNotice(getString(R.string.guest_limit_notice_message))
            else if (it == DialogEvent.CurrentMode) listener?.onFailed()
            else if (it == DialogEvent.Back) listener?.onCancel()
        }
    }

    private fun showNotice(message: String) {
        // The notice appears at the top of the screen.
        noticeMsg.show(Gravity.TOP, message)
    }
}
