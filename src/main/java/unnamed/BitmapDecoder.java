/*
 * Contract for decoding one image item into a bitmap; implementations may return null.
 */
package unnamed;

import androidx.annotation.Nullable;

import android.graphics.Bitmap;

/**
 * 将{@link ImageItem}转换成一个{@link Bitmap}
 */
public interface BitmapDecoder {
    @Nullable
    Bitmap decode(ImageItem item);
}
