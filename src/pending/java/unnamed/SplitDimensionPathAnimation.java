/*
 * Combines two single-axis Float animations, xAnimation and yAnimation, into one PointF value. The
 * base is given an empty keyframe list. m pushes progress into both axes and caches their values
 * in currentPoint, and h reads the point through i, where an axis with a value callback may take
 * the callback's result instead.
 */
package unnamed;

import android.graphics.PointF;

import java.util.Collections;

public class SplitDimensionPathAnimation extends mm<PointF, PointF> {

    /**
     * resultPoint is reused, so every call to i or h returns the same PointF instance; callers
     * must copy it to keep a value.
     */
    private final PointF currentPoint = new PointF();
    private final PointF resultPoint = new PointF();
    private final mm<Float, Float> xAnimation;
    private final mm<Float, Float> yAnimation;

    @g34
    protected rg3<Float> xValueCallback;
    @g34
    protected rg3<Float> yValueCallback;

    public SplitDimensionPathAnimation(
            mm<Float, Float> xAnimation, mm<Float, Float> yAnimation) {
        super(Collections.<v33<PointF>>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Runs m once so that currentPoint holds both axes' values before the first call to h.
        m(f());
    }

    @Override
    public void m(float progress) {
        xAnimation.m(progress);
        yAnimation.m(progress);
        currentPoint.set(xAnimation.h(), yAnimation.h());
        for (int i = 0; i < a.size(); i++) {
            a.get(i).a();
        }
    }

    /**
     * keyframe is ignored, and keyframeProgress is passed as both progress arguments; the second
     * value argument falls back to g when h is null.
     */
    @Override
    PointF i(v33<PointF> keyframe, float keyframeProgress) {
        Float xOut = null;
        Float yOut = null;

        if (xValueCallback != null) {
            v33<Float> xAnimationKeyframe = xAnimation.b();
            if (xAnimationKeyframe != null) {
                float x1AnimationProgress = xAnimation.d();
                Float xStartValue = xAnimationKeyframe.h;
                xOut = xValueCallback.b(xAnimationKeyframe.g, xStartValue == null ? xAnimationKeyframe.g : xStartValue,
                        xAnimationKeyframe.b, xAnimationKeyframe.c, keyframeProgress, keyframeProgress, x1AnimationProgress);
            }
        }

        if (yValueCallback != null) {
            v33<Float> yAnimationKeyframe = yAnimation.b();
            if (yAnimationKeyframe != null) {
                float thisAnimationProgress = yAnimation.d();
                Float xStartValue = yAnimationKeyframe.h;
                yOut = yValueCallback.b(
                        yAnimationKeyframe.g,
                        xStartValue == null ? yAnimationKeyframe.g : xStartValue,
                        yAnimationKeyframe.b,
                        yAnimationKeyframe.c,
                        keyframeProgress,
                        keyframeProgress,
                        thisAnimationProgress);
            }
        }

        // An axis with no callback, no current keyframe or a callback that returned null keeps
        // currentPoint's value; for example, currentPoint (3, 7) with an x callback returning 5
        // gives (5, 7).
        if (xOut == null) {
            resultPoint.set(currentPoint.x, 0f);
        } else {
            resultPoint.set(xOut, 0f);
        }

        if (yOut == null) {
            resultPoint.set(resultPoint.x, currentPoint.y);
        } else {
            resultPoint.set(resultPoint.x, yOut);
        }

        return resultPoint;
    }

    /**
     * The callback being replaced gets c(null) before the new one gets c(this).
     */
    public void setXValueCallback(@g34 rg3<Float> valueCallback) {
        if (this.xValueCallback != null) {
            this.xValueCallback.c(null);
        }
        this.xValueCallback = valueCallback;
        if (valueCallback != null) {
            valueCallback.c(this);
        }
    }

    public void setYValueCallback(@g34 rg3<Float> valueCallback) {
        if (this.yValueCallback != null) {
            this.yValueCallback.c(null);
        }
        this.yValueCallback = valueCallback;
        if (valueCallback != null) {
            valueCallback.c(this);
        }
    }

    @Override
    public PointF h() {
        // Passing 0 means the callbacks receive 0 as keyframe progress.
        return i(null, 0);
    }
}
