/*
 * Supplies a Lottie value callback whose value for each frame is blended between a fixed start and
 * end value. getValue eases the frame's overall progress through the interpolator, which is linear
 * unless one is given, and passes the result to the subclass's interpolate method to produce the
 * value.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

abstract class InterpolatedValue<T> extends LottieValueCallback<T> {
    private final T startValue;
    private final T endValue;
    private final Interpolator interpolator;

    InterpolatedValue(T startValue, T endValue) {
        this(startValue, endValue, new LinearInterpolator());
    }

    InterpolatedValue(T startValue, T endValue, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
    }

    @Override
    public T getValue(LottieFrameInfo<T> frameInfo) {
        float interpolatedAnimationValue = interpolator.getInterpolation(frameInfo.getOverallProgress());
        return interpolate(startValue, endValue, interpolatedAnimationValue);
    }

    abstract T interpolate(T startValue, T endValue, float interpolatedAnimationValue);
}
