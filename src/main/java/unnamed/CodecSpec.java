/*
 * Immutable AutoValue record, built through its Builder, that pairs a name and priority with an
 * encoding, a message carrying a payload, and a transformer that turns that payload into bytes.
 * encode() runs the stored transformer over the message's payload. setAll ties the message and the
 * transformer to the same type parameter before the wildcard getters lose it.
 */
package unnamed;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Priority;

import com.google.auto.value.AutoValue;

@AutoValue
abstract class CodecSpec {
    public static Builder builder() {
        return new AutoValue_CodecSpec.Builder();
    }

    public abstract String getName();

    public abstract Priority getPriority();

    public abstract Encoding getSerializer();

    abstract PrioritizedMessage<?> getKeyType();

    abstract Transformer<?, byte[]> getTransformer();

    @SuppressWarnings("unchecked")
    public byte[] encode() {
        // The unchecked cast only holds when the message and transformer were set together through
        // setAll, which ties their types.
        return ((Transformer<Object, byte[]>) getTransformer()).apply(getKeyType().getPayload());
    }

    @AutoValue.Builder
    public abstract static class Builder {
        abstract Builder setKeyType(PrioritizedMessage<?> keyType);

        abstract Builder setSerializer(Encoding serializer);

        abstract Builder setTransformer(Transformer<?, byte[]> transformer);

        public abstract Builder setName(String value);

        public abstract Builder setPriority(Priority value);

        public <T> Builder setAll(PrioritizedMessage<T> keyType,
                                  Encoding serializer,
                                  Transformer<T, byte[]> transformer) {
            setKeyType(keyType);
            setSerializer(serializer);
            setTransformer(transformer);
            return this;
        }

        public abstract CodecSpec build();
    }
}
