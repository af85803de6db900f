package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Shape interpolation for a container morph: between the start and end fractions each corner
 * moves from its size in the start bounds to its size in the end bounds; before them the start
 * shape holds, after them the end shape.
 */
final class TransitionHelpers {
    private TransitionHelpers() {
    }

    static ShapeAppearanceModel lerpShape(ShapeAppearanceModel startShape, ShapeAppearanceModel endShape,
            RectF startBounds, RectF endBounds, float startFraction, float endFraction, float fraction) {
        if (fraction < startFraction) {
            return startShape;
        }
        if (fraction > endFraction) {
            return endShape;
        }
        float t = endFraction == startFraction ? 1f : (fraction - startFraction) / (endFraction - startFraction);
        return startShape.toBuilder()
                .setTopLeftCornerSize(lerp(startShape.getTopLeftCornerSize(), endShape.getTopLeftCornerSize(), startBounds, endBounds, t))
                .setTopRightCornerSize(lerp(startShape.getTopRightCornerSize(), endShape.getTopRightCornerSize(), startBounds, endBounds, t))
                .setBottomRightCornerSize(lerp(startShape.getBottomRightCornerSize(), endShape.getBottomRightCornerSize(), startBounds, endBounds, t))
                .setBottomLeftCornerSize(lerp(startShape.getBottomLeftCornerSize(), endShape.getBottomLeftCornerSize(), startBounds, endBounds, t))
                .build();
    }

    private static float lerp(CornerSize start, CornerSize end, RectF startBounds, RectF endBounds, float t) {
        float from = start.getCornerSize(startBounds);
        return from + (end.getCornerSize(endBounds) - from) * t;
    }
}
