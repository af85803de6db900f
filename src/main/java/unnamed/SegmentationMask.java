/*
 * Holds a segmentation result's mask bytes along with its width and height, all read once from the
 * given OutputResult at construction; a null result fails immediately.
 */
package unnamed;

import androidx.annotation.NonNull;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

import java.nio.ByteBuffer;

public class SegmentationMask {
    private final ByteBuffer data;
    private final int width;
    private final int height;

    @KeepForSdk
    public SegmentationMask(@RecentlyNonNull OutputResult outputResult) {
        Preconditions.checkNotNull(outputResult);
        this.data = outputResult.getData();
        this.width = outputResult.getWidth();
        this.height = outputResult.getHeight();
    }

    @NonNull
    public ByteBuffer getData() {
        // Returns the buffer stored at construction, so every caller shares its position and
        // contents.
        return this.data;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
