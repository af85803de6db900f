/*
 * Contract for subscribing and unsubscribing Firebase event handlers by event class, optionally
 * with an executor for delivery.
 */
package unnamed;

import com.google.firebase.events.EventHandler;

import java.util.concurrent.Executor;

public interface EventBus {
    <T> void subscribe(Class<T> cls, Executor executor, EventHandler<? super T> listener);

    <T> void subscribe(Class<T> cls, EventHandler<? super T> listener);

    <T> void unsubscribe(Class<T> cls, EventHandler<? super T> listener);
}
