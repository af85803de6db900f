/*
 * Shows one participant in a rounded picture-in-picture grid cell: name, "me" badge, mute icon,
 * profile image, share icons and blink masks, whisper and voice-request notices, and a timed emoji
 * overlay. bindAttendee is the main entry point and fans out to the individual setters. reset and
 * setEmptyView(true) clear state with mostly the same setter calls when a cell is reused or has no
 * attendee. The emoji overlay shares emojiJob with hideEmojiView, so that starting a whisper or
 * voice-request notice cancels any emoji still counting down.
 */
package com.raltetix.remotemeeting.application.customlayout

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.raltetix.remotemeeting.application.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Attendee
import unnamed.DeviceStatus
import unnamed.ActionEmoji
import unnamed.ItemInfo
import unnamed.RoundRectPipItemViewBinding
import unnamed.FileUtils
import unnamed.isVisible
import unnamed.setViewVisible

class RoundRectPipItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ItemInfo {
    /**
     * Percent values for setViewPercent: lowBias sizes the profile circle, notices and empty
     * image, and highBias sizes the emoji view.
     */
    private val lowBias = 0.4f
    private val highBias = 0.5f
    /**
     * Inflated with attachToParent = true, so the layout becomes this FrameLayout's only content
     * as soon as the object is built.
     */
    private val binding: RoundRectPipItemViewBinding = RoundRectPipItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Glide override size in pixels for both profile-load paths, so a 600 × 600 target is
     * requested whatever the view's measured size.
     */
    private val overrideSize = 600
    /**
     * One Animation instance is started on every blinking view: share masks, whisper notice and
     * voice-request notice.
     */
    private var blinkAnimation :Animation = AnimationUtils.loadAnimation(context,R.anim.blink_animation)


    // 작업 취소를 위한 Job 변수
    private var emojiJob: Job? = null

    // 기본 대기 시간 5초
    private val emojiDelayMillis = 5000L

    /**
     * Only a dispatcher. setActionEmoji wraps it in a new CoroutineScope on each call, so emojiJob
     * is the only handle to the running timer.
     */
    private val scope = Dispatchers.Main

    // 이모지 숨기기 로직 (공통 함수)
    private fun hideEmojiView() {
        // Does nothing while the emoji is hidden. The job is cancelled only if the view was
        // showing, then cleared so setActionEmoji starts fresh.
        if (binding.pipEmojiView.isVisible()) {
            binding.pipEmojiView.setViewVisible(false)
            binding.pipEmojiView.clearAnimation()
            emojiJob?.cancel()
            emojiJob = null // 상태 초기화
        }
    }

    /**
     * Example: shareDoc = sharePc = true, isPinned = false, displayAnimation = true shows the
     * outline and both masks, but only the doc mask blinks because of the else-if. The pin image
     * appears only when pinned and nothing is being shared.
     */
    override fun setShareStatus(
        shareDoc: Boolean,
        sharePc: Boolean,
        isPinned: Boolean,
        displayAnimation: Boolean
    ) {
        setSharedDocStatus(shareDoc)
        setSharedPcStatus(sharePc)
        binding.conferencePipShareMaskBackground.setViewVisible(
            !isPinned && (shareDoc || sharePc) && displayAnimation
        ) // 문서/화면 공유 아이콘 마스크(외곽선)
        binding.conferencePipPinImage.setViewVisible(isPinned && !shareDoc && !sharePc) // isPinned 핀 이미지
        binding.conferencePipShareMaskDoc.setViewVisible(displayAnimation && shareDoc) // 문서 공유 애니메이션
        binding.conferencePipShareMaskScreen.setViewVisible(displayAnimation && sharePc) // 화면 공유 애니메이션
        // Both masks are cleared before any restart, so switching from screen to doc sharing
        // leaves no stale blink on the other mask.
        binding.conferencePipShareMaskDoc.clearAnimation()
        binding.conferencePipShareMaskScreen.clearAnimation()
        if (!displayAnimation) return
        if (shareDoc) {
            binding.conferencePipShareMaskDoc.startAnimation(blinkAnimation)
        } else if (sharePc) {
            binding.conferencePipShareMaskScreen.startAnimation(blinkAnimation)
        }
    }

