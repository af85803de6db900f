/*
 * Shows the meeting settings screen, keeping four toggles, the user's name, email and avatar in
 * step with LiveData from SettingFragmentViewModel. Each toggle observer sets the toggle's state
 * and registers a callback that writes user changes back to the view model. The host sets
 * isEnabled and isRestricted, and refreshViews turns them into section visibility and header type
 * when the view is created and whenever the fragment is shown again. Clicks on the profile,
 * speaker and mic areas go to listener. The background row opens a child
 * BackgroundSettingFragment. binding and viewCache live only between onCreateView and
 * onDestroyView.
 */
package com.raltetix.remotemeeting.application.ui.menu.submenu

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import com.raltetix.remotemeeting.application.ui.background.view.BackgroundSettingFragment
import com.raltetix.remotemeeting.application.ui.views.AnimationToggleView
import com.raltetix.remotemeeting.application.ui.views.HeaderView
import dagger.hilt.android.AndroidEntryPoint
import org.webrtc.WebRTCUtils
import unnamed.DeviceEventListener
import unnamed.SettingBinding
import unnamed.FileUtils
import unnamed.isPortrait
import unnamed.setVisible

/**
 * 회의 설정 화면
 */
@AndroidEntryPoint
class SettingFragment : Hilt_SettingFragment() {

    /**
     * Implemented by the host. When listener is null, these clicks do nothing.
     */
    interface SettingActions {
        fun onMicClicked()
        fun onSpeakerClicked()
        fun onHeaderBackClicked()
        fun onProfileClicked()
    }
    /**
     * Set in onCreateView and cleared in onDestroyView. Every use goes through ?., so calls made
     * while no view exists do nothing.
     */
    private var binding: SettingBinding? = null
    private val viewModel: SettingFragmentViewModel by viewModels()

    /**
     * Pixel size given to Glide's override for both width and height of the avatar.
     */
    private val profileImageSize = 600

    var listener: SettingActions? = null
    /**
     * Read only once in onViewCreated, so it must be assigned before the view is created. Later
     * reassignment does not reach bottomMenuView.
     */
    var homeChangeListener: DeviceEventListener? = null

    /**
     * These are dp values converted in updateGuidelines. Portrait uses 16 at top and bottom;
     * landscape uses 36 at top and 33 at bottom.
     */
    private val marginSmall = 16
    private val marginLarge = 36
    private val marginMedium = 33

    /**
     * A fragment shown again after hide() does not rerun onViewCreated. Refreshing here applies
     * any isEnabled or isRestricted changes made while it was hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshViews()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.setting
    }

    override fun handlesBackPress(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.headerView?.headerViewCallback = (object : HeaderView.HeaderViewCallback {
            override fun onBackClick() {
               listener?.onHeaderBackClicked()
            }

            override fun onRightTextClick() {
            }

            override fun onRightImageClick() {
            }
        })

        // Passes the current homeChangeListener to the bottom menu once, at view creation.
        binding?.bottomMenuView?.homeActivityChangeFragmentListener = homeChangeListener

        viewModel.settingEnabled.observe(viewLifecycleOwner) {
            binding?.soundToggleView?.setToggleStatus(it)
            binding?.soundToggleView?.setToggleCallback {
                viewModel.updateSettingEnabled(it)
            }
        }

        // The settings' switches (use_noise_canceler, use_camera, use_mic) each store the setting they show.
        viewModel.conferenceRecording.observe(viewLifecycleOwner) {
            // Toggle mapping: firstToggleView holds the locked state, secondToggleView the shared
            // state, thirdToggleView the recording state.
            binding?.thirdToggleView?.setToggleStatus(it)
            binding?.thirdToggleView?.setToggleCallback {
                viewModel.updateConferenceRecording(it)
            }
        }

        viewModel.conferenceLocked.observe(viewLifecycleOwner) {
            binding?.firstToggleView?.setToggleStatus(it)
            binding?.firstToggleView?.setToggleCallback {
                viewModel.updateConferenceLocked(it)
            }
        }

        viewModel.conferenceShared.observe(viewLifecycleOwner) {
            binding?.secondToggleView?.setToggleStatus(it)
            binding?.secondToggleView?.setToggleCallback {
                viewModel.updateConferenceShared(it)
            }
        }

        viewModel.userName.observe(viewLifecycleOwner) {
            binding?.itemFiveText?.text = it
        }

        viewModel.userEmail.observe(viewLifecycleOwner) {
            binding?.footerText?.text = it
        }

        // profileSquare is read only when an avatar URL arrives. A later change to profileSquare
        // alone does not reload the image.
        viewModel.userAvatar.observe(viewLifecycleOwner) {
            loadProfileImage(it)
        }

        (findCachedView(R.id.h264CodecTextView) as NotoSansTextView?).setVisible(WebRTCUtils.isSupportH264HWCodec())
        (findCachedView(R.id.h264CodecToggleView) as AnimationToggleView?).setVisible(WebRTCUtils.isSupportH264HWCodec())

        // Runs last, so flags set before view creation are applied once every observer is in
        // place.
        refreshViews()
    }

    /**
     * Setting these does not update the UI by itself. They take effect on the next refreshViews,
     * at view creation or when shown, or reach the view model through onResume.
     */
    var isEnabled: Boolean = false
    var isRestricted: Boolean = false

