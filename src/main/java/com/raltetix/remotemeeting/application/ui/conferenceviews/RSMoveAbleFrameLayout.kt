/*
 * A FrameLayout that drags itself after the finger within the cached display bounds, and treats a
 * touch that never leaves a small slop as a click. It is its own touch listener, and onTouch
 * consumes every event, so setOnClickListener keeps the listener and onTouch calls it on
 * ACTION_UP. The screen bounds are read at construction and again on every configuration change.
 */
package com.raltetix.remotemeeting.application.ui.conferenceviews

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import kotlin.math.abs
import unnamed.FileUtils

class RSMoveAbleFrameLayout @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attr, defStyleAttr), View.OnTouchListener {
    /**
     * Distance from the raw pointer to the view position at ACTION_DOWN, so the grab point stays
     * under the finger.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    /**
     * Captured once in init and not updated by the code here.
     */
    val oldViewX: Float
    val oldViewY: Float
    private val slopDp = 4f // 4 dp
    private val touchSlop = FileUtils.dpToPx(context, slopDp)
    /**
     * True from ACTION_DOWN until the first move past the slop, so it marks a gesture that can
     * still count as a click.
     */
    private var isDragging = false

    var screenWidth = 0
    var screenHeight = 0

    init {
        // Returning true from onTouch keeps the normal click handling from running, so the click
        // is delivered by hand on ACTION_UP.
        this.setOnTouchListener(this)
        screenWidth = FileUtils.cacheDisplayWidth(getContext())
        screenHeight = FileUtils.cacheDisplayHeight(getContext())
        isClickable = true
        oldViewX = x
        oldViewY = y
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        screenWidth = FileUtils.cacheDisplayWidth(getContext())
        screenHeight = FileUtils.cacheDisplayHeight(getContext())
        this.clearAnimation()
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // For example, view.x 100 and rawX 150 give an offset of -50, so a later rawX of
                // 300 moves the view to 250.
                offsetX = view.x - event.rawX
                offsetY = view.y - event.rawY
                oldX = event.x
                oldY = event.y
                isDragging = true
            }

            MotionEvent.ACTION_MOVE -> {
                val moveX =
                    event.rawX + offsetX
                val moveY =
                    event.rawY + offsetY
                // The move applies only when the target lies strictly inside the screen. With
                // screenWidth 1080 and a width of 300, moveX must be between 0 and 780, and
                // outside that the view stays where it is.
                if (moveX > 0 && moveX < screenWidth - view.width) {
                    if (moveY > 0 && moveY < screenHeight - view.height) {
                        // Small jitter within the slop of the down point is swallowed, so the view
                        // does not move and the click stays possible.
                        if (isDragging && abs(
                                this.oldX - event.x
                            ) < touchSlop && abs(this.oldY - event.y) < touchSlop
                        ) {
                            return true
                        }
                        isDragging = false
                        // A duration of 0 makes the animator jump straight to the target.
                        view.animate().x(moveX).y(moveY).setDuration(0).start()
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                if (isDragging && this.clickListener != null) {
                    this.clickListener!!.onClick(view)
                }
                isDragging = false
            }
        }
        return true
    }

    var oldX: Float = 0.0f
    var oldY: Float = 0.0f

    private var clickListener: OnClickListener? = null


    /**
     * Stores the listener for onTouch. The super call still registers it with the view.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        this.clickListener = l
        super.setOnClickListener(l)
    }
}
