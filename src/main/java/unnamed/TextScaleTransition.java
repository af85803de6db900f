/*
 * Transition that animates a TextView's scale between two scenes. Both capture methods record the
 * view's scaleX under one key. createAnimator then builds a ValueAnimator from the start value to
 * the end value, setting scaleX and scaleY together on the end view. No animator is made when
 * either scene lacks the view, either view is not a TextView, or the two scales are equal.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import java.util.Map;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TextScaleTransition extends Transition {

    /**
     * Key into TransitionValues.values; the start and end captures must use the same key for
     * createAnimator to find them.
     */
    private static final String SCALE_PROPERTY = "android:textscale:scale";

    private void captureValues(@NonNull TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Only scaleX is recorded, but the animation applies it to both axes, so a differing
            // scaleY is overwritten.
            transitionValues.values.put(SCALE_PROPERTY, textView.getScaleX());
        }
    }

    @Override
    public Animator createAnimator(@NonNull final ViewGroup sceneRoot, @Nullable TransitionValues startValues,
            @Nullable TransitionValues endValues) {

        if (startValues == null || endValues == null) {
            return null;
        }

        if (!(startValues.view instanceof TextView)) {
            return null;
        }

        if (!(endValues.view instanceof TextView)) {
            return null;
        }

        final TextView view = (TextView) endValues.view;
        Map<String, Object> startVals = startValues.values;
        Map<String, Object> endVals = endValues.values;
        // A missing value counts as scale 1: an unset start with an end of 1.5 animates from 1 to
        // 1.5.
        float startSize = startVals.get(SCALE_PROPERTY) != null ? (float) startVals.get(SCALE_PROPERTY) : 1;
        float endSize = endVals.get(SCALE_PROPERTY) != null ? (float) endVals.get(SCALE_PROPERTY) : 1;
        if (startSize == endSize) {
            return null;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(startSize, endSize);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                // The animated value is a boxed Float from ofFloat, unboxed here and applied to
                // both axes on every frame.
                float value = (float) animation.getAnimatedValue();
                view.setScaleX(value);
                view.setScaleY(value);
            }
        });

        return animator;
    }

    @Override
    public void captureStartValues(@NonNull TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(@NonNull TransitionValues transitionValues) {
        captureValues(transitionValues);
    }
}
