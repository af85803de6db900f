package unnamed;

import io.reactivex.rxjava3.annotations.Nullable;
import io.reactivex.rxjava3.operators.QueueSubscription;
import org.reactivestreams.Subscriber;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

/**
 * A subscription that is always empty: it only validates requests, ignores
 * cancellation and refuses anything offered to it.
 */
public enum EmptySubscription implements QueueSubscription<Object> {
    /**
     * Holds no state, so this single instance can be handed to every subscriber.
     */
    INSTANCE;

    @Override
    public void request(long n) {
        // The amount is only checked and never stored, since nothing will ever be emitted.
        SubscriptionHelper.validate(n);
    }

    @Override
    public void cancel() {
        // deliberately no-op
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() {
        // deliberately no-op
    }

    @Nullable
    @Override
    public Object poll() {
        // always empty
        return null;
    }

    @Override
    public int requestFusion(int mode) {
        // accept only the asynchronous fusion mode (2); an empty source is always ready
        return mode & 2;
    }

    @Override
    public boolean offer(Object value) {
        // we are always empty, refuse anything offered
        throw new UnsupportedOperationException("Should not be called!");
    }

    /**
     * We are always empty, refuse anything offered.
     *
     * @param v1 ignored
     * @param v2 ignored
     * @return throws UnsupportedOperationException
     */
    @Override
    public boolean offer(Object v1, Object v2) {
        // we are always empty, refuse anything offered
        throw new UnsupportedOperationException("Should not be called!");
    }

    /**
     * Signals completion to the given Subscriber.
     *
     * @param s the target Subscriber, not null
     */
    public static void complete(Subscriber<?> s) {
        // onSubscribe must come first so the subscriber holds a subscription before any terminal
        // signal arrives, as Reactive Streams requires.
        s.onSubscribe(INSTANCE);
        s.onComplete();
    }

    /**
     * Signals the given error to the Subscriber.
     *
     * @param e the error to signal, not null
     * @param s the target Subscriber, not null
     */
    public static void error(Throwable e, Subscriber<?> s) {
        // Same order as complete(): subscription first, then the terminal error.
        s.onSubscribe(INSTANCE);
        s.onError(e);
    }

    @Override
    public String toString() {
        return "EmptySubscription";
    }
}
