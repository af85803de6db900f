/*
 * Renders one attendee as a rectangular picture-in-picture tile: the layout is inflated into this
 * FrameLayout once, and each ItemInfo call then shows, hides or animates child views through
 * FileUtils. The profile picture is either a circle-cropped image or a full-size bitmap, loaded
 * with Glide. A timed action emoji runs as a coroutine on the main dispatcher and is tracked in
 * emojiJob. setWhisper and setVoiceRequest cut short any visible emoji, and setActionEmoji refuses
 * to start while either notice is shown. bindAttendee fills the tile from an Attendee, or shows
 * the empty layout when given null.
 */
package com.raltetix.remotemeeting.application.customlayout

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.raltetix.remotemeeting.application.R

import kotlinx.coroutines.Dispatchers
import unnamed.ActionEmoji
import unnamed.Attendee
import unnamed.CircleCrop
import kotlinx.coroutines.CoroutineScope
import com.bumptech.glide.request.target.CustomTarget
import unnamed.DeviceStatus
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.FileUtils
import com.bumptech.glide.request.RequestOptions
import unnamed.ItemInfo
import kotlinx.coroutines.Job
import unnamed.RectPipItemBinding
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RectPipItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr), ItemInfo {

    /**
     * Assigned in init, before any other method can run; every method reads child views through
     * it.
     */
    private lateinit var binding: RectPipItemBinding
    /**
     * This holds a dispatcher, not a scope; setActionEmoji builds a new CoroutineScope on it for
     * each call, so the only handle for cancelling an emoji is emojiJob.
     */
    private val scope = Dispatchers.Main

    /**
     * Passed to Glide's override, so decoded images are sized to 600 by 600 pixels.
     */
    private val profileSize = 600

    /**
     * Used by setViewPercent: lowRatio sizes the profile circle, notices and empty image, and
     * midRatio sizes the emoji view.
     */
    private val lowRatio = 0.4f
    private val midRatio = 0.5F

    /**
     * Loaded once. This same instance is started on the screen-share, document, whisper and
     * voice-request icons.
     */
    private var blinkAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.blink_animation)

    private var emojiJob: Job? = null
    private val emojiDuration = 5000L

    init {
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        binding = RectPipItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun setDisplayName(displayName: String) {
        binding.nameText.setText(displayName)
    }

    override fun applyRatio(scale: Float, useCustomLayout: Boolean) {
        // RectPipItem은 사용하지 않음
    }

    /**
     * Sets width and height from the same dp value, so the result is always square. It returns the
     * same params object so the call can be chained.
     */
    override fun ViewGroup.LayoutParams.resize(size: Int): ViewGroup.LayoutParams {
        width = FileUtils.dpToPx(context, size.toFloat())
        height = FileUtils.dpToPx(context, size.toFloat())
        return this
    }

    override fun setRatio(margin : Float){
        // RectPipItem은 사용하지 않음
    }

    override fun setMe(isEveryBodyShow: Boolean) {
        FileUtils.setViewVisible(binding.meIcon, isEveryBodyShow)
    }

    override fun setSharedDocStatus(isChecked: Boolean) {
        FileUtils.setViewVisible(binding.sharedDocIcon, isChecked)
    }

    /**
     * shareBlinkLayout is also toggled by setDocumentBlinkAnimationEnable and setShareStatus, so
     * whichever call runs last decides its visibility. Passing false here hides it even while the
     * document icon blinks.
     */
    override fun setScreenShareBlinkAnimationEnable(isVisible: Boolean) {
        FileUtils.setViewVisible(binding.shareBlinkLayout, isVisible)
        FileUtils.setViewVisible(binding.screenShareBlinkIcon, isVisible)
        if(isVisible) binding.screenShareBlinkIcon.startAnimation(blinkAnimation)
        else binding.screenShareBlinkIcon.clearAnimation()
    }

    override fun setDocumentBlinkAnimationEnable(isVisible: Boolean) {
        FileUtils.setViewVisible(binding.shareBlinkLayout, isVisible)
        FileUtils.setViewVisible(binding.documentBlinkIcon, isVisible)
        if(isVisible) binding.documentBlinkIcon.startAnimation(blinkAnimation)
        else binding.documentBlinkIcon.clearAnimation()
    }

    override fun setSharedPcStatus(isChecked: Boolean) {
        FileUtils.setViewVisible(binding.sharedPcIcon, isChecked)
    }

    override fun setPinned(isVoiceCall: Boolean, isVideoCall: Boolean) {
        // RectPipItem은 사용하지 않음
    }

    override fun setVoiceAdmin(isVisible: Boolean) {
        FileUtils.setViewVisible(binding.voiceAdminIcon, isVisible)
    }

    override fun setWhisper(isVisible: Boolean) {

        // Runs even when hiding the notice, so a visible emoji is cut short either way.
        stopEmoji()

        FileUtils.setViewVisible(binding.whisperLayout, isVisible)
        if(isVisible) binding.whisperNotice.startAnimation(blinkAnimation)
        else binding.whisperNotice.clearAnimation()
    }

    override fun setVoiceRequest(isVisible: Boolean) {
        stopEmoji()
        FileUtils.setViewVisible(binding.voiceRequestLayout, isVisible)
        if(isVisible) binding.voiceRequestNotice.startAnimation(blinkAnimation)
        else binding.voiceRequestNotice.clearAnimation()
    }

    /**
     * This only acts while the emoji view is visible. It cancels the job and drops its
     * reference, so a job still in its delay no longer hides the view when it ends.
     */
    private fun stopEmoji() {
        if(FileUtils.isVisible(binding.pipEmojiView)) {
            FileUtils.setViewVisible(binding.pipEmojiView, false)
            binding.pipEmojiView.clearAnimation()
            emojiJob?.cancel()
            emojiJob = null
        }
    }

    /**
     * With false, only emptyLayout is hidden and every other view keeps its state. With true, all
     * status views are cleared first.
     */
    override fun setEmptyView(isVisible: Boolean) {

        if(isVisible) {
            setName(null)
            setMe(false)
            setPinned(isVoiceCall = false, isVideoCall = false)
            setVoiceAdmin(false)
            setWhisper(false)
            setVoiceRequest(false)
            setSharedPcStatus(false)
            setSharedDocStatus(false)
            setDocumentBlinkAnimationEnable(false)
            setScreenShareBlinkAnimationEnable(false)
            FileUtils.setViewVisible(binding.speakingStatusIcon, false)
            FileUtils.setViewVisible(binding.pipEmojiView, false)
            FileUtils.setViewVisible(binding.muteStatusIcon, false)
        }

        FileUtils.setViewVisible(binding.emptyLayout, isVisible)
    }

    /**
     * Only null hides the name; an empty string keeps the view visible with no text.
     */
    override fun setName(deviceName: String?) {
        deviceName?.let {
            FileUtils.setViewVisible(binding.nameText, true)
            binding.nameText.text = it
        } ?: FileUtils.setViewVisible(binding.nameText, false)
    }

    override fun setProfileImageURL(attendee: Attendee) {
        // attendee.isGuest is what selects the guest drawable in setProfileImage.
        setProfileImage(attendee.imageUrl, attendee.visible, attendee.isGuest)
    }

    override fun setProfileImage(url: String?, isVisible: Boolean, isProfileImage:Boolean) {
        // Cancels any pending load into the circle, so a late result from a previously bound
        // attendee cannot replace the image set below.
        Glide.with(context).clear(binding.conferencePipProfileCircle)
        // Guests always get the fixed guest drawable in the circle, whatever the url or
        // visibility.
        if (isProfileImage){
            showProfileCircle()
            binding.conferencePipProfileCircle.setImageResource(R.drawable.profile_guest)
            return
        }
        showProfileCircle()
        binding.conferencePipProfileCircle.setImageResource(R.drawable.meeting_block_profile)
        // With no url, the tile stays on the circle showing the block drawable.
        if(url.isNullOrEmpty()) return
        // The circle is already showing, so only the false branch changes anything here.
        if(isVisible) showProfileCircle()
        else showNoVideoFull()

        if (isVisible) {
            // Loads straight into the circle ImageView with a circle crop; ALL caches both the
            // source data and the transformed result.
            Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)  // 디스크 캐싱 활성화
                .placeholder(R.drawable.meeting_block_profile)
                .override(profileSize)
                .error(R.drawable.meeting_block_profile)
                .apply(RequestOptions().transform(CircleCrop()))
                .into(binding.conferencePipProfileCircle)
        } else {
            // Loads as a bitmap into a CustomTarget so the result goes to fullProfileImage instead
            // of the circle. DATA caches only the original source.
            Glide.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.ic_guest_full_profile_placeholder)
                .override(profileSize)
                .error(R.drawable.ic_guest_full_profile_placeholder)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        binding.fullProfileImage.setImageBitmap(resource)
                    }

                    // Called when Glide clears the request; it puts back the given placeholder,
                    // which may be null.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        binding.fullProfileImage.setImageDrawable(placeholder)
                    }
                })
        }
    }

    /**
     * showNoVideoFull and showProfileCircle always leave exactly one of the two image views
     * visible.
     */
    override fun showNoVideoFull() {
        FileUtils.setViewVisible(binding.conferencePipProfileCircle, false)
        FileUtils.setViewVisible(binding.fullProfileImage, true)
    }

    override fun showProfileCircle() {
        FileUtils.setViewVisible(binding.conferencePipProfileCircle, true)
        FileUtils.setViewVisible(binding.fullProfileImage, false)
    }

    override fun setNoVideo(status: DeviceStatus, isMutedAudio: Boolean) {
        // Shown only when status.isOn() is false and audio is not muted. Video off and unmuted
        // shows it; video off and muted hides it.
        FileUtils.setViewVisible(binding.speakingStatusIcon, !status.isOn() && !isMutedAudio)
    }

    override fun setActionEmoji(emoji: Int) {
        // Emoji are dropped while the whisper or voice-request notice is visible.
        if(FileUtils.isVisible(binding.whisperLayout) || FileUtils.isVisible(binding.voiceRequestLayout)) return

        // A new emoji cancels the previous job, so the 5-second timer restarts: emoji sent at 0 s
        // and again at 3 s stay on screen until 8 s.
        emojiJob?.cancel()
        emojiJob = CoroutineScope(scope).launch {
            binding.pipEmojiView.setAnimation(ActionEmoji.animationOf(emoji))
            binding.pipEmojiView.playAnimation()

            FileUtils.setViewVisible(binding.pipEmojiView, true)
            delay(emojiDuration)
            FileUtils.setViewVisible(binding.pipEmojiView, false)
            // Cleared only on normal completion; a job cancelled during the delay never reaches
            // this line.
            emojiJob = null
        }
    }

    /**
     * Values above 1.0 leave width at -1 and set height to 0.4; 1.0 or less sets width to 0.4 and
     * height to -1. For example, 1.5 gives width -1 and height 0.4. Each view's layoutParams must
     * be ConstraintLayout.LayoutParams, or the cast throws. Reassigning layoutParams requests a
     * new layout.
     */
    fun setViewPercent(of_percent: Float) {
        var lowRatio = this.lowRatio
        if(of_percent > 1.0f) {
            lowRatio = -1.0f
        }

        // The initial value is always overwritten by the branch below.
        var highRatio = this.lowRatio
        if(of_percent > 1.0f) {
            highRatio = this.lowRatio
        } else {
            highRatio = -1.0f
        }

        var profileCircleParams = binding.conferencePipProfileCircle.layoutParams as ConstraintLayout.LayoutParams
        profileCircleParams.matchConstraintPercentWidth = lowRatio
        profileCircleParams.matchConstraintPercentHeight = highRatio
        binding.conferencePipProfileCircle.layoutParams = profileCircleParams

        var voiceRequestParams = binding.voiceRequestNotice.layoutParams as ConstraintLayout.LayoutParams
        voiceRequestParams.matchConstraintPercentWidth = lowRatio
        voiceRequestParams.matchConstraintPercentHeight = highRatio
        binding.voiceRequestNotice.layoutParams = voiceRequestParams

        var whisperParams = binding.whisperNotice.layoutParams as ConstraintLayout.LayoutParams
        whisperParams.matchConstraintPercentWidth = lowRatio
        whisperParams.matchConstraintPercentHeight = highRatio
        binding.whisperNotice.layoutParams = whisperParams

        var emptyImageParams = binding.conferencePipEmptyImg.layoutParams as ConstraintLayout.LayoutParams
        emptyImageParams.matchConstraintPercentWidth = lowRatio
        emptyImageParams.matchConstraintPercentHeight = highRatio
        binding.conferencePipEmptyImg.layoutParams = emptyImageParams

        // Same switch as above, but with 0.5 for the emoji view.
        var emojiLowRatio = this.midRatio
        var emojiHighRatio = -1.0f
        if(of_percent > 1.0f) {
            emojiLowRatio = -1.0f
            emojiHighRatio = this.midRatio
        }

        var emojiParams = binding.pipEmojiView.layoutParams as ConstraintLayout.LayoutParams
        emojiParams.matchConstraintPercentWidth = emojiLowRatio
        emojiParams.matchConstraintPercentHeight = emojiHighRatio
        binding.pipEmojiView.layoutParams = emojiParams
    }

    override fun setPipItemBorderVisible(visible: Boolean) {
        // RectPipItem은 사용하지 않음
    }

    override fun setShareStatus(
        isDocShare: Boolean,
        isPcShare: Boolean,
        isStatusIconVisible: Boolean,
        enableAnimation: Boolean
    ) {
        setSharedDocStatus(isDocShare)
        setSharedPcStatus(isPcShare)
        // The blink layout shows only when the status icon is off, something is shared, and
        // animation is enabled. The status icon shows only when nothing is shared.
        FileUtils.setViewVisible(binding.shareBlinkLayout, isStatusIconVisible.not() && (isDocShare || isPcShare) && enableAnimation)
        FileUtils.setViewVisible(binding.statusIcon, isStatusIconVisible && isDocShare.not() && isPcShare.not())

        FileUtils.setViewVisible(binding.documentBlinkIcon, enableAnimation && isDocShare)
        FileUtils.setViewVisible(binding.screenShareBlinkIcon, enableAnimation && isPcShare)

        binding.documentBlinkIcon.clearAnimation()
        binding.screenShareBlinkIcon.clearAnimation()

        // If both document and PC are shared with animation on, both icons are visible but only
        // the document icon blinks, because when takes the first match.
        when{
            isDocShare && enableAnimation -> binding.documentBlinkIcon.startAnimation(blinkAnimation)
            isPcShare && enableAnimation -> binding.screenShareBlinkIcon.startAnimation(blinkAnimation)
        }
    }

    override fun setMuteStatus(status: DeviceStatus) {
        // Hidden when status.isOn() is true; NONE gets the error drawable and every other off
        // state gets the mic-off drawable.
        FileUtils.setViewVisible(binding.muteStatusIcon, !status.isOn())
        binding.muteStatusIcon.setImageResource(when(status){
            DeviceStatus.NONE -> R.drawable.pip_status_mic_error_new
            else -> R.drawable.pip_status_micoff_new
        })
    }

    /**
     * Unlike setEmptyView(true), this also hides emptyLayout and leaves the mute icon and profile
     * image as they are.
     */
    override fun reset() {
        setName(null)
        setMe(false)
        setPinned(isVoiceCall = false, isVideoCall = false)
        setVoiceAdmin(false)
        setWhisper(false)
        setVoiceRequest(false)
        setSharedPcStatus(false)
        setSharedDocStatus(false)
        setDocumentBlinkAnimationEnable(false)
        setScreenShareBlinkAnimationEnable(false)
        FileUtils.setViewVisible(binding.speakingStatusIcon, false)
        FileUtils.setViewVisible(binding.emptyLayout, false)
        FileUtils.setViewVisible(binding.pipEmojiView, false)
    }

    override fun bindAttendee(
        attendee: Attendee?,
        isActiveSpeaker: Boolean,
        isPipBorderEnabled: Boolean
    ) {
        if (attendee != null)
        {
            // setMe is driven by attendee.online here.
            setName(attendee.displayName)
            setMe(attendee.online)
            setProfileImage(attendee.imageUrl, attendee.visible, attendee.isGuest)
            setNoVideo(attendee.videoState, attendee.mutedAudio)
            setMuteStatus(attendee.audioState)

            // setEmptyView(false) only hides emptyLayout. The calls after it clear every
            // per-attendee indicator, and through setWhisper and setVoiceRequest they also stop
            // any visible emoji on each bind.
            setEmptyView(false)
            setPinned(isVoiceCall = false, isVideoCall = false)
            setVoiceAdmin(false)
            setWhisper(false)
            setVoiceRequest(false)
            setSharedPcStatus(false)
            setSharedDocStatus(false)
            setDocumentBlinkAnimationEnable(false)
            setScreenShareBlinkAnimationEnable(false)
            setPipItemBorderVisible(isPipBorderEnabled)
        } else {
            // A null attendee leaves the name, image and mute icon cleared by setEmptyView(true),
            // not by the attendee setters above.
            setEmptyView(true)
        }
    }
}
