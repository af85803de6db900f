package unnamed;

import android.graphics.Bitmap;

/**
 * An image handed to the segmenter: a bitmap and how far it is rotated.
 */
public class InputImage {
    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    /**
     * @param rotationDegrees 0, 90, 180 or 270
     */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        if (rotationDegrees % 90 != 0 || rotationDegrees < 0 || rotationDegrees > 270) {
            throw new IllegalArgumentException("Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
        }
        return new InputImage(bitmap, rotationDegrees);
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    /**
     * -1 for a bitmap, which is what every image here holds.
     */
    public int getFormat() {
        return -1;
    }

    Bitmap getBitmap() {
        return bitmap;
    }
}
