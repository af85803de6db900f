/*
 * Holds an immutable SessionRecord: an optional byte payload, label, version and kind, plus three
 * required long times. The Builder keeps the times as boxed Long, so null means not set. build()
 * reports every missing time in one exception and then unboxes them into primitive fields. The
 * optional properties may stay null and are compared with null-aware checks, and the payload array
 * is compared by its contents rather than by identity.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * Value class of {@link SessionRecord}, as AutoValue generates it. The three times must be set
 * before {@link Builder#build()}; the other properties may stay null.
 */
final class AutoValue_SessionRecord extends SessionRecord {
    private final byte[] payload;
    private final String label;
    private final Integer version;
    private final RecordKind kind;
    private final long createdAt;
    private final long updatedAt;
    private final long expiresAt;

    private AutoValue_SessionRecord(byte[] payload, String label, Integer version, RecordKind kind,
            long createdAt, long updatedAt, long expiresAt) {
        this.payload = payload;
        this.label = label;
        this.version = version;
        this.kind = kind;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.expiresAt = expiresAt;
    }

    @Override
    public byte[] getPayload() {
        return payload;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public Integer getVersion() {
        return version;
    }

    @Override
    public RecordKind getKind() {
        return kind;
    }

    @Override
    public long getCreatedAt() {
        return createdAt;
    }

    @Override
    public long getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public long getExpiresAt() {
        return expiresAt;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the payload's bytes, where plain concatenation would print only
        // the array's type and identity hash.
        return "SessionRecord{payload=" + Arrays.toString(payload) + ", label=" + label
                + ", version=" + version + ", kind=" + kind + ", createdAt=" + createdAt
                + ", updatedAt=" + updatedAt + ", expiresAt=" + expiresAt + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SessionRecord) {
            SessionRecord that = (SessionRecord) o;
            // Arrays.equals compares the payload by content and counts two null arrays as equal.
            // The nullable fields go through Objects.equals, and the times compare as primitives.
            return Arrays.equals(payload, that.getPayload()) && Objects.equals(label, that.getLabel())
                    && Objects.equals(version, that.getVersion()) && Objects.equals(kind, that.getKind())
                    && createdAt == that.getCreatedAt() && updatedAt == that.getUpdatedAt()
                    && expiresAt == that.getExpiresAt();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The payload is hashed on its own because Objects.hash would use the array's identity
        // hash. Arrays.hashCode hashes the contents, which keeps the hash consistent with the
        // Arrays.equals check.
        return 31 * Objects.hash(label, version, kind, createdAt, updatedAt, expiresAt) + Arrays.hashCode(payload);
    }

    static final class Builder extends SessionRecord.Builder {
        private byte[] payload;
        private String label;
        private Integer version;
        private RecordKind kind;
        /**
         * The boxed Long type lets build() tell an unset time, which is null, from a time set to
         * 0.
         */
        private Long createdAt;
        private Long updatedAt;
        private Long expiresAt;

        Builder() {
        }

        @Override
        SessionRecord.Builder setPayload(byte[] value) {
            this.payload = value;
            return this;
        }

        @Override
        SessionRecord.Builder setLabel(String value) {
            this.label = value;
            return this;
        }

        @Override
        public SessionRecord.Builder setVersion(Integer value) {
            this.version = value;
            return this;
        }

        @Override
        public SessionRecord.Builder setKind(RecordKind value) {
            this.kind = value;
            return this;
        }

        @Override
        public SessionRecord.Builder setCreatedAt(long value) {
            this.createdAt = value;
            return this;
        }

        @Override
        public SessionRecord.Builder setUpdatedAt(long value) {
            this.updatedAt = value;
            return this;
        }

        @Override
        public SessionRecord.Builder setExpiresAt(long value) {
            this.expiresAt = value;
            return this;
        }

        @Override
        public SessionRecord build() {
            // For example, setting only createdAt makes build() throw "Missing required
            // properties: updatedAt expiresAt".
            String missing = "";
            if (createdAt == null) {
                missing += " createdAt";
            }
            if (updatedAt == null) {
                missing += " updatedAt";
            }
            if (expiresAt == null) {
                missing += " expiresAt";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The Long fields unbox here without a NullPointerException, since the checks above
            // throw first if any of the three is null.
            return new AutoValue_SessionRecord(payload, label, version, kind, createdAt, updatedAt, expiresAt);
        }
    }
}
