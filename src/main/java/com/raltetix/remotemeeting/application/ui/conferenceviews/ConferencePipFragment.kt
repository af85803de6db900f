/*
 * Hosts the picture-in-picture strip of a conference screen. It builds WebRTC renderers, attaches
 * them to the two layout views in its binding and registers them with a host callback. It then
 * keeps those views in step with state pushed through a view model shared with the parent
 * fragment. Each flow writes one boolean field and then recomputes visibility through
 * updateVisibilities. UpdatePipList switches pipView between the normal layout, used for the
 * active-speaker layout, and the full layout, used for every other mode. The host is resolved in
 * onAttach, before onCreate reads its EGL context to build renderers, and most state changes are
 * reported back to it through updatePipEnabled, setSelfPipVisible and setFullScreenState.
 */
package com.raltetix.remotemeeting.application.ui.conferenceviews

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LayoutDescriptionData
import com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.PipManagerOrigin
import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase
import com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu.ConferenceQuickMenuViewModel
import org.webrtc.EglBase
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer
import unnamed.Attendee
import unnamed.AttendeeUpdateType
import unnamed.CameraDeviceState
import unnamed.ConferenceUiAction
import unnamed.DeviceStatus
import unnamed.ConferenceLayoutMode
import unnamed.FullScreenClickCallback
import unnamed.PipFragmentBinding
import unnamed.PipLayoutView
import unnamed.PipListener
import unnamed.RendererType
import unnamed.isVisible
import unnamed.runWhenAttached
import unnamed.setVisible

/**
 * Serves as its own PipListener and NormalPipView.ClickCallback, so clicks and pip events from the
 * layouts are forwarded to the host callback.
 */
class ConferencePipFragment : FragmentBase(), PipListener, NormalPipView.ClickCallback {
    /**
     * Inflated in onCreate and reused by onCreateView; every access goes through ?., so calls made
     * before inflation do nothing.
     */
    private var binding: PipFragmentBinding? = null
    /**
     * Resolved in onAttach and cleared in onDetach; every host call is null-safe, so while it is
     * null all notifications are dropped.
     */
    var callback: ConferencePipFragmentCallback? = null
    /**
     * Whichever layout updateLayout last selected; it is null until the first UpdatePipList, so
     * earlier item updates and pip toggles leave no view changed.
     */
    private var pipView: PipLayoutView? = null

    /**
     * Written only at the end of updateLayout, so while that method runs it still holds the
     * previous mode.
     */
    private var conferenceLayoutMode: ConferenceLayoutMode = ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT
    /**
     * Owned by the parent fragment, so this fragment shares one instance with the parent;
     * requireParentFragment throws if the fragment is not nested.
     */
    private val pipViewModel by viewModels<PipManagerOrigin>(
        ownerProducer = {
            requireParentFragment()
        }
    )

    /**
     * Shares the parent's quick menu state, whose true value hides the pip views.
     */
    private val quickMenuViewModel by viewModels<ConferenceQuickMenuViewModel>(
        ownerProducer = {
            requireParentFragment()
        }
    )

    /**
     * The renderers are created once in createRenderers and released in onDestroy, and the
     * single-view ones also in onDetach.
     */
    private var selfPipRenderer: SurfaceViewRenderer? = null
    private var otherPipRenderer: SurfaceViewRenderer? = null
    private var pipRenderer: SurfaceViewRenderer? = null
    private var fullPipRenderer: SurfaceViewRenderer? = null
    private var divideModeSelfRenderer: SurfaceViewRenderer? = null
    private var dualSelfRenderer: SurfaceViewRenderer? = null
    private var dualOtherRenderer: SurfaceViewRenderer? = null
    /**
     * Loaded in createRenderers and started on the blink view whenever the blink is shown.
     */
    private var blinkAnimation: Animation? = null

    /**
     * documentSharing and screenSharing together make up isSharing, which drives full-screen
     * state.
     */
    private var documentSharing = false
    /**
     * False while the quick menu is open; updateVisibilities then leaves the button, normal layout
     * and full-screen toggle untouched.
     */
    private var layoutVisible = true
    private var screenSharing = false
    private var overlayVisible = false
    private var fullScreen = false
    /**
     * User toggle for the normal pip; updateLayout forces it back to true whenever a
     * non-active-speaker layout arrives.
     */
    private var pipVisible = true
    private var pipEnabled = true
    /**
     * Outside CUSTOM_LAYOUT an admin pin counts like sharing for isPipEligible and for entering
     * full screen.
     */
    private var adminPinned = false
    private var activeSpeakerPinned = false
    /**
     * ORed with its previous value, so once it becomes true it stays true.
     */
    private var hasMultipleUsers = false
    private var userCount = 0
    /**
     * The pip button shows for at least one user; an empty list sets userCount to 0 and hides it.
     */
    private val minVisibleCount = 1

