/*
 * Drops a randomly sized child view into a parent and moves it along a path from buildPath, with
 * random heights, durations and delays based on the screen. animate adds the child hidden, then
 * starts a PathAnimation whose duration covers a sleep span plus a play span. The child becomes
 * visible once the sleep span has passed and shrinks toward zero late in its run. counter goes up
 * on each start and down on each end, and the end handler posts the child's removal to the main
 * looper.
 */
package unnamed

import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import com.raltetix.remotemeeting.application.R
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random

class HeartAnimator(val context: Context, heartAniConfig: HeartAnimation.Config) : HeartAnimation(heartAniConfig) {
    private val counter = AtomicInteger(2)
    /**
     * Resource percentages become fractions that set, inside PathAnimation, the heights at which
     * shrinking starts and ends.
     */
    private var startScale = context.resources.getInteger(R.integer.reaction_anim_shrink_start_height_percent) / 100f
    private var endScale = context.resources.getInteger(R.integer.reaction_anim_shrink_end_height_percent) / 100f
    private val minRatio = 0.1f
    private val maxRatio = 0.9f
    private val shrinkRatio = 0.1f
    private val handler = Handler(Looper.getMainLooper())
    private val random = java.util.Random()

    private fun getPlayDuration(): Long {
        val max = maxOf(DisplayMetricsUtil.width(context), DisplayMetricsUtil.height(context))
        val duration = IntRange(
                context.resources.getInteger(R.integer.reaction_anim_duration_min),
                context.resources.getInteger(R.integer.reaction_anim_duration_max)
        ).random(Random)
        // Scales a random duration by width over the larger screen side: at 1080x1920, 3000 gives
        // 1080/1920*3000 = 1687 ms, and the full 3000 when width is the larger side.
        return (DisplayMetricsUtil.width(context).toFloat() / max * duration).toLong()
    }

    private fun getPlayHeight(): Int {
        val height = DisplayMetricsUtil.height(context)
        // Random value between 10% and 90% of screen height, e.g. 200 to 1800 for a height of
        // 2000.
        return IntRange((minRatio * height.toFloat()).toInt(), (height.toFloat() * maxRatio).toInt()).random(Random)
    }

    private fun getHeight(): Int {
        // One tenth of screen height, halved when isContextPortrait is false: 2000 gives 200,
        // otherwise 100.
        var height = (DisplayMetricsUtil.height(context).toFloat() * shrinkRatio).toInt()
        if (!FileUtils.isContextPortrait(context)) {
            height /= 2
        }
        return height
    }

    private fun getSleepDuration(): Long = IntRange(
            context.resources.getInteger(R.integer.reaction_anim_sleep_duration_min),
            context.resources.getInteger(R.integer.reaction_anim_sleep_duration_max)
    ).random(Random).toLong()

    private fun getItemSize(): Float {
        return IntRange(
            context.resources.getInteger(R.integer.reaction_anim_item_min_size),
            context.resources.getInteger(R.integer.reaction_anim_item_max_size)
        ).random(Random).toFloat()
    }

    public override fun animate(child: View, parent: ViewGroup) {
        val size: Int = FileUtils.dpToPx(context, getItemSize())
        parent.addView(child, ViewGroup.LayoutParams(size, size))
        // Stays hidden until applyTransformation sees the sleep span pass.
        FileUtils.setViewVisible(child, false)

        val playHeight = getPlayHeight()
        val actualWidth = (DisplayMetricsUtil.width(context).toFloat() * endScale).toInt()
        val height = getHeight()
        val bezierCurve: Path = buildPath(parent, playHeight, actualWidth, height)
        val playDuration: Long = getPlayDuration()
        val sleepDuration: Long = getSleepDuration()
        // Screen width is passed as playHeight, so the shrink thresholds inside are fractions of
        // the width.
        val animation = PathAnimation(bezierCurve, parent, child, sleepDuration, playDuration, DisplayMetricsUtil.width(context))
        // Covering both spans makes interpolatedTime run from 0 to 1 over sleep plus play, which
        // applyTransformation relies on.
        animation.duration = playDuration + sleepDuration
        animation.interpolator = LinearInterpolator()
        animation.setAnimationListener(object : Animation.AnimationListener
        {
            public override fun onAnimationStart(animation: Animation) {
                counter.incrementAndGet()
            }

            public override fun onAnimationEnd(animation: Animation) {
                // Removal is posted to the main looper so it runs after this callback returns, not
                // inside it.
                handler.post(Runnable {
                    parent.removeView(child)
                })
                counter.decrementAndGet()
            }

            public override fun onAnimationRepeat(animation: Animation) {}
        })
        child.startAnimation(animation)
    }

    inner class PathAnimation(
            path: Path?,
            parent: View,
            private val child: View,
            val sleepDuration: Long,
            val playDuration: Long,
            val playHeight: Int
    ) : Animation() {
        private val startHeight = (playHeight.toFloat() * startScale)
        private val endHeight = (playHeight.toFloat() * endScale)

        private val pathMeasure = PathMeasure(path, false)
        private val pathLength = pathMeasure.length

        init {
            parent.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }

        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
            val height = playHeight * endScale * interpolatedTime
            val elapsedTime = duration.toFloat() * interpolatedTime

            transformation.matrix.apply {
                // Position advances over the whole duration, including the hidden sleep span, so
                // the child appears partway along the path.
                pathMeasure.getMatrix(interpolatedTime * pathLength, this, PathMeasure.POSITION_MATRIX_FLAG)
            }

            if (elapsedTime > sleepDuration && !FileUtils.isVisible(child)) {
                FileUtils.setViewVisible(child, true)
            }

            val startHeight = startHeight
            if (height >= startHeight) {
                // Falls linearly from 1 at startHeight to 0 at endHeight, and the scale is left
                // unchanged below startHeight. With playHeight 1000, startScale 0.5 and endScale
                // 0.8, t = 0.75 gives height 600 and scale 1 - 100/300 = 0.67, reaching 0 at t =
                // 1.
                var progress = 1f - (height - startHeight) / (endHeight - startHeight)
                if (progress < 0) {
                    progress = 0f
                }

                child.scaleX = progress
                child.scaleY = progress
            }
        }
    }
}
