/*
 * Immutable record whose implementation is generated by AutoValue. Builders come only from
 * fromString, which sets the label, or fromBytes, which sets the payload, because those two
 * setters are package-private. The nullable properties may be left unset and read back as null.
 * The three long timestamps are non-nullable, so AutoValue's build throws IllegalStateException
 * unless each of them was set.
 */
package unnamed;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SessionRecord {
    private static Builder builder() {
        return new AutoValue_SessionRecord.Builder();
    }

    @NonNull
    public static Builder fromString(@NonNull String content) {
        return builder().setLabel(content);
    }

    @NonNull
    public static Builder fromBytes(@NonNull byte[] content) {
        return builder().setPayload(content);
    }

    @Nullable
    public abstract byte[] getPayload();

    @Nullable
    public abstract String getLabel();

    @Nullable
    public abstract Integer getVersion();

    @Nullable
    public abstract RecordKind getKind();

    public abstract long getCreatedAt();

    public abstract long getUpdatedAt();

    public abstract long getExpiresAt();

    @AutoValue.Builder
    public abstract static class Builder {
        @NonNull
        abstract Builder setPayload(@Nullable byte[] value);

        @NonNull
        abstract Builder setLabel(@Nullable String value);

        @NonNull
        public abstract Builder setVersion(@Nullable Integer value);

        @NonNull
        public abstract Builder setKind(@Nullable RecordKind value);

        @NonNull
        public abstract Builder setCreatedAt(long value);

        @NonNull
        public abstract Builder setUpdatedAt(long value);

        @NonNull
        public abstract Builder setExpiresAt(long value);

        @NonNull
        public abstract SessionRecord build();
    }
}
