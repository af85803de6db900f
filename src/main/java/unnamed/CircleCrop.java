/*
 * Glide transformation that crops bitmaps to a circle by delegating to
 * TransformationUtils.circleCrop, with a fixed cache key and equality so every instance counts as
 * the same transformation.
 */
package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class CircleCrop extends BitmapTransformation {
    private static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CircleCrop.1".getBytes(Key.CHARSET);
    private static final String ID = "com.bumptech.glide.load.resource.bitmap.CircleCrop.1";
    private static final int VERSION = 1;

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Every instance writes the same bytes, so all instances share one disk cache key,
        // matching equals.
        messageDigest.update(ID_BYTES);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int i, int i2) {
        return TransformationUtils.circleCrop(bitmapPool, bitmap, i, i2);
    }

    @Override
    public boolean equals(Object obj2) {
        return obj2 instanceof CircleCrop;
    }

    @Override
    public int hashCode() {
        // All instances are equal, so one constant hash keeps hashCode consistent with equals.
        return 1101716364;
    }
}
