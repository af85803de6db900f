package unnamed;

import android.graphics.Bitmap;

/**
 * 将{@link ImageItem}转换成一个{@link Bitmap}
 */
public interface BitmapDecoder {
    @g34
    Bitmap decode(ImageItem item);
}
