/*
 * Renders one participant tile in a picture-in-picture grid: name, self marker, pin, mute and
 * share icons, blinking share masks, whisper and voice-request notices, a profile image, an empty
 * placeholder and a short-lived action emoji. bindAttendee sends a non-null Attendee through the
 * individual setters and resets every flag; a null Attendee goes to setEmptyView. Sizing runs on
 * two paths: onMeasure calls setViewPercent to orient the emoji view, and applyRatio picks a
 * PipSize that applyTypeSize uses to scale text and icons. One blinkAnimation instance is shared
 * by several views. The job field holds the emoji coroutine that setActionEmoji starts;
 * clearPipEmoji cancels it, and setWhisper and setVoiceRequest both call clearPipEmoji.
 */
package com.raltetix.remotemeeting.application.ui.conferenceviews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.raltetix.remotemeeting.application.R
import unnamed.ActionEmoji
import unnamed.AppUtils
import unnamed.Attendee
import unnamed.ConferenceUserPipBinding
import unnamed.DeviceStatus
import unnamed.FileUtils
import unnamed.ItemInfo
import unnamed.isVisible
import unnamed.setViewVisible
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PipItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ItemInfo {
    /**
     * Holds the coroutine that hides the emoji after emojiDuration. It is set to null when that
     * coroutine finishes or when clearPipEmoji cancels it.
     */
    private var job: Job? = null
    private val tag = "PipItemView"
    /**
     * Passed to Glide's override() for both the circular and the full-size profile loads, so
     * decoded images are at most 600 pixels in size.
     */
    private val imageOverrideSize: Int = 600
    /**
     * The 50% constraint percent that setViewPercent gives to the emoji view's shorter axis.
     */
    private val halfRatio = 0.5f

    /**
     * This one Animation object is started on the document mask, the screen mask, the
     * voice-request notice and the whisper notice.
     */
    private var blinkAnimation: Animation = AnimationUtils.loadAnimation(
        context,
        R.anim.blink_animation
    )

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout.
     */
    private val binding = ConferenceUserPipBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The emoji stays visible for 5000 ms (5 seconds) before the coroutine hides it.
     */
    private val emojiDuration = 5000L
    /**
     * The Main dispatcher makes the emoji coroutine touch views only on the UI thread.
     */
    private val dispatcher = Dispatchers.Main

    /**
     * TextView.setTextSize(float) reads the value in sp. The four status icons are each made
     * square through the resize extension. For example, TYPE2 gives 8sp text and 12dp icons.
     */
    private fun applyTypeSize(pipSize: PipSize) {

        binding.conferencePipUserName.setTextSize(pipSize.fontSizeDp.toFloat())

        binding.conferencePipStatusMute.layoutParams =
            binding.conferencePipStatusMute.layoutParams.resize(pipSize.bottomStatusIconSizeDp)
        binding.conferencePipStatusSharePc.layoutParams =
            binding.conferencePipStatusSharePc.layoutParams.resize(pipSize.bottomStatusIconSizeDp)
        binding.conferencePipStatusShareDoc.layoutParams =
            binding.conferencePipStatusShareDoc.layoutParams.resize(pipSize.bottomStatusIconSizeDp)
        binding.conferencePipPinImage.layoutParams =
            binding.conferencePipPinImage.layoutParams.resize(pipSize.bottomStatusIconSizeDp)

    }

    /**
     * Does nothing unless the emoji is showing. When it is showing, it hides the emoji and cancels
     * the pending hide coroutine so that coroutine cannot act on the view later.
     */
    private fun clearPipEmoji() {
        if (binding.pipEmojiView.isVisible()) {
            binding.pipEmojiView.setViewVisible(false)
            binding.pipEmojiView.clearAnimation()
            job?.cancel()
            job = null
        }
    }


    /**
     * Example: pinned, screen shared, blink on gives no background mask and no pin image, with the
     * screen mask shown and blinking. If both document and screen are shared, both masks are shown
     * but only the document mask animates, because the when checks the document first.
     */
    override fun setShareStatus(
        isDocumentShared: Boolean,
        isScreenShared: Boolean,
        isPinned: Boolean,
        enableScreenBlink: Boolean
    ) {
        setSharedDocStatus(isDocumentShared)
        setSharedPcStatus(isScreenShared)
        binding.apply {
            conferencePipShareMaskBackground.setViewVisible(!isPinned && (isDocumentShared || isScreenShared) && enableScreenBlink)
            conferencePipPinImage.setViewVisible(isPinned && !isDocumentShared && !isScreenShared)
            conferencePipShareMaskDoc.setViewVisible(enableScreenBlink && isDocumentShared)
            conferencePipShareMaskScreen.setViewVisible(enableScreenBlink && isScreenShared)
            // Both masks are cleared before any restart, so a mask whose share has ended stops
            // blinking.
            conferencePipShareMaskDoc.clearAnimation()
            conferencePipShareMaskScreen.clearAnimation()
            if (enableScreenBlink) {
                when {
                    isDocumentShared -> conferencePipShareMaskDoc.startAnimation(blinkAnimation)
                    isScreenShared -> conferencePipShareMaskScreen.startAnimation(blinkAnimation)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Clears the tile and also hides the empty placeholder, while setEmptyView(true) shows it.
     * setWhisper(false) and setVoiceRequest(false) call clearPipEmoji before the emoji view is
     * hidden, so a running emoji job is cancelled here.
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
     * Visibility and selected state follow isPinned alone. isAllPinned only chooses between the
     * all-pin and the single-pin drawable.
     */
    override fun setPinned(isPinned: Boolean, isAllPinned: Boolean) {
        binding.conferencePipPinImage.setViewVisible(isPinned)
        binding.conferencePipPinImage.setImageDrawable(
            resources.getDrawable(
                when {
                    isAllPinned -> R.drawable.ic_icon_allpin
                    else -> R.drawable.ic_icon_pin
                },
                null
            )
        )
        binding.conferencePipPinImage.isSelected = isPinned
    }

    /**
     * Guests always get the guest drawable and the circle view. Other attendees first get the
     * default drawable, and a non-empty URL then starts a Glide load into either the circle or the
     * full no-video image, depending on isVisible.
     */
    override fun setProfileImage(profileImage: String?, isVisible: Boolean, isGuest: Boolean) {
        // Cancels any earlier Glide request on the circle view so an old load cannot land over the
        // new image.
        Glide.with(context).clear(binding.conferencePipProfileCircle)
        if (isGuest) {
            showProfileCircle()
            binding.conferencePipProfileCircle.setImageResource(R.drawable.profile_guest)
            return
        }

        showProfileCircle()
        binding.conferencePipProfileCircle.setImageResource(R.drawable.meeting_block_profile)

        // A null or empty URL leaves the default drawable showing in the circle view.
        if (profileImage.isNullOrEmpty().not()) {
            when (isVisible) {
                true -> showProfileCircle()
                false -> showNoVideoFull()
            }
            when (isVisible) {
                true -> {
                    // Circle-cropped load with the default drawable as placeholder and error
                    // image. It uses AUTOMATIC disk caching and the 600-pixel override.
                    Glide.with(context).load(profileImage).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.meeting_block_profile).override(imageOverrideSize)
                        .error(
                            R.drawable.meeting_block_profile
                        ).apply(RequestOptions().transform(CircleCrop()))
                        .into(binding.conferencePipProfileCircle)
                }

                else -> Glide.with(context).asBitmap().load(profileImage).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.ic_guest_full_profile_placeholder)
                    .override(imageOverrideSize).error(
                        R.drawable.ic_guest_full_profile_placeholder
                    ).into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            binding.conferencePipNovideoFull.setImageBitmap(resource)
                        }

                        // Under Glide's target contract the bitmap must no longer be shown once
                        // the load is cleared, so the placeholder (possibly null) replaces it.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            binding.conferencePipNovideoFull.setImageDrawable(placeholder)
                        }
                    })

            }
        }
    }

    /**
     * The no-video layout shows only when the video device is not on and the tile is not pinned.
     */
    override fun setNoVideo(status: DeviceStatus, isPinned: Boolean) {
        binding.conferencePipNovideoLayout.setViewVisible(!status.isOn() && !isPinned)
    }

    override fun showNoVideoFull() {
        binding.conferencePipProfileCircle.setViewVisible(false)
        binding.conferencePipNovideoFull.setViewVisible(true)
    }

    override fun showProfileCircle() {
        binding.conferencePipProfileCircle.setViewVisible(true)
        binding.conferencePipNovideoFull.setViewVisible(false)
    }

    override fun setRatio(ratio: Float) {

    }

    /**
     * When isEmptyName is true, the name's maximum width is 60% of heightRatio (for example 200
     * gives 120). Otherwise it is 0, which means no maximum in ConstraintLayout. The value then
     * chooses a PipSize: tablets use heightRatio as it is, and phones pass it through
     * FileUtils.pixelsToNormalizedDp. It is cut to an Int, so 180.7 on a tablet becomes 180, which
     * is TABLET3 with 22dp icons.
     */
    override fun applyRatio(heightRatio: Float, isEmptyName: Boolean) {
        val nameParams = binding.conferencePipUserName.layoutParams as ConstraintLayout.LayoutParams
        if (isEmptyName) {
            nameParams.matchConstraintMaxWidth = (heightRatio * 0.6).toInt()
        } else {
            nameParams.matchConstraintMaxWidth = 0
        }
        binding.conferencePipUserName.layoutParams = nameParams

        // 타블릿, 폰 모드에 따른 영향
        val ratio = if (FileUtils.isTabletScreen(context)) {
            heightRatio
        } else {
            FileUtils.pixelsToNormalizedDp(context, heightRatio)
        }

        applyTypeSize(PipSize.of(FileUtils.isTabletScreen(context), ratio.toInt()))
    }

    /**
     * 회의 참가자 바인딩
     */
    override fun bindAttendee(attendee: Attendee?, isCurrentPage: Boolean, showContainer: Boolean) {
        // Every share, pin, whisper and voice-request flag is reset, whatever the attendee's
        // state. setWhisper and setVoiceRequest cancel a visible emoji along the way.
        attendee?.run {

            setName(attendee.displayName)
            setMe(attendee.online)
            setProfileImage(attendee.imageUrl, attendee.visible, attendee.isGuest)
            setNoVideo(attendee.videoState, false)
            setMuteStatus(attendee.audioState)

            // Passing false only hides the empty placeholder. All other fields come from the calls
            // around it.
            setEmptyView(false)
            setPinned(isPinned = false, isAllPinned = false)
            setVoiceAdmin(false)
            setWhisper(false)
            setVoiceRequest(false)
            setSharedPcStatus(false)
            setSharedDocStatus(false)
            setDocumentBlinkAnimationEnable(false)
            setScreenShareBlinkAnimationEnable(false)
            setPipItemBorderVisible(showContainer)
        } ?: (setEmptyView(true))
    }

    /**
     * Changes the given params in place and returns the same object. Callers assign it back to
     * layoutParams so the view lays out again. Width and height both come from sizeDp, so the
     * result is always square.
     */
    override fun ViewGroup.LayoutParams.resize(sizeDp: Int): ViewGroup.LayoutParams {
        width = AppUtils.dpToPx(context, sizeDp.toFloat())
        height = AppUtils.dpToPx(context, sizeDp.toFloat())
        return this
    }

    /**
     * Runs on every measure pass. A zero height makes the division give Infinity, which takes the
     * landscape branch, or NaN when both sides are zero, which takes the portrait branch.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val aspectRatio = measuredWidth.toFloat() / measuredHeight
        setViewPercent(aspectRatio)
    }

    /**
     * The emoji request is dropped while a whisper or voice-request notice is showing. Otherwise
     * any earlier job is cancelled first, so only the latest emoji's hide timer can run.
     */
    override fun setActionEmoji(actionEmoji: Int) {
        if (binding.fullWhisperNotice.isVisible().not() && binding.fullVoiceRequestNotice.isVisible()
                .not()
        ) {

            // 기존 코루틴 작업이 있다면 취소
            job?.cancel()

            // 새로운 코루틴 작업 실행
            job = CoroutineScope(dispatcher).launch {
                // The animation comes from ActionEmoji.animationOf for the given code.
                binding.pipEmojiView.setAnimation(
                    ActionEmoji.animationOf(actionEmoji)
                )
                binding.pipEmojiView.playAnimation()
                binding.pipEmojiView.setViewVisible(true)

                // emojiDuration 이후에 뷰 숨김 처리
                delay(emojiDuration)
                // Runs only if delay finishes. A cancel during the delay ends the coroutine at
                // delay, so these two lines are skipped.
                binding.pipEmojiView.setViewVisible(false)
                job = null // 작업 완료 후 null로 설정
            }
        }
    }

    override fun setDisplayName(displayName: String) {
        binding.conferencePipUserName.text = displayName
    }

    /**
     * The background mask is shared with the screen blink, so it follows whichever of the two
     * calls ran last.
     */
    override fun setDocumentBlinkAnimationEnable(isEnable: Boolean) {
        binding.conferencePipShareMaskBackground.setViewVisible(isEnable)
        binding.conferencePipShareMaskDoc.setViewVisible(isEnable)
        if (isEnable) {
            binding.conferencePipShareMaskDoc.startAnimation(blinkAnimation)
        } else {
            binding.conferencePipShareMaskDoc.clearAnimation()
        }
    }

    /**
     * true clears the same state as reset but shows the empty placeholder. false only hides the
     * placeholder.
     */
    override fun setEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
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
        }

        binding.conferencePipEmpty.setViewVisible(isEmpty)
    }

    override fun setMe(isMe: Boolean) {
        binding.conferencePipMe.setViewVisible(isMe)
    }


    /**
     * The icon is hidden when the mic is on. NONE shows the error icon, and any other off state
     * shows the mic-off icon.
     */
    override fun setMuteStatus(status: DeviceStatus) {
        binding.conferencePipStatusMute.setViewVisible(!status.isOn())

        binding.conferencePipStatusMute.setImageResource(
            when (status) {
                DeviceStatus.NONE -> R.drawable.pip_status_mic_error_new
                else -> R.drawable.pip_status_micoff_new
            }

        )
    }

    /**
     * null hides the label. Any other string, including an empty one, shows the label with that
     * text.
     */
    override fun setName(name: String?) {
        name?.let {
            binding.conferencePipUserName.setViewVisible(true)
            binding.conferencePipUserName.text = name
        } ?: binding.conferencePipUserName.setViewVisible(false)
    }

    override fun setPipItemBorderVisible(isVisible: Boolean) {
        binding.fullScreenBorder.setViewVisible(isVisible)
    }

    override fun setProfileImageURL(attendee: Attendee) {
        setProfileImage(attendee.imageUrl, attendee.visible, attendee.isGuest)
    }

    /**
     * Mirrors setDocumentBlinkAnimationEnable for the screen mask and also sets the shared
     * background mask.
     */
    override fun setScreenShareBlinkAnimationEnable(isEnable: Boolean) {
        binding.conferencePipShareMaskBackground.setViewVisible(isEnable)
        binding.conferencePipShareMaskScreen.setViewVisible(isEnable)
        if (isEnable) {
            binding.conferencePipShareMaskScreen.startAnimation(blinkAnimation)
        } else {
            binding.conferencePipShareMaskScreen.clearAnimation()
        }
    }


    override fun setSharedDocStatus(isDocumentShared: Boolean) {
        binding.conferencePipStatusShareDoc.setViewVisible(isDocumentShared)
    }

    override fun setSharedPcStatus(isScreenShared: Boolean) {
        binding.conferencePipStatusSharePc.setViewVisible(isScreenShared)
    }

    override fun setVoiceAdmin(isVoiceAdmin: Boolean) {
        binding.conferencePipStatusVoiceAdmin.setViewVisible(isVoiceAdmin)
    }

    /**
     * A wide tile (ratio > 1) gets width percent -1 and height percent 0.5. Any other tile gets
     * width 0.5 and height -1. For example, 1.78 takes the first branch, and 1.0 takes the second.
     */
    fun setViewPercent(ratio: Float) {
        val topValue = if (ratio > 1.0f) -1f else halfRatio
        val bottomValue = if (ratio > 1.0f) halfRatio else -1f
        val lp = binding.pipEmojiView.layoutParams as ConstraintLayout.LayoutParams
        // Called from onMeasure, so the params are reassigned only when the values change.
        // Reassigning them on every pass would request layout again each time.
        if (lp.matchConstraintPercentWidth == topValue && lp.matchConstraintPercentHeight == bottomValue) return
        lp.matchConstraintPercentWidth = topValue
        lp.matchConstraintPercentHeight = bottomValue
        binding.pipEmojiView.layoutParams = lp
    }

    /**
     * Visibility is set on fullVoiceRequestNotice, while the blink runs on the inner
     * voiceRequestNotice. Any running emoji is cleared first.
     */
    override fun setVoiceRequest(isVoiceRequest: Boolean) {
        clearPipEmoji()
        binding.fullVoiceRequestNotice.setViewVisible(isVoiceRequest)
        if (isVoiceRequest) {
            binding.voiceRequestNotice.startAnimation(blinkAnimation)
        } else {
            binding.voiceRequestNotice.clearAnimation()
        }
    }


    /**
     * Same pattern as setVoiceRequest: clear the emoji, then toggle fullWhisperNotice and blink
     * the inner whisperNotice.
     */
    override fun setWhisper(isWhisper: Boolean) {
        clearPipEmoji()
        binding.fullWhisperNotice.setViewVisible(isWhisper)
        if (isWhisper) {
            binding.whisperNotice.startAnimation(blinkAnimation)
        } else {
            binding.whisperNotice.clearAnimation()
        }
    }

    enum class DeviceType(var value: String) {
        WEB("web"),
        Android("android"),
        Box("box"),
        IOS("ios"),
        ;

        companion object {
            /**
             * Exact, case-sensitive match on value. Anything unknown falls back to WEB, so "ios"
             * gives IOS but "iOS" gives WEB.
             */
            fun fromValue(value: String): DeviceType {
                return values().firstOrNull { device ->
                    device.value == value
                } ?: WEB
            }
        }
    }


    /**
     * 타블릿 여부와 대략적인 너비 범위로 만들어진 사이즈
     */
    enum class PipSize(
        val isTablet: Boolean,
        val widthRange: IntRange,
        val fontSizeDp: Int,
        val bottomStatusIconSizeDp: Int,
        val limitNameWidth: Boolean,
    ) {
        /**
         * The phone ranges run 1..59, 60..79, 80..99 and 100 and up, with no gaps above zero. Zero
         * or a negative width matches no entry.
         */
        TYPE1(
            isTablet = false,
            widthRange = 1..59,
            fontSizeDp = 7,
            bottomStatusIconSizeDp = 10,
            limitNameWidth = true
        ),
        TYPE2(
            isTablet = false,
            widthRange = 60..79,
            fontSizeDp = 8,
            bottomStatusIconSizeDp = 12,
            limitNameWidth = true
        ),
        TYPE3(
            isTablet = false,
            widthRange = 80..99,
            fontSizeDp = 10,
            bottomStatusIconSizeDp = 14,
            limitNameWidth = true
        ),
        TYPE4(
            isTablet = false,
            widthRange = 100..Int.MAX_VALUE,
            fontSizeDp = 11,
            bottomStatusIconSizeDp = 16,
            limitNameWidth = false
        ),
        /**
         * The tablet ranges run 1..100, 101..150, 151..200, 201..250 and 251 and up. Text stays at
         * 11 while the icons grow from 16 to 26.
         */
        TABLET1(
            isTablet = true,
            widthRange = 1..100,
            fontSizeDp = 11,
            bottomStatusIconSizeDp = 16,
            limitNameWidth = true
        ),
        TABLET2(
            isTablet = true,
            widthRange = 101..150,
            fontSizeDp = 11,
            bottomStatusIconSizeDp = 18,
            limitNameWidth = false
        ),
        TABLET3(
            isTablet = true,
            widthRange = 151..200,
            fontSizeDp = 11,
            bottomStatusIconSizeDp = 22,
            limitNameWidth = false
        ),
        TABLET4(
            isTablet = true,
            widthRange = 201..250,
            fontSizeDp = 11,
            bottomStatusIconSizeDp = 24,
            limitNameWidth = false
        ),
        TABLET5(
            isTablet = true,
            widthRange = 251..Int.MAX_VALUE,
            fontSizeDp = 11,
            bottomStatusIconSizeDp = 26,
            limitNameWidth = false
        ),
        ;

        companion object {
            /**
             * 전달되는 값에 대응하는 사이즈를 반환합니다.
             */
            @JvmStatic
            fun of(isTablet: Boolean, dpWidth: Int): PipSize {
                // Returns the first entry whose tablet flag matches and whose range contains
                // dpWidth. With no match, including a tablet width of 0, the result is TYPE1, the
                // smallest phone size (7 text, 10dp icons). For example, a phone at 85 gives
                // TYPE3.
                return values().firstOrNull { pipSize ->
                    isTablet == pipSize.isTablet && pipSize.widthRange.contains(dpWidth)
                } ?: TYPE1
            }
        }
    }
}
