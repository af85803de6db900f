/*
 * Glide transcoder that returns its input resource unchanged, for cases where the decoded type and
 * the requested type are the same.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class UnitTranscoder<Z> implements ResourceTranscoder<Z,Z> {

    private static final UnitTranscoder<?> INSTANCE = new UnitTranscoder<>();

    /**
     * One instance is shared for every Z; the unchecked cast holds because transcode never looks
     * at the resource's type.
     */
    @SuppressWarnings("unchecked")
    public static <Z> ResourceTranscoder<Z,Z> identity() {
        return (ResourceTranscoder<Z, Z>) INSTANCE;
    }

    @Override
    @Nullable
    public Resource<Z> transcode(@NonNull Resource<Z> resource, @NonNull Options options) {
        return resource;
    }
}
