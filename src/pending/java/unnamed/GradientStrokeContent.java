/*
 * Lottie stroke content that paints its stroke with a linear or radial gradient driven by three
 * keyframe animations: color stops, start point and end point. Each draw takes a shader from a
 * per-type cache keyed by the quantized progress of those animations, building one on a miss. It
 * sets the shader on the inherited paint before the base class strokes. A value callback for
 * GRADIENT_COLOR can replace the color array when a shader is built.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public class GradientStrokeContent extends BaseLayer2 {
    private static final int GRADIENT_CACHE_SIZE = 32;
    private final LongSparseArray<LinearGradient> mLinearGradientCache = new LongSparseArray<>();
    private final LongSparseArray<RadialGradient> mRadialGradientCache = new LongSparseArray<>();
    private final RectF mBounds = new RectF();

    private final String mName;
    private final GradientType mGradientType;
    private final BaseKeyframeAnimation<GradientColor, GradientColor> mColorStops;
    private final BaseKeyframeAnimation<PointF, PointF> mStartPoint;
    private final BaseKeyframeAnimation<PointF, PointF> mEndPoint;
    private final int mCacheSteps;
    private final boolean mHidden;
    @Nullable
    private ValueCallbackKeyframeAnimation mColorCallback;

    public GradientStrokeContent(com.airbnb.lottie.LottieDrawable d, BaseLayer baseLayer, GradientStroke stroke) {
        super(d, baseLayer, stroke.getCapType().toPaintCap(), stroke.getJoinType().toPaintJoin(), stroke.getMiterLimit(), stroke.getOpacity(), stroke.getWidth(), stroke.getLineDashPattern(), stroke.getDashOffset());
        this.mName = stroke.getName();
        this.mGradientType = stroke.getGradientType();
        this.mHidden = stroke.isHidden();
        // Number of cache buckets, one per 32 ms of the composition: a 3200 ms composition gives
        // 100 steps.
        this.mCacheSteps = (int) (d.getComposition().getDuration() / 32.0f);
        this.mColorStops = stroke.getGradientColor().createAnimation();
        // Each animation is added to the layer and reports updates to this content, so layer
        // progress drives the gradient.
        this.mColorStops.addUpdateListener(this);
        baseLayer.addAnimation(this.mColorStops);
        this.mStartPoint = stroke.getStartPoint().createAnimation();
        this.mStartPoint.addUpdateListener(this);
        baseLayer.addAnimation(this.mStartPoint);
        this.mEndPoint = stroke.getEndPoint().createAnimation();
        this.mEndPoint.addUpdateListener(this);
        baseLayer.addAnimation(this.mEndPoint);
    }

    @Override
    public String getName() {
        return this.mName;
    }

    /**
     * Rounds each animation's progress to a bucket, so equal bucket triples share a key. With 100
     * steps and progress 0.5, 0 and 0.25, the steps are 50, 0 and 25. That gives 527*50 = 26350;
     * the zero step is skipped; then 26350*31*25 = 20421250.
     */
    private int computeCacheHash() {
        int step = Math.round(this.mStartPoint.getProgress() * ((float) this.mCacheSteps));
        int step2 = Math.round(this.mEndPoint.getProgress() * ((float) this.mCacheSteps));
        int step3 = Math.round(this.mColorStops.getProgress() * ((float) this.mCacheSteps));
        int hash = step != 0 ? 527 * step : 17;
        if (step2 != 0) {
            hash = hash * 31 * step2;
        }
        return step3 != 0 ? hash * 31 * step3 : hash;
    }

    /**
     * With no callback the colors pass through unchanged. A callback result of the same length is
     * copied into the given array; a result of a different length goes into a new array.
     */
    private int[] applyDynamicColors(int[] colors) {
        if (this.mColorCallback != null) {
            Integer[] dynamicColors = (Integer[]) this.mColorCallback.getValue();
            int i;
            if (colors.length == dynamicColors.length) {
                for (i = 0; i < colors.length; i++) {
                    colors[i] = dynamicColors[i];
                }
            } else {
                colors = new int[dynamicColors.length];
                for (i = 0; i < dynamicColors.length; i++) {
                    colors[i] = dynamicColors[i].intValue();
                }
            }
        }
        return colors;
    }

    private LinearGradient getLinearGradient() {
        int hash = computeCacheHash();
        LinearGradient gradient = (LinearGradient) this.mLinearGradientCache.get((long) hash);
        // Cache hit: the shader built for the same bucket triple is reused without reading the
        // animation values.
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = (PointF) this.mStartPoint.getValue();
        PointF endPoint = (PointF) this.mEndPoint.getValue();
        GradientColor gradientColor = (GradientColor) this.mColorStops.getValue();
        gradient = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, applyDynamicColors(gradientColor.getColors()), gradientColor.getPositions(), Shader.TileMode.CLAMP);
        this.mLinearGradientCache.put((long) hash, gradient);
        return gradient;
    }

    private RadialGradient getRadialGradient() {
        int hash = computeCacheHash();
        RadialGradient gradient = (RadialGradient) this.mRadialGradientCache.get((long) hash);
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = (PointF) this.mStartPoint.getValue();
        PointF endPoint = (PointF) this.mEndPoint.getValue();
        GradientColor gradientColor = (GradientColor) this.mColorStops.getValue();
        int[] colors = applyDynamicColors(gradientColor.getColors());
        float[] positions = gradientColor.getPositions();
        // Centered on the start point, with the distance to the end point as the radius: start
        // (0,0) and end (3,4) give radius 5.
        gradient = new RadialGradient(startPoint.x, startPoint.y, (float) Math.hypot((double) (endPoint.x - startPoint.x), (double) (endPoint.y - startPoint.y)), colors, positions, Shader.TileMode.CLAMP);
        this.mRadialGradientCache.put((long) hash, gradient);
        return gradient;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden stroke draws nothing and touches neither cache.
        if (!this.mHidden) {
            getBounds(this.mBounds, parentMatrix, false);
            Shader shader = (this.mGradientType == GradientType.LINEAR ? getLinearGradient() : getRadialGradient());
            // The local matrix carries the parent transform into gradient coordinates. The shader
            // must be on the paint before super.draw strokes with it.
            shader.setLocalMatrix(parentMatrix);
            this.paint.setShader(shader);
            super.draw(canvas, parentMatrix, parentAlpha);
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // For GRADIENT_COLOR the previous callback animation is removed from the layer first, so
        // at most one of them drives the colors. A null callback just clears it.
        if (property == LottieProperty.GRADIENT_COLOR) {
            if (this.mColorCallback != null) {
                layer.removeAnimation(this.mColorCallback);
            }
            if (callback == null) {
                this.mColorCallback = null;
                return;
            }
            this.mColorCallback = new ValueCallbackKeyframeAnimation(callback);
            this.mColorCallback.addUpdateListener(this);
            layer.addAnimation(this.mColorCallback);
        }
    }
}
