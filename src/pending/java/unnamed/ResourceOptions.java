package unnamed;

public class ResourceOptions {

    @IntArray
    @NonNull
    private final int[] values;

    @Nullable
    private final SourceConfig sourceConfig;

    @OptionRes
    private final int sizeHint;

    @NonNull
    public static ResourceOptions createDefault() {
        // Only the source config is set; values and sizeHint keep the builder defaults.
        return new Builder().setSourceConfig(SourceConfig.createDefault()).build();
    }

    // Uses the source config's value when it is set and non-zero, otherwise the given default.
    @IntValue
    int resolveValue(@IntValue int defaultValue) {
        // A zero override counts as unset, so an override can never produce 0. For example,
        // override 0 with default 5 returns 5.
        if ((sourceConfig == null) || (sourceConfig.getOverrideValue() == 0)) {
            return defaultValue;
        } else {
            return sourceConfig.getOverrideValue();
        }
    }


    private ResourceOptions(Builder builder) {
        // The array reference is stored as given. Later writes to the array passed to setValues
        // show through getValues.
        this.values = builder.values;
        this.sourceConfig = builder.sourceConfig;
        this.sizeHint = builder.sizeHint;
    }

    @OptionRes
    public int getSizeHint() {
        return sizeHint;
    }

    @Nullable
    public SourceConfig getSourceConfig() {
        return sourceConfig;
    }

    @IntArray
    @NonNull
    public int[] getValues() {
        return values;
    }


    public static class Builder {

        @IntArray
        @NonNull
        private int[] values = new int[0];

        @Nullable
        private SourceConfig sourceConfig;

        @OptionRes
        private int sizeHint = AnimationAttrs.SlideAttrs.defaultSizeHint;


        @NonNull
        public ResourceOptions build() {
            return new ResourceOptions(this);
        }

        @NonNull
        public Builder setSizeHint(@OptionRes int sizeHint) {
            this.sizeHint = sizeHint;
            return this;
        }

        @NonNull
        public Builder setSourceConfig(@Nullable SourceConfig sourceConfig) {
            // null is accepted; resolveValue then always returns its default.
            this.sourceConfig = sourceConfig;
            return this;
        }

        @NonNull
        public Builder setValues(@NonNull @IntArray int[] values) {
            this.values = values;
            return this;
        }
    }
}
