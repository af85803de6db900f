/*
 * Each getClient call builds a new Segmenter around an on-device segmenter, using the shared
 * session context and the given options.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzkf;

/**
 * Entry point of the selfie segmentation.
 */
public final class Segmentation {
    private Segmentation() {
    }

    public static Segmenter getClient(SegmentationOptions options) {
        return new Segmenter(new OnDeviceSegmenter(SessionContext.getInstance(), options, new zzkf()));
    }
}
