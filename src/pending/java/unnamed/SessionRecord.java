package unnamed;

import com.google.auto.value.AutoValue;

/**
 * AutoValue generates the implementation. Values are set only through Builder.
 */
@AutoValue
public abstract class SessionRecord {
    /**
     * Private, so callers start from a label via fromString or a payload via fromBytes.
     */
    private static Builder builder() {
        return new AutoValue_SessionRecord.Builder();
    }

    @NonNull2
    public static Builder fromString(@NonNull2 String content) {
        // Only the label is set, and the payload stays null. createdAt, updatedAt and expiresAt
        // must still be set, or build() throws for the missing properties.
        return builder().setLabel(content);
    }

    @NonNull2
    public static Builder fromBytes(@NonNull2 byte[] content) {
        // Only the payload is set, and the label stays null.
        return builder().setPayload(content);
    }

    @Nullable2
    public abstract byte[] getPayload();

    @Nullable2
    public abstract String getLabel();

    @Nullable2
    public abstract Integer getVersion();

    @Nullable2
    public abstract RecordKind getKind();

    public abstract long getCreatedAt();

    public abstract long getUpdatedAt();

    public abstract long getExpiresAt();

    @AutoValue.Builder
    public abstract static class Builder {
        @NonNull2
        abstract Builder setPayload(@Nullable2 byte[] value);

        @NonNull2
        abstract Builder setLabel(@Nullable2 String value);

        @NonNull2
        public abstract Builder setVersion(@Nullable2 Integer value);

        @NonNull2
        public abstract Builder setKind(@Nullable2 RecordKind value);

        @NonNull2
        public abstract Builder setCreatedAt(long value);

        @NonNull2
        public abstract Builder setUpdatedAt(long value);

        @NonNull2
        public abstract Builder setExpiresAt(long value);

        @NonNull2
        public abstract SessionRecord build();
    }
}
