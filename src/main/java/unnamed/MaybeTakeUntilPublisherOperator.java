/*
 * Passes on the main Maybe's result unless a Publisher signals first, in which case downstream
 * completes empty, or errors if the Publisher errors. One TakeUntilMainObserver holds the main
 * disposable in its atomic reference and owns a TakeUntilOtherObserver holding the Publisher's
 * subscription. Whichever side terminates first swaps the reference to DISPOSED. The loser then
 * finds it already disposed, so downstream gets at most one terminal signal.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import org.reactivestreams.Publisher;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import org.reactivestreams.Subscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class MaybeTakeUntilPublisherOperator<T, U> extends AbstractMaybeWithUpstream<T, T> {
    final Publisher<U> other;

    public MaybeTakeUntilPublisherOperator(MaybeSource<T> source, Publisher<U> other) {
        super(source);
        this.other = other;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> t) {
        TakeUntilMainObserver<T, U> parent = new TakeUntilMainObserver<T, U>(t);
        // Downstream receives the disposable before either source is subscribed, so it can dispose
        // at any point, even during the subscriptions below.
        t.onSubscribe(parent);
        // The Publisher is subscribed before the main source. If it signals at once, main is
        // completed, and setOnce later disposes the source's disposable when it arrives.
        other.subscribe(parent.otherObserver);
        source.subscribe(parent);
    }

    static final class TakeUntilMainObserver<T, U>
            extends AtomicReference<Disposable>
            implements MaybeObserver<T>, Disposable {

        private static final long serialVersionUID = -2187421758664251153L;
        final MaybeObserver<? super T> downstream;

        final TakeUntilOtherObserver<U> otherObserver;

        TakeUntilMainObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
            this.otherObserver = new TakeUntilOtherObserver<U>(this);
        }

        void completeMain() {
            // dispose returns true only for the caller that swaps the reference to DISPOSED, so a
            // main result already delivered suppresses this completion.
            if (DisposableHelper.dispose(this)) {
                downstream.onComplete();
            }
        }

        void errorMain(Throwable e) {
            if (DisposableHelper.dispose(this)) {
                downstream.onError(e);
            } else {
                // An error that loses the race cannot reach downstream and goes to the global
                // RxJava error handler instead.
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onSuccess(T t) {
            // Stops the Publisher first; the getAndSet below still settles the race if it
            // signalled meanwhile.
            SubscriptionHelper.cancel(otherObserver);
            DisposableHelper disposed = DisposableHelper.DISPOSED;
            if (getAndSet(disposed) != disposed) {
                downstream.onSuccess(t);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            SubscriptionHelper.cancel(otherObserver);
        }

        @Override
        public void onComplete() {
            SubscriptionHelper.cancel(otherObserver);
            DisposableHelper d = DisposableHelper.DISPOSED;
            if (getAndSet(d) != d) {
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            SubscriptionHelper.cancel(otherObserver);
            DisposableHelper d = DisposableHelper.DISPOSED;
            if (getAndSet(d) != d) {
                downstream.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSubscribe(Disposable s) {
            // If dispose already ran, setOnce disposes s instead of storing it.
            DisposableHelper.setOnce(this, s);
        }

        static final class TakeUntilOtherObserver<U> extends AtomicReference<Subscription>
                implements FlowableSubscriber<U> {

            private static final long serialVersionUID = -1266041316834525931L;
            final TakeUntilMainObserver<?, U> parent;

            TakeUntilOtherObserver(TakeUntilMainObserver<?, U> parent) {
                this.parent = parent;
            }

            @Override
            public void onNext(U t) {
                // Only the first item matters: its value is ignored, and the subscription is
                // cancelled before main completes.
                SubscriptionHelper.cancel(this);
                parent.completeMain();
            }

            @Override
            public void onComplete() {
                // Completion without any item also ends main as an empty completion.
                parent.completeMain();
            }

            @Override
            public void onError(Throwable t) {
                parent.errorMain(t);
            }

            @Override
            public void onSubscribe(Subscription s) {
                // Requests Long.MAX_VALUE, which is unbounded, since the first item ends
                // everything anyway.
                SubscriptionHelper.setOnce(this, s, Long.MAX_VALUE);
            }
        }
    }
}