    override fun getLayoutId(): Int {
        return R.layout.pip_fragment_layout
    }

    override fun onViewInflated(rootView: View?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Renderers and listeners are set up on every creation, including recreation from saved
        // state.

        // The views get their renderers and listeners here, so they are inflated now (and shown by onCreateView).
        binding = PipFragmentBinding.inflate(layoutInflater)
        // Must follow inflation, because each renderer is attached to a layout inside the binding
        // as it is created.
        createRenderers()

        // Normal-layout attendee clicks reach the host as an index, the same path
        // onAttendeeClicked uses.
        binding?.normalPipLayout?.setCallback(object : NormalPipView.ClickCallback {
            override fun onAttendeeClicked(index: Int) {
                callback?.onAttendeeClick(index)
            }
        })
        binding?.conferencePipButton?.setOnClickListener(this::onPipToggleClick)
        binding?.fullPipChangeScreen?.setOnClickListener(this::onFullScreenClick)
        binding?.fullPipLayout?.onClickFullScreen = (object : FullScreenClickCallback {
            override fun onClick() {
                callback?.onFullScreenClicked()
            }
        })
        // The touch handler returns false, so touches on the root pass through to views beneath.
        binding?.root?.setOnTouchListener(this::onTouchEvent)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Looks for the host first in the parent fragment and then in the activity; a missing
        // parent or failed cast is printed and yields null instead of crashing.
        callback = runCatching { requireParentFragment() as ConferencePipFragmentCallback }
            .onFailure { it.printStackTrace() }
            .getOrNull() ?: runCatching {
            activity as ConferencePipFragmentCallback
        }
            .onFailure { it.printStackTrace() }
            .getOrNull()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses the binding built in onCreate and inflates against the container only if none
        // exists.
        binding = binding ?: PipFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // launchWhenStarted pauses collection while the view is below STARTED and cancels it with
        // the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            pipViewModel.actionEvents.collect {
                when (it) {
                    is ConferenceUiAction.ChangeLayoutMode -> updateLayoutMode(
                        it.screenMode,
                        it.endpointID,
                        it.isNotification
                    )
                    is ConferenceUiAction.UpdatePipItemState -> updateDeviceState(
                        it.index,
                        it.pipState,
                        it.value,
                        it.isFocusView
                    )
                    is ConferenceUiAction.UpdatePipList -> updateLayout(
                        it.conferenceLayoutMode,
                        it.layoutDescriptionData,
                        it.isEmptyList,
                        it.isLayoutChanged
                    )
                    else -> {
                        //ignore.
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            pipViewModel.documentSharingFlow.collect {
                updateDocumentSharing(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            pipViewModel.screenSharingFlow.collect {
                updateScreenSharing(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            pipViewModel.adminPinnedFlow.collect {
                setAdminPinned(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            pipViewModel.fullScreenFlow.collect {
                updateFullScreenPip(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            pipViewModel.mirrorFlow.collect {
                updateMirror(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            pipViewModel.overlayVisibleFlow.collect {
                updateOverlayVisible(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            pipViewModel.supportPipMaskFlow.collect {
                updateSupportPipMask(it)
            }
        }

        //퀵메뉴 상태가 true 이면 PIP 뷰를 숨긴다.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // An open quick menu (true) hides the layout, and closing it shows the layout again.
            quickMenuViewModel.stateFlow.collect {
                setLayoutVisible(!it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            pipViewModel.loadingFlow.collect {
                // The loading overlay follows the view model's loading flag directly.
                binding?.conferenceLoading?.root.setVisible(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-sends host state derived from the current fields each time the fragment resumes,
        // undoing resetCallbacks.
        runWhenAttached({
            restoreCallbacks()
        })
    }

    override fun onPause() {
        super.onPause()
        // While paused the host is told pip is disabled and the self pip hidden.
        runWhenAttached({
            resetCallbacks()
        })
    }

    private fun resetCallbacks() {
        callback?.updatePipEnabled(false)
        callback?.setSelfPipVisible(false)

        // The blink is hidden only in the active-speaker layout, the same mode in which
        // restoreCallbacks shows it again.
        if (conferenceLayoutMode == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT) {
            callback?.setBlinkVisible(false)
        }
    }

    /**
     * In active speaker, pip follows pipVisible and the self pip follows screen sharing; in other
     * modes pip is disabled while full screen is active. For example, CUSTOM_LAYOUT with screen
     * sharing and fullScreen true gives updatePipEnabled(false) and setSelfPipVisible(true).
     */
    private fun restoreCallbacks() {
        if (conferenceLayoutMode == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT) {
            callback?.updatePipEnabled(pipVisible)
            callback?.setBlinkVisible(true)
            callback?.setSelfPipVisible(screenSharing)
        } else {
            callback?.updatePipEnabled(pipVisible and !isFullScreenActive())
            callback?.setSelfPipVisible(screenSharing and fullScreen)
        }
    }

    /**
     * True only when sharing and full screen coincide; full screen entered through an admin pin
     * does not count here.
     */
    private fun isFullScreenActive(): Boolean {
        return (screenSharing or documentSharing) and fullScreen
    }

    /**
     * Releases all seven renderers.
     */
    override fun onDestroy() {
        super.onDestroy()

        selfPipRenderer?.release()
        otherPipRenderer?.release()
        pipRenderer?.release()
        fullPipRenderer?.release()
        divideModeSelfRenderer?.release()

        dualSelfRenderer?.release()
        dualOtherRenderer?.release()
    }

    /**
     * Drops the host reference and releases the five single-view renderers; the two dual renderers
     * are released in onDestroy.
     */
    override fun onDetach() {
        super.onDetach()

        callback = null

        selfPipRenderer?.release()
        otherPipRenderer?.release()
        pipRenderer?.release()
        fullPipRenderer?.release()
        divideModeSelfRenderer?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Driven by the full-screen toggle button; document sharing takes precedence over screen
     * sharing, and dual mode stays hidden while an admin pin is set.
     */
    private fun applyFullScreen(value: Boolean) {
        if (documentSharing) {
            callback?.setDualModeVisible(value and !adminPinned)
        } else if (screenSharing) {
            callback?.setFullScreenVisible(value)
        }

        // fullScreen must be updated before refreshVisibility and the host calls below, since both
        // read the new value.
        changeFullScreenState(value)

        refreshVisibility()
        callback?.updatePipEnabled(!fullScreen)
        callback?.setSelfPipVisible(screenSharing and fullScreen)
        callback?.setFullScreenState(fullScreen)
    }

    /**
     * The only writer of fullScreen, and it always informs the host, so the field and the host
     * never disagree.
     */
    private fun changeFullScreenState(value: Boolean) {
        fullScreen = value
        callback?.setFullScreenState(value)
    }

    private fun updateLayout(
        mk: ConferenceLayoutMode,
        data: LayoutDescriptionData,
        isEmptyList: Boolean,
        isLayoutChanged: Boolean
    ) {
        // Updates that arrive after removal has started are ignored.
        if (isRemoving) return

        // An empty list counts as zero users whatever the description says.
        userCount = if (isEmptyList) 0 else data.getTotalUserCount

        if (isActiveSpeakerLayout(mk)) {
            pipView = binding?.normalPipLayout
            callback?.setFullScreenVisible(true)
            hasMultipleUsers = (userCount > 1) or hasMultipleUsers

            // Leaving the full layout hides its guide if it is still shown.
            if (binding?.fullPipGuideView.isVisible()) {
                binding?.fullPipGuideView?.setGuideVisible(false)
            }

            // When the layout description changes during sharing, the normal pip is shown only if
            // the previous mode was not full screen, because changeFullScreenState(false) runs
            // after this check.
            if (data.isChangeLayoutDescription && (documentSharing or screenSharing)) {
                setPipVisible(!fullScreen)
            }

            // The active-speaker layout is never full screen, so the host is told so on every
            // update.
            changeFullScreenState(false)
            callback?.updatePipEnabled(pipVisible)
            callback?.setSelfPipVisible(screenSharing)
        } else {
            // Non-active-speaker modes always start with the pip shown.
            pipVisible = true

            // Full-screen state is recomputed only when coming from the normal layout: it turns on
            // while sharing, or with an admin pin outside CUSTOM_LAYOUT. For example, switching
            // from active speaker to CUSTOM_LAYOUT while screen sharing sets fullScreen true, and
            // pip is then disabled.
            if (pipView == binding?.normalPipLayout) {
                changeFullScreenState(isSharing() or (adminPinned and (mk != ConferenceLayoutMode.CUSTOM_LAYOUT)))
            }

            callback?.updatePipEnabled(pipVisible and !isFullScreenActive())
            callback?.setFullScreenVisible((screenSharing or (adminPinned and (mk != ConferenceLayoutMode.CUSTOM_LAYOUT))) and fullScreen)
            callback?.setSelfPipVisible(screenSharing and fullScreen)

            // Assigned after the host calls, so the comparison above still sees the previous
            // layout.
            pipView = binding?.fullPipLayout
        }

        // A description that only changes pins keeps the current list instead of rebuilding it.
        if (!data.isPinChangeLayoutDescription) {
            pipView?.updateList(
                selectAttendees(isEmptyList, data),
                mk,
                data.pinAttendeeList.filterNotNull(),
                data,
                isLayoutChanged
            )
        }

        conferenceLayoutMode = mk
        // Leaving the active-speaker layout clears the active-speaker pin.
        activeSpeakerPinned = activeSpeakerPinned and isActiveSpeakerMode(mk)

        updateVisibilities()
        updateBlinkVisibility()

        // Reports the chosen layout's height, or 0 when there is no layout.
        callback?.setPipHeight(pipView?.pipHeight ?: 0)
    }

    /**
     * With exactly one user and a non-empty list, the dual attendee list is used; an empty list
     * gives no attendees; otherwise non-null other attendees are used.
     */
    private fun selectAttendees(
        isEmptyViewList: Boolean,
        data: LayoutDescriptionData
    ): List<Attendee> {
        return if (isEmptyViewList.not() and (data.getTotalUserCount == 1)) {
            data.getDualAttendee
        } else if (isEmptyViewList) {
            emptyList()
        } else {
            data.otherAttendeeList.filterNotNull()
        }
    }

    /**
     * The full layout's visibility ignores layoutVisible, while the button, normal layout and
     * full-screen toggle change only when the layout is visible.
     */
    private fun updateVisibilities() {
        binding?.fullPipLayout?.setViewVisible(
            isActiveSpeakerLayout(conferenceLayoutMode).not() && isPipRequired && !overlayVisible
        )

        if (layoutVisible) {
            binding?.conferencePipButtonLayout.setVisible(
                isActiveSpeakerMode(
                    conferenceLayoutMode
                ) && (userCount >= minVisibleCount) && !overlayVisible
            )

            binding?.normalPipLayout?.setViewVisible(
                isActiveSpeakerMode(
                    conferenceLayoutMode
                ) && pipVisible && !overlayVisible
            )

            //overlayVisible = true 일때 풀스크린 전환 버튼은 비활성화한다
            val visibleFileBtn = !((pipEnabled && !isSharing() &&
                    (!adminPinned || (conferenceLayoutMode == ConferenceLayoutMode.CUSTOM_LAYOUT))) ||
                    isActiveSpeakerMode(conferenceLayoutMode) || overlayVisible)
            // The negation reduces to isPipEligible: the toggle shows only outside active speaker
            // with no overlay, while pip is disabled, content is shared or an admin pin is set
            // outside CUSTOM_LAYOUT. For example, CUSTOM_LAYOUT with screen sharing shows it.
            binding?.fullPipChangeScreen.setVisible(visibleFileBtn)
        }

        updatePipButton()
    }

    /**
     * Mirrors updateVisibilities without the overlay checks; setLayoutVisible calls
     * refreshVisibility right after, which reapplies the overlay rule.
     */
    private fun showPipViews() {
        binding?.normalPipLayout?.setViewVisible(
            isActiveSpeakerMode(conferenceLayoutMode) && pipVisible
        )
        binding?.conferencePipButtonLayout?.setVisible(
            isActiveSpeakerMode(conferenceLayoutMode) && (userCount >= minVisibleCount)
        )
        binding?.fullPipChangeScreen?.setVisible(
            !((pipEnabled && !isSharing() &&
                    (!adminPinned || (conferenceLayoutMode == ConferenceLayoutMode.CUSTOM_LAYOUT))) ||
                    isActiveSpeakerMode(conferenceLayoutMode))
        )
    }

    private fun hidePipViews() {
        binding?.normalPipLayout?.setViewVisible(false)
        binding?.conferencePipButtonLayout?.setVisible(false)
        binding?.fullPipChangeScreen?.setVisible(false)
    }

    /**
     * True when sharing, pip is disabled, or an admin pin applies outside CUSTOM_LAYOUT.
     */
    private fun isPipEligible(): Boolean {
        return isSharing() || pipEnabled.not() ||
                (adminPinned && (conferenceLayoutMode != ConferenceLayoutMode.CUSTOM_LAYOUT))
    }

    private fun isSharing(): Boolean {
        return documentSharing or screenSharing
    }

    /**
     * Reduces to "not eligible or not full screen"; for example, sharing in full screen gives
     * false, which hides the full layout.
     */
    private val isPipRequired: Boolean
        get() = (isPipEligible().not() or (fullScreen.not() and isPipEligible()))

    /**
     * Shows the off drawable while pip is visible and the on drawable while it is hidden.
     */
    private fun updatePipButton() {
        binding?.conferencePipButton?.setImageResource(
            if (pipVisible) R.drawable.pip_off_button_bg
            else R.drawable.pip_on_button_bg
        )
    }

    /**
     * 레이아웃 타입에 따른 화면 업데이트
     */
    private fun updateLayoutMode(
        screenMode: ConferenceLayoutMode,
        endpointID: String?,
        isNotification: Boolean
    ) {
        // Only forwards the request to the host; this fragment's own mode changes when the
        // following UpdatePipList arrives.
        callback?.onLayoutChanged(screenMode, endpointID, isNotification)
    }

    /**
     * 사용자 정보 업데이트
     */
    private fun updateDeviceState(
        index: Int,
        state: AttendeeUpdateType,
        value: Any?,
        isFocusView: Boolean,
    ) {
        // Negative indexes pass only for MainSpeaker and SelfIndex in CUSTOM_LAYOUT; any other
        // negative index drops the update.
        if (!isIndexValid(index, state)) return

        // The full layout accepts only renderable update types.
        if (pipView is FullScreenPipView) {
            if (!state.isRenderable) {
                return
            }
        }

        // In CUSTOM_LAYOUT without an overlay, MainSpeaker and SelfIndex act on the layout
        // directly and skip the item lookup, which is why negative indexes are allowed for them.
        if ((conferenceLayoutMode == ConferenceLayoutMode.CUSTOM_LAYOUT) &&
            (state == AttendeeUpdateType.MainSpeaker)
        ) {
            if (overlayVisible.not()) {
                pipView?.setItemVisible(index, isFocusView)
                return
            }
        }

        if ((conferenceLayoutMode == ConferenceLayoutMode.CUSTOM_LAYOUT) &&
            (state == AttendeeUpdateType.SelfIndex)
        ) {
            if (overlayVisible.not()) {
                pipView?.setItemPinned(index, isFocusView)
                return
            }
        }

        // A missing item skips the per-type handling, but the pin bookkeeping below still runs.
        val item = pipView?.findItem(index, isFocusView)
        if (item != null) {
            when (state) {
                AttendeeUpdateType.PipMainSpeaker,
                AttendeeUpdateType.NetworkState -> {
                    //no-op
                }
                // Each branch casts value to the type its state implies; a value of another type
                // throws ClassCastException.
                AttendeeUpdateType.Mic -> item.setMuteStatus(value as DeviceStatus)
                AttendeeUpdateType.Camera -> {
                    val deviceState = value as CameraDeviceState
                    item.setNoVideo(deviceState.status, deviceState.isPinned)
                }
                AttendeeUpdateType.DisplayName -> item.setDisplayName(value as String)
                AttendeeUpdateType.MainSpeaker -> {
                    pipView?.setItemVisible(index, isFocusView)
                }
                AttendeeUpdateType.PinSet -> item.setPinned(value as Boolean, false)
                AttendeeUpdateType.AdminPinSet -> {
                    item.setPinned(value as Boolean, true)
                    // Clearing an admin pin on the focus view leaves that item with a regular pin.
                    if (!value && isFocusView) {
                        item.setPinned(true, false)
                    }
                }
                AttendeeUpdateType.DocumentShare -> item.setSharedDocStatus(value as Boolean)
                AttendeeUpdateType.ScreenShare -> item.setSharedPcStatus(value as Boolean)
                AttendeeUpdateType.SelfIndex -> {
                    pipView?.setItemPinned(index, isFocusView)
                }
                // OthersIndex removes the item from the layout instead of changing it.
                AttendeeUpdateType.OthersIndex -> pipView?.removeItem(index)
                AttendeeUpdateType.Whisper -> item.setWhisper(value as Boolean)
                AttendeeUpdateType.EmojiReaction -> item.setActionEmoji(value as Int)
                AttendeeUpdateType.ProfileImageChange -> item.setProfileImageURL(value as Attendee)
                AttendeeUpdateType.ScreenShareBlink -> item.setScreenShareBlinkAnimationEnable(value as Boolean)
                AttendeeUpdateType.DocumentShareBlink -> item.setDocumentBlinkAnimationEnable(value as Boolean)
                AttendeeUpdateType.VoiceAdmin -> item.setVoiceAdmin(value as Boolean)
                AttendeeUpdateType.VoiceRequest -> item.setVoiceRequest(value as Boolean)
            }
        }

        // In the active-speaker layout any pin change updates activeSpeakerPinned and recomputes
        // blink and visibility; value must be a Boolean here.
        if (((state == AttendeeUpdateType.PinSet) ||
                    (state == AttendeeUpdateType.AdminPinSet)) &&
            (conferenceLayoutMode == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT)
        ) {
            activeSpeakerPinned = value as Boolean
            updateBlinkVisibility()
            updateVisibilities()
        }
    }

    /**
     * Returns false for every call.
     */
    override fun isOverlayAllowed() = false

    private fun updateDocumentSharing(isDocumentSharing: Boolean) {
        this.documentSharing = isDocumentSharing
        // Full screen follows sharing: starting a document share in CUSTOM_LAYOUT sets fullScreen
        // true, so pip is disabled just below.
        changeFullScreenState(isSharing())

        if (conferenceLayoutMode != ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT) {
            callback?.updatePipEnabled(!fullScreen)
        }

        refreshVisibility()

        if (isSharing().not()) {
            callback?.setFullScreenState(false)
        }

        // In the active-speaker layout with pip enabled, a starting document share hides the
        // normal pip.
        if ((conferenceLayoutMode == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT)
            and pipEnabled and isDocumentSharing
        ) {
            setPipVisible(false)
        }
    }

    /**
     * Invoked through PipListener; only visibility is recomputed, nothing is sent to the host.
     */
    override fun setPipEnabled(isPipEnabled: Boolean) {
        pipEnabled = isPipEnabled
        refreshVisibility()
    }

    /**
     * Called from the quick menu flow with the inverse of its state.
     */
    private fun setLayoutVisible(isVisible: Boolean) {
        layoutVisible = isVisible

        if (isVisible) {
            showPipViews()
        } else {
            hidePipViews()
        }
        refreshVisibility()

        // Unlike setPipVisible, a zero height is not reported, so the host keeps its last height
        // while views are hidden.
        val pipHeight = pipView?.pipHeight ?: 0
        if (pipHeight > 0) {
            callback?.setPipHeight(pipHeight)
        }
    }

    /**
     * Keeps the field, view, button icon, blink and host in step; the height is re-sent because
     * hiding the pip can change it.
     */
    private fun setPipVisible(isPipVisible: Boolean) {
        pipVisible = isPipVisible
        pipView?.setViewVisible(isPipVisible)
        updatePipButton()
        updateBlinkVisibility()
        callback?.updatePipEnabled(isPipVisible)
        callback?.setPipHeight(pipView?.pipHeight ?: 0)
    }

    private fun isActiveSpeakerLayout(screenMode: ConferenceLayoutMode): Boolean {
        return screenMode == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT
    }

    private fun isActiveSpeakerMode(conferenceLayoutMode: ConferenceLayoutMode): Boolean {
        return isActiveSpeakerLayout(conferenceLayoutMode)
    }

    /**
     * The blink shows only while the pip is hidden and the current layout is the normal one.
     */
    private fun updateBlinkVisibility() {
        setBlinkViewVisible(pipVisible.not() and (pipView is NormalPipView))
    }

    /**
     * The animation restarts on each visible call and is cleared when hidden.
     */
    private fun setBlinkViewVisible(visible: Boolean) {
        binding?.conferencePipBlinkView.setVisible(visible)

        if (binding?.conferencePipBlinkView != null) {
            if (visible) {
                binding?.conferencePipBlinkView?.startAnimation(blinkAnimation)
            } else {
                binding?.conferencePipBlinkView?.clearAnimation()
            }
        }
    }

    private fun updateScreenSharing(screenSharing: Boolean) {
        this.screenSharing = screenSharing
        // Full screen is recomputed from both sharing flags, so ending a screen share while a
        // document is still shared keeps full screen.
        changeFullScreenState(isSharing())

        if (conferenceLayoutMode != ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT) {
            callback?.updatePipEnabled(!fullScreen)
        }

        // With the full layout active, full-screen view, dual mode and self pip all follow screen
        // sharing.
        if (pipView is FullScreenPipView) {
            callback?.setFullScreenVisible(screenSharing)
            callback?.setDualModeVisible(screenSharing)
            callback?.setSelfPipVisible(screenSharing)
        } else {
            updateBlinkVisibility()
        }

        if ((conferenceLayoutMode == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT)
            and pipEnabled and screenSharing
        ) {
            setPipVisible(false)
        }

        refreshVisibility()

        // Full-screen state is reset only when nothing is shared and no admin pin outside
        // CUSTOM_LAYOUT holds it.
        if ((isSharing().not()) and ((adminPinned.not()) or (conferenceLayoutMode == ConferenceLayoutMode.CUSTOM_LAYOUT))) {
            callback?.setFullScreenState(false)
        }
    }

    private fun updateFullScreenPip(fullScreenPip: Boolean) {
        binding?.fullPipLayout?.updateFullScreen(fullScreenPip)
    }

    /**
     * For example, index -1 in CUSTOM_LAYOUT passes for MainSpeaker but fails for Mic; any index
     * of 0 or more passes.
     */
    private fun isIndexValid(
        index: Int,
        state: AttendeeUpdateType,
    ): Boolean {
        return (index >= 0) or ((conferenceLayoutMode == ConferenceLayoutMode.CUSTOM_LAYOUT) and
                ((state == AttendeeUpdateType.MainSpeaker) or (state == AttendeeUpdateType.SelfIndex)))
    }

    /**
     * Only the two self renderers follow the mirror setting.
     */
    private fun updateMirror(isMirror: Boolean) {
        selfPipRenderer?.setMirror(isMirror)
        divideModeSelfRenderer?.setMirror(isMirror)
    }

    /**
     * Showing the overlay tells the host to show the blink and self pip; hiding it sends nothing
     * back.
     */
    private fun updateOverlayVisible(isOverlay: Boolean) {
        overlayVisible = isOverlay
        updateVisibilities()
        if (isOverlay) {
            callback?.setBlinkVisible(true)
            callback?.setSelfPipVisible(true)
        }
    }

    /**
     * The mask setting goes to both layouts, so it holds whichever one is active.
     */
    private fun updateSupportPipMask(isSupportPipMask: Boolean) {
        binding?.fullPipLayout?.setSupportPipMask(isSupportPipMask)
        binding?.normalPipLayout?.setSupportPipMask(isSupportPipMask)
    }

    override fun handlesBackPress(): Boolean {
        return false
    }

    /**
     * Pinning outside active speaker forces full screen before the flag is stored; unpinning does
     * not leave full screen here.
     */
    private fun setAdminPinned(pinned: Boolean) {
        if (pinned and (conferenceLayoutMode != ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT)) {
            changeFullScreenState(true)
        }
        adminPinned = pinned

        refreshVisibility()
    }

    private fun refreshVisibility() {
        updateVisibilities()
    }

    override fun onAttendeeClicked(sendButtonIndex: Int) {
        callback?.onAttendeeClick(sendButtonIndex)
    }

    override fun onAttendeeVisibilityChanged(
        attendee: Attendee,
        isVisible: Boolean,
    ) {
        callback?.setAttendeeVisible(isVisible)
    }

    override fun onPipClicked() {
        callback?.onPipViewClicked()
    }

    /**
     * Does nothing for every call.
     */
    override fun onPipLayoutChanged() {
    }

    private fun onPipToggleClick(view: View) {
        setPipVisible(pipVisible.not())
    }

    /**
     * Toggles full screen from its current value through applyFullScreen.
     */
    private fun onFullScreenClick(view: View) {
        applyFullScreen(fullScreen.not())
    }

    private fun onTouchEvent(v: View?, event: MotionEvent?): Boolean {
        //최상위 pip layout 에서는 터치 처리가 불필요함.
        return false
    }

    /**
     * The EGL context comes from the host resolved in onAttach, so renderers built without a host
     * get a null context.
     */
    private fun createRenderers() {
        val context = callback?.getEglContext()

        // Self preview: mirrored, drawn as a media overlay on a dark grey background, attached to
        // the normal layout and registered as PipSelf.
        selfPipRenderer = SurfaceViewRenderer(requireContext()).also {
            initRenderer(it, context, true)
            it.setZOrderMediaOverlay(true)
            it.setRenderFitLandscapeMode()
            it.setBgColor(40, 40, 40)
            binding?.normalPipLayout?.setSelfPipRender(it)
            callback?.registerRenderer(RendererType.PipSelf, it)
        }

        otherPipRenderer = SurfaceViewRenderer(requireContext()).also {
            initRenderer(it, context, false)
            it.setZOrderMediaOverlay(true)
            it.setRenderFitLandscapeMode()
            it.setBgColor(40, 40, 40)
            binding?.normalPipLayout?.setOtherPipRender(it)
            callback?.registerRenderer(RendererType.PipOther, it)
        }

        // Main normal-layout renderer; its pip listener does nothing.
        pipRenderer = SurfaceViewRenderer(requireContext()).also {
            initRenderer(it, context, false)
            it.setZOrderMediaOverlay(true)
            binding?.normalPipLayout?.setPipRender(it)
            it.setRenderFitLandscapeMode()
            it.setPipView(true, ::noopPipListener)
            callback?.registerRenderer(RendererType.Pip, it)
        }

        // Mirrored and filled, and unlike most renderers it is not set as a media overlay.
        dualSelfRenderer = SurfaceViewRenderer(requireContext()).also {
            initRenderer(it, context, false)
            binding?.fullPipLayout?.setDualModeSelfRender(it)
            it.setMirror(true)
            it.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)

            callback?.registerRenderer(RendererType.DualSelf, it)
        }

        dualOtherRenderer = SurfaceViewRenderer(requireContext()).also {
            initRenderer(it, context, false)
            it.setZOrderMediaOverlay(true)
            it.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
            binding?.fullPipLayout?.setDualModeOtherRender(it)
            callback?.registerRenderer(RendererType.DualOther, it)
        }

        // Main renderer of the full layout, registered as DivideModeMain.
        fullPipRenderer = SurfaceViewRenderer(requireContext()).also {
            initRenderer(it, context, false)
            binding?.fullPipLayout?.setPipRenderer(it)
            it.setRenderFitLandscapeMode()
            it.setFullPipMode(true)
            callback?.registerRenderer(RendererType.DivideModeMain, it)
        }

        // Self renderer of the full layout; mirrored, so updateMirror keeps it in step with the
        // normal self renderer.
        divideModeSelfRenderer = SurfaceViewRenderer(requireContext()).also {
            initRenderer(it, context, true)
            it.setZOrderMediaOverlay(true)
            it.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
            it.setBgColor(40, 40, 40)
            binding?.fullPipLayout?.setSelfPipRender(it)
            callback?.registerRenderer(RendererType.DivideModeSelf, it)
        }

        // Loaded once, reused by every blink start.
        blinkAnimation = AnimationUtils.loadAnimation(
            requireContext(),
            R.anim.long_blink_animation
        )
    }

    private fun initRenderer(
        renderer: SurfaceViewRenderer,
        context: EglBase.Context?,
        mirror: Boolean,
    ) {
        // Shares the host EGL context and registers no renderer events; every renderer starts with
        // aspect fill, which some callers override afterwards.
        renderer.init(context, null)
        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
        renderer.setMirror(mirror)
    }

    /**
     * Implemented by the parent fragment or activity, as resolved in onAttach.
     */
    interface ConferencePipFragmentCallback {
        fun updatePipEnabled(enabled: Boolean)
        fun setSelfPipVisible(visible: Boolean)
        fun registerRenderer(rendererType: RendererType, renderer: SurfaceViewRenderer)
        fun setDualModeVisible(value: Boolean)
        fun onLayoutChanged(screenMode: ConferenceLayoutMode, endpointID: String?, isNotification: Boolean)
        fun setFullScreenVisible(value: Boolean)
        fun setFullScreenState(fullScreen: Boolean)
        fun onAttendeeClick(sendButtonIndex: Int)
        fun onFullScreenClicked()
        fun setAttendeeVisible(visible: Boolean)
        fun setPipHeight(height: Int)
        fun getEglContext(): EglBase.Context
        fun onPipViewClicked()
        fun setBlinkVisible(visible: Boolean)
    }

    companion object {
        @JvmStatic
        fun newInstance(): ConferencePipFragment {
            // Takes no arguments, so the fragment carries no arguments bundle.
            return ConferencePipFragment()
        }

        /**
         * Matches the two-Int listener shape that setPipView expects, and ignores both values.
         */
        private fun noopPipListener(y: Int, x: Int) {}
    }
}