    /**
     * View 재정렬
     */
    private fun refreshViews() {
        // With isEnabled and isRestricted both true, the content, subtitle, arrow and divider
        // show, the bottom menu hides, and the header uses textType. With isEnabled false, all of
        // them hide.
        binding?.contentGroup.setVisible(isEnabled)
        binding?.bottomMenuView.setVisible(isEnabled && !isRestricted)
        binding?.subtitleText.setVisible(isEnabled)
        binding?.arrowImageView.setVisible(isEnabled)
        binding?.dividerBottomView.setVisible(isEnabled)
        binding?.headerView?.setHeaderType(if (isEnabled && !isRestricted) HeaderView.HeaderType.buttonType else HeaderView.HeaderType.textType)
        updateGuidelines(FileUtils.isContextPortrait(requireContext()))
        // setOnClickListener replaces the previous listener, so running refreshViews repeatedly
        // does not stack handlers.
        binding?.backgroundView?.setOnClickListener {
            listener?.onProfileClicked()
        }
        binding?.separatorTwoView?.setOnClickListener {
            listener?.onSpeakerClicked()
        }
        binding?.itemOneView?.setOnClickListener {
            listener?.onMicClicked()
        }
        binding?.dividerBottomView?.setOnClickListener {
            showBackgroundSetting()
        }
        viewModel.initLayout(isEnabled)
    }

    private fun showBackgroundSetting() {
        // An existing instance under this tag has its select popup dismissed first, so the popup
        // does not outlive the fragment being replaced.
        val tag = BackgroundSettingFragment.fragmentTag
        (childFragmentManager.findFragmentByTag(tag) as BackgroundSettingFragment?)
                ?.dismissSelectPopup()

        val settingFragment = BackgroundSettingFragment()
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                    R.anim.slide_in_right, R.anim.slide_out_right
            )
            // replace removes whatever the container holds, so repeated clicks leave one instance.
            replace(R.id.conference_background_setting_fragment, settingFragment, tag)
            commit()
        }
    }

    private fun loadProfileImage(url: String) {
        val imageView = binding?.itemFourIcon
        // A null profileSquare counts as not square and gets circleCrop. Load failures show
        // meeting_block_profile in either branch.
        if (viewModel.profileSquare.value == true) {
            imageView?.let {
                Glide.with(this).load(url)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .override(profileImageSize)
                        .error(R.drawable.meeting_block_profile)
                        .centerCrop()
                        .into(it)
            }
        } else {
            imageView?.let {
                Glide.with(this).load(url)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .override(profileImageSize)
                        .error(R.drawable.meeting_block_profile)
                        .circleCrop()
                        .into(it)
            }
        }
    }

    /**
     * 화면 방향에 따른 constraint guide line 변경
     */
    private fun updateGuidelines(isPortrait: Boolean) {
        if (isPortrait) {
            binding?.topGuideline?.setGuidelineBegin(FileUtils.dpToPx(requireContext(), marginSmall.toFloat()))
            binding?.bottomGuideline?.setGuidelineEnd(FileUtils.dpToPx(requireContext(), marginSmall.toFloat()))
        } else {
            binding?.topGuideline?.setGuidelineBegin(FileUtils.dpToPx(requireContext(), marginLarge.toFloat()))
            binding?.bottomGuideline?.setGuidelineEnd(FileUtils.dpToPx(requireContext(), marginMedium.toFloat()))
        }
    }

    /**
     * Uses the orientation from newConfig, because the context may not reflect the change yet.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateGuidelines(newConfig.orientation.isPortrait())
    }

    override fun onViewInflated(view: View?) {
        /* Do nothing. */
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is assigned here, before onViewCreated reads it.
        binding = DataBindingUtil.inflate(inflater, R.layout.setting, container, false)
        return binding!!.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views and the binding so the destroyed view hierarchy is no longer
        // referenced.
        clearViewCache()
        binding = null
    }

    val viewCache: MutableMap<Int, View> = mutableMapOf()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Looks the view up in the hierarchy on first request and caches it. A miss, including before
     * the view exists, is not cached and is retried on the next call.
     */
    fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = this.view?.findViewById<View>(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    /**
     * Called from onResume, so the view model gets the current isEnabled on every resume.
     */
    fun refreshViewModel() {
        viewModel.initLayout(isEnabled)
    }

}