    /**
     * Unlike setEmptyView(true), this also hides the empty layer, leaving a blank cell rather than
     * the empty placeholder.
     */
    override fun reset() {
        setName(null)
        setMe(false)
        setPinned(false, false)
        setVoiceAdmin(false)
        setWhisper(false)
        setVoiceRequest(false)
        setSharedPcStatus(false)
        setSharedDocStatus(false)
        setDocumentBlinkAnimationEnable(false)
        setScreenShareBlinkAnimationEnable(false)
        binding.conferencePipNovideoLayout.setViewVisible(false)
        binding.conferencePipEmpty.setViewVisible(false)
        binding.pipEmojiView.setViewVisible(false)
    }

    /**
     * The circle's earlier Glide request is cleared first, so a late result from a previous
     * attendee cannot land in a reused cell.
     */
    override fun setProfileImage(profile: String?, isPreLoaded: Boolean, isGuest: Boolean) {
        Glide.with(context).clear(binding.conferencePipProfileCircle)
        // Guests always get the fixed guest drawable, and no URL is loaded even if one is given.
        if (isGuest) {
            showProfileCircle()
            binding.conferencePipProfileCircle.setImageResource(R.drawable.profile_guest)
            return
        }
        showProfileCircle()
        // The default drawable is set before the URL check, so a null or empty URL still leaves
        // the circle showing something.
        binding.conferencePipProfileCircle.setImageResource(R.drawable.meeting_block_profile)
        if (profile.isNullOrEmpty()) {
            return
        }
        // isPreLoaded chooses the target: true loads a circle-cropped image into the profile
        // circle; false switches to the full no-video image and loads a raw bitmap into it.
        if (isPreLoaded) {
            showProfileCircle()
        } else {
            showNoVideoFull()
        }
        if (isPreLoaded) {
            Glide.with(context)
                .load(profile)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.meeting_block_profile)
                .override(overrideSize).error(R.drawable.meeting_block_profile)
                .apply(RequestOptions().transform(CircleCrop()))
                .into(binding.conferencePipProfileCircle)
        } else {
            // A CustomTarget is used so the bitmap is written into conferencePipNovideoFull by
            // hand, with no CircleCrop.
            Glide.with(context).asBitmap()
                .load(profile)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.ic_guest_full_profile_placeholder)
                .override(overrideSize)
                .error(R.drawable.ic_guest_full_profile_placeholder)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // 커스텀 위젯에 새로운 비트맵 설정
                        binding.conferencePipNovideoFull.setImageBitmap(resource)
                    }

                    // Called when Glide releases the request; the placeholder replaces the bitmap
                    // so the recycled one is no longer drawn.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        binding.conferencePipNovideoFull.setImageDrawable(placeholder)
                    }
                })
        }
    }

    override fun setNoVideo(cameraState: DeviceStatus, isMutedAudio: Boolean) {
        // Example: camera off with audio not muted shows the layer; camera off with audio muted
        // hides it.
        binding.conferencePipNovideoLayout.setViewVisible(!cameraState.isOn() && !isMutedAudio)
    }

    /**
     * showNoVideoFull and showProfileCircle toggle the same two views in opposite directions, so
     * exactly one of them is visible after either call.
     */
    override fun showNoVideoFull() {
        binding.conferencePipProfileCircle.setViewVisible(false)
        binding.conferencePipNovideoFull.setViewVisible(true)
    }

    override fun showProfileCircle() {
        binding.conferencePipProfileCircle.setViewVisible(true)
        binding.conferencePipNovideoFull.setViewVisible(false)
    }

    /**
     * A null attendee only switches to the empty view and keeps whatever the other setters last
     * wrote. A non-null attendee resets the pin, whisper, voice and share state to off every time.
     */
    override fun bindAttendee(attendee: Attendee?, isPinned: Boolean, isHighlight: Boolean) {
        if (attendee != null) {
            setName(attendee.displayName)
            // setMe receives attendee.online here, so the "me" badge follows that flag.
            setMe(attendee.online)
            setProfileImage(attendee.imageUrl, attendee.visible, attendee.isGuest)
            setNoVideo(attendee.videoState, attendee.mutedAudio)
            setMuteStatus(attendee.audioState)
            setEmptyView(false)
            setPinned(false, false)
            setVoiceAdmin(false)
            setWhisper(false)
            setVoiceRequest(false)
            setSharedPcStatus(false)
            setSharedDocStatus(false)
            setDocumentBlinkAnimationEnable(false)
            setScreenShareBlinkAnimationEnable(false)
            setPipItemBorderVisible(isHighlight)

        } else {
            setEmptyView(true)
        }
    }

    /**
     * Converts size from dp with the same value for width and height, so the result is always
     * square. The receiver is changed in place and returned.
     */
    override fun ViewGroup.LayoutParams.resize(size: Int): ViewGroup.LayoutParams {
        width = FileUtils.dpToPx(context, size.toFloat())
        height = FileUtils.dpToPx(context, size.toFloat())
        return this
    }

    /**
     * Each call cancels any running job, so a new emoji restarts the full 5-second window instead
     * of queueing behind the old one.
     */
    override fun setActionEmoji(emojiSource: Int) {

        // whisper/voice request 아이템에는 이모지 표시 안함
        if (binding.fullWhisperNotice.isVisible() || binding.fullVoiceRequestNotice.isVisible()) return

        // 기존 작업이 있다면 취소
        emojiJob?.cancel()

        // 새로운 작업 시작
        emojiJob = CoroutineScope(scope).launch {
            (binding.pipEmojiView).setAnimation(ActionEmoji.animationOf(emojiSource))
            // Playback starts before the view becomes visible, so the first frame shown is already
            // animating.
            binding.pipEmojiView.playAnimation()
            binding.pipEmojiView.setViewVisible(true)

            // 지정된 시간만큼 코루틴 일시 중지
            // (UI Thread를 차단하지 않고 일정 시간 대기)
            delay(emojiDelayMillis)

            binding.pipEmojiView.setViewVisible(false)
            // Clearing the field after the delay lets hideEmojiView and the next call know no
            // timer is pending.
            emojiJob = null // 작업 완료 후 상태를 반드시 초기화
        }

    }

    /**
     * The emoji is hidden first; while this notice stays visible, setActionEmoji ignores new
     * emojis.
     */
    override fun setVoiceRequest(isVisible: Boolean) {
        hideEmojiView()
        binding.fullVoiceRequestNotice.setViewVisible(isVisible)
        // The blink runs on voiceRequestNotice, while visibility is set on its container
        // fullVoiceRequestNotice.
        if (isVisible) binding.voiceRequestNotice.startAnimation(blinkAnimation) else binding.voiceRequestNotice.clearAnimation()
    }

    /**
     * Follows the same pattern as setVoiceRequest: the emoji is dropped, and future emojis stay
     * blocked while the whisper notice is visible.
     */
    override fun setWhisper(isVisible: Boolean) {
        hideEmojiView()
        binding.fullWhisperNotice.setViewVisible(isVisible)
        if (isVisible) binding.whisperNotice.startAnimation(blinkAnimation) else binding.whisperNotice.clearAnimation()
    }



    override fun setPinned(isMicMuted: Boolean, isSpeaking: Boolean) {
        // 이 기능은 현재 정의되지 않음
    }

    override fun applyRatio(ratio: Float, isPinned: Boolean) {
        // 현재 정의되지 않음
    }

    /**
     * Unlike setName, this never changes the name view's visibility, so it does not show a name
     * that setName(null) hid.
     */
    override fun setDisplayName(displayName: String) {
        binding.conferencePipUserName.text = displayName
    }

    /**
     * This and setScreenShareBlinkAnimationEnable both write the shared mask background, so
     * whichever is called last decides whether the outline shows.
     */
    override fun setDocumentBlinkAnimationEnable(enable: Boolean) {
        binding.conferencePipShareMaskBackground.setViewVisible(enable)
        binding.conferencePipShareMaskDoc.setViewVisible(enable)
        if (enable) binding.conferencePipShareMaskDoc.startAnimation(blinkAnimation) else binding.conferencePipShareMaskDoc.clearAnimation()
    }

    /**
     * Passing false only hides the empty layer and restores none of the cleared state;
     * bindAttendee fills that in itself before calling this.
     */
    override fun setEmptyView(enable: Boolean) {
        if (enable) {
            setName(null)
            setMe(false)
            setPinned(false, false)
            setVoiceAdmin(false)
            setWhisper(false)
            setVoiceRequest(false)
            setSharedPcStatus(false)
            setSharedDocStatus(false)
            setDocumentBlinkAnimationEnable(false)
            setScreenShareBlinkAnimationEnable(false)
            binding.conferencePipNovideoLayout.setViewVisible(false)
            binding.pipEmojiView.setViewVisible(false)
            // The mute icon is hidden here explicitly, because a later setMuteStatus call is what
            // shows it again.
            binding.conferencePipStatusMute.setViewVisible(false)
        }
        binding.conferencePipEmpty.setViewVisible(enable)
    }

    override fun setMe(isMe: Boolean) {
        binding.conferencePipMe.setViewVisible(isMe)
    }

    /**
     * Any state other than on shows the icon. NONE gets the error drawable, and every other off
     * state gets the mic-off drawable.
     */
    override fun setMuteStatus(audioState: DeviceStatus) {
        binding.conferencePipStatusMute.setViewVisible(!audioState.isOn())
        binding.conferencePipStatusMute.setImageResource(
            if (audioState == DeviceStatus.NONE) R.drawable.pip_status_mic_error_new else R.drawable.pip_status_micoff_new
        )

    }

    /**
     * Null hides the label but keeps its old text.
     */
    override fun setName(name: String?) {
        if (name != null) {
            binding.conferencePipUserName.setViewVisible(true)
            binding.conferencePipUserName.text = name
        } else {
            binding.conferencePipUserName.setViewVisible(false)
        }
    }

    override fun setPipItemBorderVisible(enable: Boolean) {
        // 현재 정의되지 않음
    }

    /**
     * Takes its arguments from attendee in the same way bindAttendee does, so it refreshes only
     * the image without touching other indicators.
     */
    override fun setProfileImageURL(attendee: Attendee) {
        setProfileImage(attendee.imageUrl, attendee.visible, attendee.isGuest)
    }

    override fun setRatio(ratio: Float) {
        // 사용하지 않음
    }

    /**
     * Mirrors the document variant for the screen mask, which setShareStatus also starts with an
     * else-if priority.
     */
    override fun setScreenShareBlinkAnimationEnable(enable: Boolean) {
        binding.conferencePipShareMaskBackground.setViewVisible(enable)
        binding.conferencePipShareMaskScreen.setViewVisible(enable)
        if (enable) binding.conferencePipShareMaskScreen.startAnimation(blinkAnimation) else binding.conferencePipShareMaskScreen.clearAnimation()
    }

    /**
     * Sets only the small status icon; the mask and blink are driven separately by setShareStatus
     * or the blink setters.
     */
    override fun setSharedDocStatus(isSharing: Boolean) {
        binding.conferencePipStatusShareDoc.setViewVisible(isSharing)
    }

    override fun setSharedPcStatus(isSharing: Boolean) {
        binding.conferencePipStatusSharePc.setViewVisible(isSharing)
    }

    override fun setVoiceAdmin(isEnable: Boolean) {
        binding.conferencePipStatusVoiceAdmin.setViewVisible(isEnable)
    }

    /**
     * Percent above 1 gives width -1 and height lowBias (for 1.5: -1, 0.4); otherwise it gives
     * width lowBias and height -1 (for 0.8: 0.4, -1). Exactly 1 takes the second branch.
     */
    fun setViewPercent(percent: Float) {

        val startVal = if (percent > 1f) -1f else lowBias
        val endVal = if (percent > 1f) lowBias else -1f

        val fullView = binding.conferencePipProfileCircle
        // Each cast assumes the view's parent is a ConstraintLayout. Reassigning layoutParams
        // afterwards is what makes the new percents take effect.
        val params = fullView.layoutParams as ConstraintLayout.LayoutParams
        params.matchConstraintPercentWidth = startVal
        params.matchConstraintPercentHeight = endVal
        fullView.layoutParams = params


        val voiceNotice = binding.voiceRequestNotice
        val voiceParams = voiceNotice.layoutParams as ConstraintLayout.LayoutParams
        voiceParams.matchConstraintPercentWidth = startVal
        voiceParams.matchConstraintPercentHeight = endVal
        voiceNotice.layoutParams = voiceParams


        val whisperNotice = binding.whisperNotice
        val whisperParams = whisperNotice.layoutParams as ConstraintLayout.LayoutParams
        whisperParams.matchConstraintPercentWidth = startVal
        whisperParams.matchConstraintPercentHeight = endVal
        whisperNotice.layoutParams = whisperParams

        val emptyImg = binding.conferencePipEmptyImg
        val emptyParams = emptyImg.layoutParams as ConstraintLayout.LayoutParams
        emptyParams.matchConstraintPercentWidth = startVal
        emptyParams.matchConstraintPercentHeight = endVal
        emptyImg.layoutParams = emptyParams

        // The emoji view uses the same split as above but with highBias, so for 1.5 it gets -1 and
        // 0.5.
        val emojiStart = if (percent > 1f) -1f else highBias
        val emojiEnd = if (percent > 1f) highBias else -1f


        val emojiView = binding.pipEmojiView
        val emojiParams = emojiView.layoutParams as ConstraintLayout.LayoutParams
        emojiParams.matchConstraintPercentWidth = emojiStart
        emojiParams.matchConstraintPercentHeight = emojiEnd
        emojiView.layoutParams = emojiParams


    }


}
