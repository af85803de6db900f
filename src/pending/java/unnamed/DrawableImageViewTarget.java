package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Wraps an {@link android.widget.ImageView} that can display a {@link android.graphics.drawable.Drawable}.
 */
public class DrawableImageViewTarget extends ImageViewTarget<Drawable> {
    public DrawableImageViewTarget(ImageView view) {
        super(view);
    }

    @Deprecated
    public DrawableImageViewTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    @Override
    protected Drawable toDrawable(Drawable resource) {
        return resource;
    }
}
