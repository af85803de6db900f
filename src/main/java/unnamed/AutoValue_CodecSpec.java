/*
 * Holds an immutable CodecSpec made of five properties: a name, a priority, an encoding, a key
 * type and a transformer to bytes. The Builder collects them through setters that reject null
 * right away. build() then checks that all five were set before it calls the private constructor,
 * so every instance has all five fields non-null. Equality and hashing compare all five by value
 * against any CodecSpec, not only this class.
 */
package unnamed;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Priority;

import java.util.Objects;

/**
 * Value class of {@link CodecSpec}, as AutoValue generates it. Every property is required.
 */
final class AutoValue_CodecSpec extends CodecSpec {
    private final String name;
    private final Priority priority;
    private final Encoding serializer;
    private final PrioritizedMessage<?> keyType;
    private final Transformer<?, byte[]> transformer;

    /**
     * The constructor runs no checks of its own, because build() is its only caller and has
     * already made sure every field is non-null.
     */
    private AutoValue_CodecSpec(String name, Priority priority, Encoding serializer,
            PrioritizedMessage<?> keyType, Transformer<?, byte[]> transformer) {
        this.name = name;
        this.priority = priority;
        this.serializer = serializer;
        this.keyType = keyType;
        this.transformer = transformer;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public Encoding getSerializer() {
        return serializer;
    }

    @Override
    PrioritizedMessage<?> getKeyType() {
        return keyType;
    }

    @Override
    Transformer<?, byte[]> getTransformer() {
        return transformer;
    }

    @Override
    public String toString() {
        return "CodecSpec{name=" + name + ", priority=" + priority + ", serializer=" + serializer
                + ", keyType=" + keyType + ", transformer=" + transformer + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CodecSpec) {
            CodecSpec that = (CodecSpec) o;
            // equals is called directly on each field with no null check, which build()'s
            // guarantee allows. The other object is read through its getters, so any CodecSpec can
            // compare equal.
            return name.equals(that.getName()) && priority.equals(that.getPriority())
                    && serializer.equals(that.getSerializer()) && keyType.equals(that.getKeyType())
                    && transformer.equals(that.getTransformer());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Objects.hash covers the same five fields that equals compares, so equal specs always get
        // equal hashes.
        return Objects.hash(name, priority, serializer, keyType, transformer);
    }

    static final class Builder extends CodecSpec.Builder {
        private String name;
        private Priority priority;
        private Encoding serializer;
        private PrioritizedMessage<?> keyType;
        private Transformer<?, byte[]> transformer;

        @Override
        CodecSpec.Builder setKeyType(PrioritizedMessage<?> keyType) {
            // Each setter throws NullPointerException naming its property, so a null fails at the
            // setter rather than at build().
            this.keyType = Objects.requireNonNull(keyType, "Null keyType");
            return this;
        }

        @Override
        CodecSpec.Builder setSerializer(Encoding serializer) {
            this.serializer = Objects.requireNonNull(serializer, "Null serializer");
            return this;
        }

        @Override
        CodecSpec.Builder setTransformer(Transformer<?, byte[]> transformer) {
            this.transformer = Objects.requireNonNull(transformer, "Null transformer");
            return this;
        }

        @Override
        public CodecSpec.Builder setName(String value) {
            this.name = Objects.requireNonNull(value, "Null name");
            return this;
        }

        @Override
        public CodecSpec.Builder setPriority(Priority value) {
            this.priority = Objects.requireNonNull(value, "Null priority");
            return this;
        }

        @Override
        public CodecSpec build() {
            // All unset properties go into one message. For example, setting only name and
            // priority makes build() throw "Missing required properties: serializer keyType
            // transformer".
            String missing = "";
            if (name == null) {
                missing += " name";
            }
            if (priority == null) {
                missing += " priority";
            }
            if (serializer == null) {
                missing += " serializer";
            }
            if (keyType == null) {
                missing += " keyType";
            }
            if (transformer == null) {
                missing += " transformer";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_CodecSpec(name, priority, serializer, keyType, transformer);
        }
    }
}
