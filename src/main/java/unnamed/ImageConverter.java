package unnamed;

import android.graphics.Bitmap;

/**
 * Gives the bitmap of an {@link InputImage} for the segmenter.
 */
final class ImageConverter {
    private static final ImageConverter INSTANCE = new ImageConverter();

    static ImageConverter getInstance() {
        return INSTANCE;
    }

    Bitmap convertToBitmap(InputImage image) {
        return image.getBitmap();
    }
}
