/*
 * A draggable picture-in-picture overlay for a shared screen. It follows the finger within the
 * display bounds, switches between compact and expanded controls on a tap, and moves its margins
 * for the active-speaker layout. What is shown depends on three flags, isVisible, isSuppressed and
 * isExpanded, which meet in updateControlVisibility. Callers change them through setPipVisible,
 * setSuppressed or a tap. The display size is read at construction, read again on orientation
 * change, and used by onTouch as the drag bounds.
 */
package com.raltetix.remotemeeting.application.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.home.view.OrientationAdaptorView
import org.webrtc.SurfaceViewRenderer
import unnamed.AppUtils
import unnamed.ConferenceLayoutMode
import unnamed.DisplayMetricsUtil
import unnamed.ParticipantInfo
import unnamed.SharePipLayoutBinding
import kotlin.math.abs

class SharePipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : OrientationAdaptorView(context, attrs, defStyleAttr), View.OnTouchListener {

    private val binding: SharePipLayoutBinding

    var screenWidth = 0
    var screenHeight = 0
    private val spacingDp = 4f
    private val activeRightMarginDp = 15f
    private val activeBottomMarginDp = 5f
    /**
     * Null until the first updateLayoutMode call, so that first call always applies margins,
     * whichever mode it gets.
     */
    private var isActiveSpeakerLayout: Boolean? = null

    /**
     * The offset from the finger's raw screen position to the view's position, taken on
     * ACTION_DOWN so the view keeps the same grip point while dragged.
     */
    private var dX = 0f
    private var dY = 0f
    private var isExpanded = false
    private var isVisible = false
    private var isSuppressed = false
    /**
     * While a touch is still a tap candidate, moves smaller than this in both axes are ignored.
     */
    private val touchSlop = AppUtils.dpToPx(context, 4f)
    private var isTapCandidate = false
    var oldX = 0f
    var oldY = 0f

    val oldViewX: Float
    val oldViewY: Float

    init {
        val binding = SharePipLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        this.binding = binding

        setOnTouchListener(this)
        val size = DisplayMetricsUtil.getDisplaySize(context)
        screenWidth = size.x
        screenHeight = size.y
        isClickable = true

        oldViewX = x
        oldViewY = y
    }

    private fun getActiveModeBottomMargin(): Int {
        // For example, at density 2 with a 40px-high drawable, the margin is 10 + 40 = 50px,
        // leaving room for that button below.
        return AppUtils.dpToPx(context, activeBottomMarginDp) +
            resources.getDrawable(R.drawable.pip_off_button_bg, null).intrinsicHeight
    }

    /**
     * The view itself follows shouldShow. The compact children show only when collapsed, and the
     * expanded controls only when expanded.
     */
    private fun updateControlVisibility(shouldShow: Boolean) {
        AppUtils.setViewVisible(this, shouldShow)
        AppUtils.setViewVisible(binding.pipOffButton, shouldShow && !isExpanded)
        AppUtils.setViewVisible(binding.shareMainVideoView, shouldShow && !isExpanded)
        AppUtils.setViewVisible(binding.pipItemView, shouldShow && !isExpanded)
        AppUtils.setViewVisible(binding.pipExpandedControls, shouldShow && isExpanded)
    }

    override fun onOrientationChanged(orientation: Int) {
        val size = DisplayMetricsUtil.getDisplaySize(context)
        screenWidth = size.x
        screenHeight = size.y
    }

    fun setPipVisible(visible: Boolean, resetState: Boolean = true) {
        if (resetState) {
            resetPosition()
            resetExpanded()
        }
        // The reset above runs even when visibility is unchanged, so a repeat call still puts the
        // view back and collapses it.
        if (isVisible == visible) {
            return
        }
        isVisible = visible
        // Suppression wins: a visible PiP stays hidden while suppressed.
        updateControlVisibility(visible && !isSuppressed)
    }

    fun bindItem(item: ParticipantInfo?) {
        if (item == null) return

        binding.pipItemView.apply {
            setDisplayName(item.displayName ?: "")
            setMuteStatus(item.audioState)
            setNoVideo(item.videoState, false)
            setProfileImage(item.imageUrl, item.isVisible, item.isGuest)
        }
    }

    fun setSuppressed(suppressed: Boolean) {
        isSuppressed = suppressed
        updateControlVisibility(!suppressed && isVisible)
    }

    fun updateLayoutMode(mode: ConferenceLayoutMode?) {
        val isActiveSpeaker =
            mode === ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT
        if (isActiveSpeakerLayout == isActiveSpeaker) return

        // The cast requires the parent to be a ConstraintLayout, or it throws.
        val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.rightMargin = if (isActiveSpeaker) {
            AppUtils.dpToPx(context, activeRightMarginDp)
        } else {
            resources.getDimensionPixelSize(R.dimen.share_pip_right_margin)
        }
        layoutParams.bottomMargin = if (isActiveSpeaker) {
            getActiveModeBottomMargin()
        } else {
            resources.getDimensionPixelSize(R.dimen.share_pip_bottom_margin)
        }
        // Assigning the params back is what requests a new layout with the new margins.
        this.layoutParams = layoutParams
        isActiveSpeakerLayout = isActiveSpeaker
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dX = v.x - event.rawX
                dY = v.y - event.rawY
                oldX = event.x
                oldY = event.y
                isTapCandidate = true
            }

            MotionEvent.ACTION_MOVE -> {
                val newX = event.rawX + dX
                val newY = event.rawY + dY

                // For example, with a 1080px screen and a 300px view, newX must lie strictly
                // between 0 and 780. A move that would reach an edge is dropped, and the view
                // stays at its last position.
                if (newX <= 0.0f || newX >= screenWidth - v.width || newY <= 0.0f || newY >= screenHeight - v.height) {
                    return true
                }

                // TAP 후보로 남아있고 아직 거의 안 움직였으면 MOVE 무시
                if (isTapCandidate && abs(oldX - event.x) < touchSlop && abs(oldY - event.y) < touchSlop) {
                    return true
                }

                isTapCandidate = false

                // A zero duration places the view at once, through x and y, which change its
                // translation.
                v.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start()
            }

            MotionEvent.ACTION_UP -> {
                // Only a gesture that never left the slop toggles expansion. The controls are then
                // recomputed from whether this view is currently visible.
                if (isTapCandidate) {
                    isExpanded = !isExpanded
                    updateControlVisibility(AppUtils.isVisible(this))
                }
                isTapCandidate = false
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true
    }


    private fun resetExpanded() {
        isExpanded = false
    }

    @JvmField
    val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            // Same caching rule as the grid view: a miss returns null uncached, and a hit is kept
            // until clearViewCache.
            findViewById(id) ?: return null
        }
    }

    /*
     * 포인트
     * . translate 0으로 리셋
     * */
    fun resetPosition() {
        // Dragging moves the view by changing its translation, so animating both translations to
        // zero returns it to its laid-out position. The animator starts by itself with the default
        // duration.
        animate()
            .translationX(0f)
            .translationY(0f)
    }

    val sharePipSurfaceView: SurfaceViewRenderer
        get() = binding.shareMainVideoView

    fun releaseRenderer() {
        // Frees the renderer's resources. The view returned by sharePipSurfaceView needs to be
        // initialised again before it can render.
        binding.shareMainVideoView.release()
    }
}
