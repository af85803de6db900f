/*
 * Contract for a bitmap pool strategy: store bitmaps, fetch one by size and config, remove the
 * last one, and compute keys and sizes.
 */
package unnamed;

import android.graphics.Bitmap;
import androidx.annotation.Nullable;

interface BitmapPoolStrategy {

    void put(Bitmap bitmap);

    @Nullable
    Bitmap get(int width, int height, Bitmap.Config config);

    @Nullable
    Bitmap removeLast();

    String getKey(Bitmap bitmap);

    String getKey(int width, int height,
                  Bitmap.Config config);

    int getBitmapSize(Bitmap bitmap);
}
