/*
 * Base that bridges a Flowable to a CompletableFuture: it subscribes as a FlowableSubscriber and
 * is completed from the signals it receives. The upstream Subscription is stored once in an atomic
 * reference and cancelled whenever the future is completed, completed exceptionally or cancelled,
 * so finishing the future from either side stops the upstream. Subclasses decide what to do with
 * the accepted subscription in onSubscribed.
 */
package unnamed;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import org.reactivestreams.Subscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

abstract class FlowableStageSubscriber<T> extends CompletableFuture<T> implements FlowableSubscriber<T> {
    final AtomicReference<Subscription> subscription = new AtomicReference<>();
    T value;

    protected final void clearState() {
        this.value = null;
        // lazySet does not cancel the upstream; it marks the slot as cancelled so a later setOnce
        // refuses and cancels any new subscription.
        this.subscription.lazySet(SubscriptionHelper.CANCELLED);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelSubscription();
        // The upstream is cancelled before the future changes state, so a caller's cancel also
        // stops the source.
        return super.cancel(mayInterruptIfRunning);
    }

    @Override
    public final boolean complete(T value) {
        cancelSubscription();
        return super.complete(value);
    }

    @Override
    public final boolean completeExceptionally(Throwable ex) {
        cancelSubscription();
        return super.completeExceptionally(ex);
    }

    @Override
    public final void onError(Throwable t) {
        // The stored value is dropped before completing. An error that arrives after the future
        // already finished goes to RxJavaPlugins instead of being lost.
        clearState();
        if (!completeExceptionally(t)) {
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public final void onSubscribe(@NonNull Subscription s) {
        // Only the first subscription is accepted; a later one is cancelled, so onSubscribed runs
        // at most once.
        if (SubscriptionHelper.setOnce(this.subscription, s)) {
            onSubscribed(s);
        }
    }

    protected abstract void onSubscribed(Subscription subscription);

    protected final void cancelSubscription() {
        SubscriptionHelper.cancel(this.subscription);
    }
}
