package unnamed;

import java.util.concurrent.Executor;

/**
 * Subscriptions are keyed by event class; unsubscribe needs the same class and listener pair.
 */
public interface EventBus {
    <T> void subscribe(Class<T> cls, Executor executor, EventListener<? super T> listener);

    <T> void subscribe(Class<T> cls, EventListener<? super T> listener);

    <T> void unsubscribe(Class<T> cls, EventListener<? super T> listener);
}
