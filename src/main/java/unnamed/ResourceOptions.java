/*
 * Immutable resource options built through the nested Builder: an array of color resource ids, an
 * optional SourceConfig and an attribute id. build passes the builder to the private constructor,
 * which copies the three fields. The array itself is shared, not copied, between the builder, the
 * instance and getValues callers.
 */
package unnamed;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

public class ResourceOptions {

    @ColorRes
    @NonNull
    private final int[] values;

    @Nullable
    private final SourceConfig sourceConfig;

    @AttrRes
    private final int sizeHint;

    @NonNull
    public static ResourceOptions createDefault() {
        // Default instance: SourceConfig.createDefault() plus the builder's empty array and its
        // colorPrimary attribute.
        return new Builder().setSourceConfig(SourceConfig.createDefault()).build();
    }

    // Uses the source config's value when it is set and non-zero, otherwise the given default.
    @StyleRes
    int resolveValue(@StyleRes int defaultValue) {
        // Example: an override of 0 with default D returns D, the same as a null sourceConfig; any
        // other override X returns X.
        if ((sourceConfig == null) || (sourceConfig.getOverrideValue() == 0)) {
            return defaultValue;
        } else {
            return sourceConfig.getOverrideValue();
        }
    }


    private ResourceOptions(Builder builder) {
        this.values = builder.values;
        this.sourceConfig = builder.sourceConfig;
        this.sizeHint = builder.sizeHint;
    }

    @AttrRes
    public int getSizeHint() {
        return sizeHint;
    }

    @Nullable
    public SourceConfig getSourceConfig() {
        return sourceConfig;
    }

    @ColorRes
    @NonNull
    public int[] getValues() {
        // Returns the stored array itself, so changing its elements changes this instance.
        return values;
    }


    public static class Builder {

        @ColorRes
        @NonNull
        private int[] values = new int[0];

        @Nullable
        private SourceConfig sourceConfig;

        @AttrRes
        private int sizeHint = com.google.android.material.R.attr.colorPrimary;


        @NonNull
        public ResourceOptions build() {
            return new ResourceOptions(this);
        }

        @NonNull
        public Builder setSizeHint(@AttrRes int sizeHint) {
            this.sizeHint = sizeHint;
            return this;
        }

        @NonNull
        public Builder setSourceConfig(@Nullable SourceConfig sourceConfig) {
            this.sourceConfig = sourceConfig;
            return this;
        }

        @NonNull
        public Builder setValues(@NonNull @ColorRes int[] values) {
            this.values = values;
            return this;
        }
    }
}
