/*
 * Interpolates between two points one coordinate at a time, writing into a single reused PointF.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import com.airbnb.lottie.utils.MiscUtils;

public class LottieInterpolatedPointValue extends InterpolatedValue<PointF> {
    private final PointF mResult = new PointF();

    public LottieInterpolatedPointValue(PointF startValue, PointF endValue) {
        super(startValue, endValue);
    }

    public LottieInterpolatedPointValue(PointF startValue, PointF endValue, Interpolator interpolator) {
        super(startValue, endValue, interpolator);
    }

    @Override
    PointF interpolate(PointF startValue, PointF endValue, float progress) {
        // Each axis is interpolated separately: start (0,0), end (10,20) and progress 0.25 give
        // (2.5,5). The same object is returned on every call, so callers must copy it if they need
        // it after the next call.
        mResult.set(
                MiscUtils.lerp(startValue.x, endValue.x, progress),
                MiscUtils.lerp(startValue.y, endValue.y, progress)
        );
        return mResult;
    }
}
