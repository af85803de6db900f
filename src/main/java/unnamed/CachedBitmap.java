package unnamed;

import android.graphics.Bitmap;

/** A page's drawing kept as a bitmap (DrawingPageView draws it back onto its canvas). */
public class CachedBitmap {
    private final Bitmap bitmap;

    public CachedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
