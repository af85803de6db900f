/*
 * Wraps a Bitmap as a sized resource whose size is computed once from the bitmap's pixel config.
 * recycle recycles the wrapped bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

final class BitmapFrame implements SizedResource {
    private final Bitmap bitmap;
    private final SizeValue buffer;

    public BitmapFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
        SizeBuilder sizeBuilder = new DefaultSizeBuilder();
        Bitmap.Config config = bitmap.getConfig();
        // Width becomes 1 for ARGB_8888, 8 for ALPHA_8 and 0 for any other config; height is
        // always 1. A null config makes the switch throw NullPointerException.
        int bits = 0;
        switch (config) {
            case ARGB_8888:
                bits = 1;
                break;
            case ALPHA_8:
                bits = 8;
                break;
            default:
                break;
        }
        sizeBuilder.setWidth(bits);
        sizeBuilder.setHeight(1);
        buffer = sizeBuilder.build();
    }

    @Override
    public final SizeValue getSize() {
        return buffer;
    }

    @Override
    public final void recycle() {
        bitmap.recycle();
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }
}
