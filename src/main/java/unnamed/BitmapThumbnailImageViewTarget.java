/*
 * Glide target for Bitmap results that shows them in an ImageView by wrapping each bitmap in a
 * drawable for the thumbnail-aware base class.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.bumptech.glide.request.target.ThumbnailImageViewTarget;

public class BitmapThumbnailImageViewTarget extends ThumbnailImageViewTarget<Bitmap> {
    public BitmapThumbnailImageViewTarget(ImageView view) {
        super(view);
    }

    @SuppressWarnings({"unused", "deprecation"})
    @Deprecated
    public BitmapThumbnailImageViewTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    @Override
    protected Drawable getDrawable(Bitmap resource) {
        // Passing the view's Resources lets the drawable scale for the screen density instead of
        // the bitmap's default density.
        return new BitmapDrawable(view.getResources(), resource);
    }

}
