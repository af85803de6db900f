/*
 * Displays one attendee as an oval picture-in-picture cell by inflating a layout into itself and
 * filling it through the ItemInfo calls. bindAttendee drives the normal path: it sets the name,
 * profile image, video and audio state, then clears every overlay, or shows the empty layout when
 * no attendee is given. The profile image goes either into a circle or a full-size image,
 * depending on the attendee's visibility, and is loaded through Glide. Overlays compete for the
 * cell: showing whisper or voice request hides and cancels the emoji, and setActionEmoji does
 * nothing while either notice is shown. One blinkAnimation instance is shared by the document,
 * screen-share, whisper and voice-request views, and setViewPercent resizes the inner images by
 * percent constraints.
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
import unnamed.ActionEmoji
import unnamed.Attendee
import unnamed.DeviceStatus
import unnamed.ItemInfo
import unnamed.PipItemBinding
import unnamed.FileUtils
import unnamed.isVisible
import unnamed.setVisible

/**
 * Oval picture-in-picture cell showing an attendee's profile, name and status icons.
 */
class OvalPipItemView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr), ItemInfo {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout
     * and every binding access below reaches them.
     */
    private val binding = PipItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds findViewById results by id until clearViewCache is called, so a lookup keeps returning
     * the first view found for that id.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Passed to Glide's override as both target width and height, so every profile image is
     * decoded at 600 by 600 pixels, whatever the view's size.
     */
    private val loadTimeout = 600

    /**
     * Percent sizes used by setViewPercent: ratioStart for the profile, notice and empty images,
     * ratioEnd for the emoji view.
     */
    private val ratioStart = 0.40f
    private val ratioEnd   = 0.50f

