package unnamed;

/**
 * Options of the selfie segmenter: stream mode (1) or single-image mode (2), whether the mask keeps
 * the raw size of the model's output, and how much of the previous frame's mask is blended in.
 */
public class SegmentationOptions {
    public static final int STREAM_MODE = 1;
    public static final int SINGLE_IMAGE_MODE = 2;

    private final int detectorMode;
    private final boolean rawSizeMask;
    private final float smoothingRatio;

    private SegmentationOptions(Builder builder) {
        this.detectorMode = builder.detectorMode;
        this.rawSizeMask = builder.rawSizeMask;
        this.smoothingRatio = builder.smoothingRatio;
    }

    public int getDetectorMode() {
        return detectorMode;
    }

    Boolean getMaskOption() {
        return rawSizeMask;
    }

    Float getResultOption() {
        return smoothingRatio;
    }

    float getCombineWithPreviousRatio() {
        return smoothingRatio;
    }

    boolean shouldUseOptimalOutputMaskSize() {
        return rawSizeMask;
    }

    public static class Builder {
        private int detectorMode = STREAM_MODE;
        private boolean rawSizeMask;
        private float smoothingRatio = 0.7f;

        public Builder setMode(int detectorMode) {
            this.detectorMode = detectorMode;
            return this;
        }

        public Builder enableRawSizeMask() {
            this.rawSizeMask = true;
            return this;
        }

        public SegmentationOptions build() {
            return new SegmentationOptions(this);
        }
    }
}
