/*
 * Drives a drop shadow on a Paint from five keyframe animations: color, opacity, direction,
 * distance and blur radius. The constructor creates each animation from the effect description,
 * subscribes to it and registers it with the layer so the layer advances it. Any value change sets
 * a dirty flag and forwards the notification to the outer listener. applyShadow recomputes the
 * shadow only while that flag is set, so it can be called on every draw. The set...Callback
 * methods override an animation's value with a caller-supplied one, and opacity is rescaled on the
 * way.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.parser.DropShadowEffect;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

public class DropShadowAnimation implements BaseKeyframeAnimation.AnimationListener  {
    /**
     * Degrees-to-radians factor, pi / 180.
     */
    private static final double DEG_TO_RAD = 0.017453292519943295;

    private final BaseKeyframeAnimation.AnimationListener listener;
    private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    private final BaseKeyframeAnimation<Float, Float> opacityAnimation;
    private final BaseKeyframeAnimation<Float, Float> angleAnimation;
    private final BaseKeyframeAnimation<Float, Float> distanceAnimation;
    private final BaseKeyframeAnimation<Float, Float> blurAnimation;

    /**
     * Starts true so the first applyShadow call always sets the shadow layer, even before any
     * animation reports a change.
     */
    private boolean needsUpdate = true;

    public DropShadowAnimation(
            BaseKeyframeAnimation.AnimationListener listener,
            BaseLayer baseLayer,
            DropShadowEffect shadowProperties) {
        this.listener = listener;
        colorAnimation = shadowProperties.getColor().createAnimation();
        colorAnimation.addUpdateListener(this);
        baseLayer.addAnimation(colorAnimation);

        opacityAnimation = shadowProperties.getOpacity().createAnimation();
        opacityAnimation.addUpdateListener(this);
        baseLayer.addAnimation(opacityAnimation);

        angleAnimation = shadowProperties.getDirection().createAnimation();
        angleAnimation.addUpdateListener(this);
        baseLayer.addAnimation(angleAnimation);

        distanceAnimation = shadowProperties.getDistance().createAnimation();
        distanceAnimation.addUpdateListener(this);
        baseLayer.addAnimation(distanceAnimation);

        blurAnimation = shadowProperties.getRadius().createAnimation();
        blurAnimation.addUpdateListener(this);
        baseLayer.addAnimation(blurAnimation);
    }

    @Override
    public void onValueChanged() {
        // The flag is set before the listener is told, so a draw that the listener triggers
        // recomputes the shadow.
        needsUpdate = true;
        listener.onValueChanged();
    }

    public void applyShadow(Paint paint) {
        if (!needsUpdate) {
            return;
        }
        needsUpdate = false;

        // The angle is in degrees. dx = sin(a) * d and dy = cos(a + pi) * d = -cos(a) * d, so 0
        // degrees points up the canvas (negative y) and 90 degrees points right; angle 90 with
        // distance 10 gives dx 10, dy about 0.
        double angleRadians = angleAnimation.getValue() * DEG_TO_RAD;
        float distance = distanceAnimation.getValue();
        float dx = (float) Math.sin(angleRadians) * distance;
        float dy = (float) Math.cos(angleRadians + Math.PI) * distance;
        int baseColor = colorAnimation.getValue();
        // The opacity value is rounded and used directly as the alpha byte, so it must already lie
        // in 0..255. The animated color's own alpha is dropped.
        int color = Color.argb(
                Math.round(opacityAnimation.getValue()),
                Color.red(baseColor),
                Color.green(baseColor),
                Color.blue(baseColor));
        paint.setShadowLayer(blurAnimation.getValue(), dx, dy, color);
    }

    /**
     * A null callback clears the override. Otherwise the caller's value is wrapped and scaled: 50
     * becomes 127.5, which applyShadow rounds to alpha 128. A null from the caller passes through
     * unchanged.
     */
    public void setOpacityCallback(@Nullable final LottieValueCallback<Float> valueCallback) {
        if (valueCallback == null) {
            opacityAnimation.setValueCallback(null);
            return;
        }
        opacityAnimation.setValueCallback(new LottieValueCallback<Float>() {
            @Override
            @Nullable
            public Float getValue(LottieFrameInfo<Float> frameInfo) {
                Float opacity = valueCallback.getValue(frameInfo);
                if (opacity == null) {
                    return null;
                }
                // Scale the 0-100 opacity to the 0-255 alpha range.
                return opacity * 2.55f;
            }
        });
    }

    /**
     * This setter and the three below pass the callback through unscaled; a color's alpha is still
     * replaced by the opacity in applyShadow.
     */
    public void setColorCallback(@Nullable LottieValueCallback<Integer> valueCallback) {
        colorAnimation.setValueCallback(valueCallback);
    }

    public void setAngleCallback(@Nullable LottieValueCallback<Float> valueCallback) {
        angleAnimation.setValueCallback(valueCallback);
    }

    public void setDistanceCallback(@Nullable LottieValueCallback<Float> valueCallback) {
        distanceAnimation.setValueCallback(valueCallback);
    }

    public void setBlurCallback(@Nullable LottieValueCallback<Float> valueCallback) {
        blurAnimation.setValueCallback(valueCallback);
    }

}