    /**
     * A single Animation instance that is started on up to four different icons.
     */
    private var blinkAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.blink_animation)

    private val emojiDuration = 5000L
    /**
     * Only a dispatcher: each emoji launch wraps it in a new CoroutineScope, so the coroutine runs
     * on the main thread and may touch views.
     */
    private val scope = Dispatchers.Main
    private var emojiJob: Job? = null

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // Null lookups are not stored, so a missing id is searched again on every call.
        return viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }
    }

    /**
     * Example: doc and pc shared and highlighted shows the status layout and both blink icons, but
     * only the document icon animates because of the else-if.
     */
    override fun setShareStatus(
        isSharedDoc: Boolean,
        isSharedPc: Boolean,
        isScreenSharingOnly: Boolean,
        isHighlighted: Boolean
    ) {
        setSharedDocStatus(isSharedDoc)
        setSharedPcStatus(isSharedPc)

        // Shown only when highlighted, not screen-sharing-only and at least one share flag is set.
        binding.shareStatusLayout.setVisible(!isScreenSharingOnly && (isSharedDoc || isSharedPc) && isHighlighted)
        binding.screenShareOnlyIcon.setVisible(isScreenSharingOnly && !isSharedDoc && !isSharedPc)

        binding.documentBlinkIcon.setVisible(isHighlighted && isSharedDoc)
        binding.screenShareBlinkIcon.setVisible(isHighlighted && isSharedPc)

        // Both animations are cleared first so an earlier blink stops when the flags change.
        binding.documentBlinkIcon.clearAnimation()
        binding.screenShareBlinkIcon.clearAnimation()

        if (isHighlighted) {
            if (isSharedDoc) binding.documentBlinkIcon.startAnimation(blinkAnimation)
            else if (isSharedPc) binding.screenShareBlinkIcon.startAnimation(blinkAnimation)
        }
    }

    /**
     * Unlike setEmptyView(true), this leaves muteStatusIcon as it is and hides the empty layout.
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
        binding.audioStatusIcon.setVisible(false)
        binding.emptyLayout.setVisible(false)
        binding.pipEmojiView.setVisible(false)
    }

    override fun setProfileImage(url: String?, isVisible: Boolean, isGuest: Boolean) {
        // Cancels any pending load into the circle so a late result for an earlier URL cannot
        // replace this one; the full-size target is not cleared here.
        Glide.with(context).clear(binding.conferencePipProfileCircle)
        // Guests always get the fixed guest drawable and no network load.
        if (isGuest) {
            showProfileCircle()
            binding.conferencePipProfileCircle.setImageResource(R.drawable.profile_guest)
            return
        }
        showProfileCircle()
        binding.conferencePipProfileCircle.setImageResource(R.drawable.meeting_block_profile)
        // With a null or empty URL the circle stays visible with the default drawable.
        if (url.isNullOrEmpty()) return

        if (isVisible) showProfileCircle()
        else showNoVideoFull()

        // Visible attendees load into the profile circle; hidden ones load a bitmap into the
        // full-size image shown by showNoVideoFull.
        if (isVisible) {
            // Placeholder and error use the same default drawable set above, so a failed load
            // leaves the circle unchanged.
            Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.meeting_block_profile)
                .override(loadTimeout)
                .error(R.drawable.meeting_block_profile)
                .apply(RequestOptions().transform(CircleCrop()))
                .into(binding.conferencePipProfileCircle)
        } else {
            Glide.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.ic_guest_full_profile_placeholder)
                .override(loadTimeout)
                .error(R.drawable.ic_guest_full_profile_placeholder)
                .into(object : CustomTarget<Bitmap>() {
                    // The bitmap goes into fullProfileImage, the view made visible by
                    // showNoVideoFull just above.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        binding.fullProfileImage.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // Called when Glide releases the bitmap; the placeholder may be null,
                        // which empties the image.
                        binding.fullProfileImage.setImageDrawable(placeholder)
                    }
                })
        }
    }

    /**
     * A ratio above 1 sets height to 40% and width to -1 (emoji 50%); otherwise width to 40% and
     * height to -1. Example: ratio 1.5 gives a height percent of 0.40 on the four images.
     */
    fun setViewPercent(ratio: Float) {
        val isDoubleRatio = ratio > 1f
        val startP = if (isDoubleRatio) -1f else ratioStart
        val endP   = if (isDoubleRatio) ratioStart else -1f
        binding.conferencePipProfileCircle.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                matchConstraintPercentWidth = startP
                matchConstraintPercentHeight = endP
                // Reassigning the same params object makes the view lay itself out again with the
                // new percents.
                layoutParams = this
            }
        }
        binding.voiceRequestNotice.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                matchConstraintPercentWidth = startP
                matchConstraintPercentHeight = endP
                layoutParams = this
            }
        }
        binding.whisperNotice.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                matchConstraintPercentWidth = startP
                matchConstraintPercentHeight = endP
                layoutParams = this
            }
        }
        binding.conferencePipEmptyImg.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                matchConstraintPercentWidth = startP
                matchConstraintPercentHeight = endP
                layoutParams = this
            }
        }
        val eStart = if (isDoubleRatio) -1f else ratioEnd
        val eEnd   = if (isDoubleRatio) ratioEnd else -1f
        binding.pipEmojiView.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                matchConstraintPercentWidth = eStart
                matchConstraintPercentHeight = eEnd
                layoutParams = this
            }
        }
    }

    /**
     * Also toggles shareStatusLayout, so disabling either blink hides that layout even when the
     * other blink icon is still shown.
     */
    override fun setDocumentBlinkAnimationEnable(enable: Boolean) {
        binding.shareStatusLayout.setVisible(enable)
        binding.documentBlinkIcon.setVisible(enable)
        if (enable) binding.documentBlinkIcon.startAnimation(blinkAnimation)
        else binding.documentBlinkIcon.clearAnimation()
    }

    override fun setScreenShareBlinkAnimationEnable(enable: Boolean) {
        binding.shareStatusLayout.setVisible(enable)
        binding.screenShareBlinkIcon.setVisible(enable)
        if (enable) binding.screenShareBlinkIcon.startAnimation(blinkAnimation)
        else binding.screenShareBlinkIcon.clearAnimation()
    }

    /**
     * Circle and full image are kept mutually exclusive by this method and showProfileCircle.
     */
    override fun showNoVideoFull() {
        binding.conferencePipProfileCircle.setVisible(false)
        binding.fullProfileImage.setVisible(true)
    }

    override fun showProfileCircle() {
        binding.conferencePipProfileCircle.setVisible(true)
        binding.fullProfileImage.setVisible(false)
    }

    override fun setVoiceRequest(voiceRequest: Boolean) {
        // The notice takes the cell's foreground, so any running emoji is hidden and its job
        // cancelled first.
        stopEmojiAnimation()

        binding.voiceRequestLayout.setVisible(voiceRequest)
        if (voiceRequest) binding.voiceRequestNotice.startAnimation(blinkAnimation)
        else binding.voiceRequestNotice.clearAnimation()
    }

    override fun setWhisper(whisper: Boolean) {
        stopEmojiAnimation()

        binding.whisperLayout.setVisible(whisper)
        if (whisper) binding.whisperNotice.startAnimation(blinkAnimation)
        else binding.whisperNotice.clearAnimation()
    }

    private fun stopEmojiAnimation() {
        // Does nothing when the emoji view is already hidden, including leaving its job alone.
        if (binding.pipEmojiView.isVisible()) {
            binding.pipEmojiView.setVisible(false)
            binding.pipEmojiView.clearAnimation()
            emojiJob?.cancel()
            emojiJob = null
        }
    }

    /**
     * Converts the dp size to pixels for both width and height, changes the receiver in place and
     * returns it.
     */
    override fun ViewGroup.LayoutParams.resize(dpSizeValue: Int): ViewGroup.LayoutParams {
        width = FileUtils.dpToPx(context, dpSizeValue.toFloat())
        height = FileUtils.dpToPx(context, dpSizeValue.toFloat())
        return this
    }

    override fun setActionEmoji(emojiResId: Int) {
        // Emoji reactions are ignored while a whisper or voice-request notice is visible.
        if (binding.whisperLayout.isVisible() || binding.voiceRequestLayout.isVisible()) return

        // 이전 애니메이션 취소
        emojiJob?.cancel()

        // Shows the emoji's animation, waits emojiDuration (5000 ms), then hides it; if the job is
        // cancelled during the delay the hide and the null assignment are skipped.
        emojiJob = CoroutineScope(scope).launch {
            with(binding.pipEmojiView) {
                setAnimation(ActionEmoji.animationOf(emojiResId))
                playAnimation()
                setVisible(true)

                delay(emojiDuration)

                setVisible(false)
                // Clears the reference only after a full run, so stopEmojiAnimation later sees no
                // job to cancel.
                emojiJob = null
            }
        }
    }

    override fun setEmptyView(isVisible: Boolean) {
        // Emptying clears every overlay, including the mute icon that reset leaves alone; passing
        // false only hides the empty layout and restores nothing.
        if (isVisible) {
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
            binding.audioStatusIcon.setVisible(false)
            binding.pipEmojiView.setVisible(false)
            binding.muteStatusIcon.setVisible(false)
        }

        binding.emptyLayout.setVisible(isVisible)
    }

    override fun setNoVideo(deviceStatus: DeviceStatus, isMutedAudio: Boolean) {
        // Shown when video is off and audio is not muted; for example video off with live audio
        // shows the icon, video off with muted audio hides it.
        binding.audioStatusIcon.setVisible(!deviceStatus.isOn() && !isMutedAudio)
    }

    override fun setMuteStatus(deviceStatus: DeviceStatus) {
        // Visible whenever audio is not on; NONE selects the error icon and every other state the
        // mic-off icon.
        binding.muteStatusIcon.setVisible(deviceStatus.isOn().not())
        val resId = if (deviceStatus == DeviceStatus.NONE) {
            R.drawable.pip_status_mic_error_new
        } else {
            R.drawable.pip_status_micoff_new
        }
        binding.muteStatusIcon.setImageResource(resId)
    }

    override fun setMe(me: Boolean) {
        binding.meIcon.setVisible(me)
    }

    override fun setVoiceAdmin(voiceAdmin: Boolean) {
        binding.voiceAdminIcon.setVisible(voiceAdmin)
    }

    override fun setPinned(isHighlight: Boolean, isScreenSharingOnly: Boolean) {
    }

    override fun setPipItemBorderVisible(visible: Boolean) {
    }

    override fun setSharedDocStatus(isSharedDoc: Boolean) {
        binding.sharedDocStatusIcon.setVisible(isSharedDoc)
    }

    override fun setSharedPcStatus(isSharedPc: Boolean) {
        binding.sharedPcStatusIcon.setVisible(isSharedPc)
    }

    override fun setName(name: String?) {
        // A null name hides the text; an empty string still shows an empty label.
        if (name != null) {
            binding.nameText.setVisible(true)
            binding.nameText.text = name
        } else {
            binding.nameText.setVisible(false)
        }
    }

    override fun setDisplayName(displayName: String) {
        // Changes only the text, so a name hidden by setName(null) stays hidden.
        binding.nameText.text = displayName
    }

    override fun applyRatio(progress: Float, isRender: Boolean) {
    }

    override fun setProfileImageURL(cellData: Attendee) {
        val photoUri = cellData.imageUrl
        // Passes the attendee's URL, visibility and guest flag on to setProfileImage.
        setProfileImage(photoUri, cellData.visible, cellData.isGuest)
    }

    override fun bindAttendee(cellData: Attendee?, isTabletMode: Boolean, isPipItemBorderVisible: Boolean) {
        // Content is set first, then setEmptyView(false) and the resets clear overlays; a null
        // attendee only switches to the empty view. setMe receives the attendee's online flag.
        if (cellData != null) {
            setName(cellData.displayName)
            setMe(cellData.online)
            setProfileImageURL(cellData)

            // Video state decides the audio icon together with the mute flag; audioState
            // separately picks the mute icon.
            setNoVideo(cellData.videoState, cellData.mutedAudio)
            setMuteStatus(cellData.audioState)

            setEmptyView(false)
            setPinned(false, false)
            setVoiceAdmin(false)
            setWhisper(false)
            setVoiceRequest(false)
            setSharedPcStatus(false)
            setSharedDocStatus(false)
            setDocumentBlinkAnimationEnable(false)
            setScreenShareBlinkAnimationEnable(false)
            setPipItemBorderVisible(isPipItemBorderVisible)
        } else {
            setEmptyView(true)
        }
    }

    override fun setRatio(ratio: Float) {
    }
}
