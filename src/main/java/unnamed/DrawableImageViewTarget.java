/*
 * Shows a loaded Drawable in an ImageView by handing it, unchanged, to the thumbnail-capable
 * ImageView target base class as the drawable to display.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.bumptech.glide.request.target.ThumbnailImageViewTarget;

/**
 * Wraps an {@link android.widget.ImageView} that can display a {@link android.graphics.drawable.Drawable}.
 */
public class DrawableImageViewTarget extends ThumbnailImageViewTarget<Drawable> {
    public DrawableImageViewTarget(ImageView view) {
        super(view);
    }

    @Deprecated
    public DrawableImageViewTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    @Override
    protected Drawable getDrawable(Drawable resource) {
        // The resource is already a Drawable, so it is returned as is.
        return resource;
    }
}
