/*
 * A Glide transformation that runs a GPUImage sepia-tone filter at a fixed intensity, 1.0 by
 * default. The same intensity feeds the disk-cache key, equals and hashCode, so transformations
 * with equal intensity are treated as interchangeable.
 */
package unnamed;

import java.security.MessageDigest;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.Key;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation;

public class SepiaFilterTransformation extends GPUFilterTransformation {
    private static final int VERSION = 1;
    private static final String ID = "jp.wasabeef.glide.transformations.gpu.SepiaFilterTransformation.1";
    private final float intensity;

    public SepiaFilterTransformation() {
        this(1.0f);
    }

    public SepiaFilterTransformation(float intensity) {
        super(new GPUImageSepiaToneFilter());
        this.intensity = intensity;
        ((GPUImageSepiaToneFilter) getFilter()).setIntensity(intensity);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is ID followed by the float's text, encoded with Glide's Key.CHARSET. For
        // example, intensity 0.5 appends "0.5".
        messageDigest.update((ID + this.intensity).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SepiaFilterTransformation
                && ((SepiaFilterTransformation) obj).intensity == this.intensity;
    }

    @Override
    public int hashCode() {
        // The intensity is scaled by 10 and truncated, so 0.55 adds 5 and 1.0 adds 10. Equal
        // intensities give equal hashes, while close ones such as 0.51 and 0.59 also collide.
        return 895516065 + ((int) (this.intensity * 10.0f));
    }

    @Override
    public String toString() {
        return "SepiaFilterTransformation(intensity=" + this.intensity + ")";
    }
}
