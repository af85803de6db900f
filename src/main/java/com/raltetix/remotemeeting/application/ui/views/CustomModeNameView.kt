/*
 * Shows a participant's name and profile image as a tile the user can drag around the screen,
 * visible only in picture-in-picture mode. The constructor inflates the binding, makes the view
 * its own touch listener and records the display size. onOrientationChanged refreshes that size so
 * drag bounds follow rotation. onTouch moves the view to absolute coordinates, setPipMode adjusts
 * margins and visibility, and bindParticipant can refresh the name and image at any time.
 */
package com.raltetix.remotemeeting.application.ui.views

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.home.view.OrientationAdaptorView
import unnamed.AppUtils
import unnamed.CustomModeNameBinding
import unnamed.DisplayMetricsUtil
import unnamed.ParticipantInfo

class CustomModeNameView : OrientationAdaptorView, View.OnTouchListener {
    var oldX = 0f
    var oldY = 0f

    var oldViewX: Float = 0f
        private set

    var oldViewY: Float = 0f
        private set
    var screenWidth = 0
    var screenHeight = 0
    private var isPip = false
    private var isLocked = false

    private val binding: CustomModeNameBinding
    /**
     * Gap between the view's position and the raw finger position at ACTION_DOWN, so the grabbed
     * point stays under the finger while dragging.
     */
    private var dragOffsetX = 0f
    private var dragOffsetY = 0f
    /**
     * Set on ACTION_DOWN and cleared by the first move that passes the slop check, so only the
     * start of a drag is filtered and later small moves go through until the next touch.
     */
    private var isDragging = false
    private val DEFAULT_SLOP_DP = 4.0f
    val DEFAULT_MARGIN = 10.0f
    private val touchSlopPx: Int

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        touchSlopPx = AppUtils.dpToPx(context, DEFAULT_SLOP_DP)
        binding = CustomModeNameBinding.inflate(LayoutInflater.from(context), this, true)
        setOnTouchListener(this)
        val displaySize: Point = DisplayMetricsUtil.getDisplaySize(getContext())
        screenWidth = displaySize.x
        screenHeight = displaySize.y
        isClickable = true
        oldViewX = this.x
        oldViewY = this.y
    }

    override fun onOrientationChanged(orientation: Int) {
        val displaySize: Point = DisplayMetricsUtil.getDisplaySize(getContext())
        this.screenWidth = displaySize.x
        this.screenHeight = displaySize.y
    }

    /**
     * Margins are reapplied on every call with isPip true, even when already in PiP. The
     * translation reset and visibility change only happen when the mode actually flips, because of
     * the early return below. The view ends up shown only while in PiP and not locked.
     */
    fun setPipMode(isPip: Boolean, resetTranslation: Boolean = true, useSharePipMargin: Boolean) {
        if (isPip) {
            val layoutParams = getLayoutParams() as FrameLayout.LayoutParams
            layoutParams.rightMargin = if (useSharePipMargin) {
                resources.getDimensionPixelSize(R.dimen.share_pip_right_margin)
            } else {
                AppUtils.dpToPx(context, DEFAULT_MARGIN)
            }
            layoutParams.bottomMargin = if (useSharePipMargin) {
                resources.getDimensionPixelSize(R.dimen.share_pip_bottom_margin)
            } else {
                AppUtils.dpToPx(context, DEFAULT_MARGIN)
            }
            setLayoutParams(getLayoutParams())
        }
        if (this.isPip == isPip) return
        if (resetTranslation) {
            this.resetTranslation()
        }
        this.isPip = isPip
        updateVisibility(isPip && !isLocked)
    }

    /**
     * A null participant leaves the previous name and image in place. Without an image URL, the
     * drawable depends on guest status. Otherwise Glide loads the URL with a circle crop and shows
     * the default profile drawable while loading and on failure.
     */
    fun bindParticipant(participant: ParticipantInfo?) {
        if (participant == null) return
        binding.name.text = participant.displayName ?: ""
        val imageUrl = participant.imageUrl
        if (imageUrl.isNullOrEmpty()) {
            if (participant.isGuest) {
                binding.profileImage.setImageResource(R.drawable.profile_guest)
            } else {
                binding.profileImage.setImageResource(R.drawable.meeting_block_profile)
            }
        } else {
            Glide.with(getContext())
                .load(imageUrl)
                .placeholder(R.drawable.meeting_block_profile)
                .error(R.drawable.meeting_block_profile)
                .apply(RequestOptions().transform(CircleCrop()))
                .into(binding.profileImage)
        }
    }

    /**
     * Always consumes the event. Example: a view at x=100 touched at rawX=150 gives
     * dragOffsetX=-50. Moving to rawX=300 targets x=250. On a 1080 px screen with a 200 px wide
     * view, that target is accepted because 0 < 250 < 880.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                dragOffsetX = view.getX() - motionEvent.rawX
                dragOffsetY = view.getY() - motionEvent.rawY
                oldX = motionEvent.getX()
                oldY = motionEvent.getY()
                isDragging = true
            }
            MotionEvent.ACTION_UP -> {
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val x = motionEvent.rawX + dragOffsetX
                val y = motionEvent.rawY + dragOffsetY

                // Bounds check
                val isOutOfBoundsX = x <= 0.0f || x >= screenWidth - view.width
                // A move whose target lies on or past an edge is dropped rather than clamped, so
                // the view stays at its last accepted position.
                val isOutOfBoundsY = y <= 0.0f || y >= screenHeight - view.height
                if (isOutOfBoundsX || isOutOfBoundsY) {
                    return true
                }

                // Ignore small moves until the touch slop is exceeded once
                if (isDragging && Math.abs(oldX - motionEvent.x) < touchSlopPx && Math.abs(oldY - motionEvent.y) < touchSlopPx) {
                    return true
                }

                isDragging = false

                // A zero-duration animation places the view at the target at once.
                view.animate()
                    .x(x)
                    .y(y)
                    .setDuration(0L)
                    .start()
            }
        }
        return true
    }

    private fun updateVisibility(visible: Boolean) {
        AppUtils.setViewVisible(this, visible)
    }

    /**
     * Moves set through x/y are stored as translation, so zeroing it returns the tile to its
     * laid-out position.
     */
    fun resetTranslation() {
        animate().translationX(0f).translationY(0f)
    }
}
