/*
 * Inflates a layout with three items and gives each one an endlessly repeating vertical-scale
 * pulse, so the items can pulse one after another. setAnimating shows or hides the view. When
 * showing, it schedules each set on the main thread at 500, 1000 and 1500 ms, and a start is
 * skipped if the view has been hidden by then. When hiding, it pauses every set. View lookups go
 * through viewCache, which clearViewCache empties.
 */
package com.raltetix.remotemeeting.application.ui.minutes.ai

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.CycleInterpolator
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.home.view.OrientationAdaptorView
import unnamed.FileUtils.setViewVisible

/**
 * AI 감지 애니메이션 View
 */
public class AiDetectAnimation @JvmOverloads constructor(context : Context, attrs : AttributeSet? = null, defStyleAttr: Int = 0) : OrientationAdaptorView(context,attrs,defStyleAttr) {
    private val animationSets = arrayListOf<AnimatorSet>()

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.ai_minutes_animation, this)

        // The !! throws if the inflated layout lacks an item id; the order items are added here is
        // the order they start in setAnimating.
        animationSets.add(createPulseAnimator(getViewById(R.id.ai_ani_item1)!!))
        animationSets.add(createPulseAnimator(getViewById(R.id.ai_ani_item2)!!))
        animationSets.add(createPulseAnimator(getViewById(R.id.ai_ani_item3)!!))
    }

    /**
     * Animation Set 을 반환
     */
    fun getAnimationList(): ArrayList<AnimatorSet> {
        return animationSets
    }

    /**
     * Animation Set 생성
     */
    private fun createPulseAnimator(targetView: View) : AnimatorSet {
        // With a single value, the animator runs from the current scaleY toward 0.4.
        // CycleInterpolator(1.0) maps progress to sin(2πt), so starting from 1 the scale dips to
        // 0.4, then swings to 1.6 and back within each 1100 ms cycle.
        val animator = ObjectAnimator.ofFloat(targetView, "ScaleY", *floatArrayOf(0.4f))
        animator.repeatCount = 0
        animator.duration = 1100
        animator.interpolator = CycleInterpolator(1.0f)
        // -1 is ValueAnimator.INFINITE; this later assignment replaces the 0 above, so the pulse
        // loops until paused.
        animator.repeatCount = -1
        return AnimatorSet().apply {
            // An AnimatorSet duration is pushed to its child animators, so this keeps the child at
            // the same 1100 ms.
            duration = 1100
            play(animator)
        }
    }

    /**
     * Animation Visible 유무
     */
    fun setAnimating(visible: Boolean) {
        // The main-looper handler makes the delayed starts run on the UI thread.
        val handler = Handler(Looper.getMainLooper())
        setViewVisible(this,visible)
        var delay = 500L
        animationSets.forEach {
            if (visible) {
                // Visibility is checked when the delay expires, not when it is posted, so hiding
                // the view within the delay keeps that item from starting.
                handler.postDelayed({ if (visibility == View.VISIBLE) startAnimator(it) }, delay)
                delay += 500L
            } else
                it.pause()
        }
    }

    /**
     * Animation Start
     */
    private fun startAnimator(item : AnimatorSet) {
        item.start()
    }

    /**
     * 디바이스 방향 (가로, 세로) 전환시 호출
     */
    override fun onOrientationChanged(orientation: Int) {}

    fun clearViewCache() {
        viewCache.clear()
    }

    fun getViewById(viewId: Int): View? {
        // Only found views are cached; an id that is not found returns null and is searched again
        // on every call.
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }
}
