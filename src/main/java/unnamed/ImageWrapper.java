/*
 * Holds one android.media.Image and exposes both the image and its planes; reading the planes
 * requires API level 19.
 */
package unnamed;

import androidx.annotation.RequiresApi;

import android.media.Image;

final class ImageWrapper {
    private final Image image;

    ImageWrapper(Image image) {
        this.image = image;
    }

    final Image getImage() {
        return this.image;
    }

    @RequiresApi(19)
    final Image.Plane[] getPlanes() {
        return this.image.getPlanes();
    }
}
