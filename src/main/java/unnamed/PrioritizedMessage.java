/*
 * Immutable AutoValue message holding an optional id, a payload and a delivery Priority. The six
 * factories pair "with id" or "no id" with DEFAULT, VERY_LOW or HIGHEST, and the no-id variants
 * leave the id null.
 */
package unnamed;

import com.google.android.datatransport.Priority;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
abstract public class PrioritizedMessage<T> {
    abstract public @Nullable Integer getId();

    abstract public T getPayload();

    abstract public Priority getPriority();

    public static <T> PrioritizedMessage<T> withIdDefault(int id, T payload) {
        return new AutoValue_PrioritizedMessage<T>(id, payload, Priority.DEFAULT);
    }

    public static <T> PrioritizedMessage<T> withDefault(T payload) {
        return new AutoValue_PrioritizedMessage<T>(null, payload, Priority.DEFAULT);
    }

    public static <T> PrioritizedMessage<T> withIdLow(int id, T payload) {
        return new AutoValue_PrioritizedMessage<T>(id, payload, Priority.VERY_LOW);
    }

    public static <T> PrioritizedMessage<T> withLow(T payload) {
        return new AutoValue_PrioritizedMessage<T>(null, payload, Priority.VERY_LOW);
    }

    public static <T> PrioritizedMessage<T> withIdHighest(int id, T payload) {
        return new AutoValue_PrioritizedMessage<T>(id, payload, Priority.HIGHEST);
    }

    public static <T> PrioritizedMessage<T> withHighest(T payload) {
        return new AutoValue_PrioritizedMessage<T>(null, payload, Priority.HIGHEST);
    }
}
