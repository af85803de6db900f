/*
 * Glide transition that cross-fades from the drawable the target already shows to the newly loaded
 * one over durationMillis, using a two-layer TransitionDrawable.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import com.bumptech.glide.request.transition.Transition;

public class CrossFadeTransition implements Transition<Drawable> {

    private final int durationMillis;
    private final boolean crossFade;

    public CrossFadeTransition(int durationMillis, boolean crossFade) {
        this.durationMillis = durationMillis;
        this.crossFade = crossFade;
    }

    @Override
    public boolean transition(Drawable current, Transition.ViewAdapter adapter) {
        Drawable previous = adapter.getCurrentDrawable();
        // With no current drawable, the fade starts from a ColorDrawable of color 0, which is
        // fully transparent.
        if (null == previous) {
            previous = new ColorDrawable(0);
        }

        TransitionDrawable drawable = new TransitionDrawable(new Drawable[]{previous, current});
        drawable.setCrossFadeEnabled(crossFade);
        drawable.startTransition(durationMillis);
        adapter.setDrawable(drawable);
        // Returning true tells Glide that the transition has set the drawable itself.
        return true;
    }
}
