/*
 * Carries an immutable payload with a priority and an optional Integer id. The constructor throws
 * NullPointerException if the payload or the priority is null, while the id may stay null.
 */
package unnamed;

import com.google.android.datatransport.Priority;

import java.util.Objects;

/**
 * Value class of {@link PrioritizedMessage}, as AutoValue generates it.
 */
final class AutoValue_PrioritizedMessage<T> extends PrioritizedMessage<T> {
    private final Integer id;
    private final T payload;
    private final Priority priority;

    AutoValue_PrioritizedMessage(Integer id, T payload, Priority priority) {
        this.id = id;
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public T getPayload() {
        return payload;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return "PrioritizedMessage{id=" + id + ", payload=" + payload + ", priority=" + priority + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PrioritizedMessage) {
            PrioritizedMessage<?> that = (PrioritizedMessage<?>) o;
            // id may be null, so it goes through Objects.equals. Payload and priority are known to
            // be non-null, so they call equals directly.
            return Objects.equals(id, that.getId()) && payload.equals(that.getPayload())
                    && priority.equals(that.getPriority());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts the null id and hashes the same three fields that equals compares.
        return Objects.hash(id, payload, priority);
    }
}
