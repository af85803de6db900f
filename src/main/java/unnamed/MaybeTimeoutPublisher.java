/*
 * Relays the single result of a Maybe source unless a Publisher signals first. In that case the
 * result is replaced by a fallback Maybe or, with no fallback, by a TimeoutException. The main
 * observer's atomic reference settles the race: the success, completion, error, timeout and
 * dispose paths each swap it to DISPOSED, and only the path that swaps first reaches the
 * downstream. The Publisher is cancelled once the main source finishes, and disposal cancels the
 * main source, the Publisher and any fallback.
 */
package unnamed;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;

import org.reactivestreams.Publisher;


import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import org.reactivestreams.Subscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class MaybeTimeoutPublisher<T, U> extends AbstractMaybeWithUpstream<T, T> {
    final Publisher<U> otherSource;
    final MaybeSource<? extends T> fallbackSource;

    /**
     * The fallback may be null, which makes a timeout end in a TimeoutException.
     */
    public MaybeTimeoutPublisher(MaybeSource<T> source, Publisher<U> other, MaybeSource<? extends T> fallback) {
        super(source);
        this.otherSource = other;
        this.fallbackSource = fallback;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        TimeoutMainObserver<T, U> timeoutMainObserver = new TimeoutMainObserver<>(observer, this.fallbackSource);
        // The downstream gets its Disposable before either source is subscribed, so it can dispose
        // at once. The timeout Publisher is subscribed before the main source.
        observer.onSubscribe(timeoutMainObserver);
        otherSource.subscribe(timeoutMainObserver.otherObserver);
        source.subscribe(timeoutMainObserver);
    }

    /**
     * Forwards every signal of the fallback Maybe straight to the downstream. It holds the
     * fallback's Disposable so the main observer's dispose can cancel it.
     */
    static final class FallbackObserver<T> extends AtomicReference<Disposable>
            implements MaybeObserver<T> {

        private static final long serialVersionUID = 8663801314800248617L;
        final MaybeObserver<? super T> downstream;

        FallbackObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
    }

    static final class TimeoutMainObserver<T, U> extends AtomicReference<Disposable> implements MaybeObserver<T>, Disposable {

        private static final long serialVersionUID = -5955289211445418871L;

        final MaybeObserver<? super T> downstream;

        final OtherSubscriber<T, U> otherObserver;

        final MaybeSource<? extends T> fallbackSource;

        final FallbackObserver<T> fallbackObserver;

        TimeoutMainObserver(MaybeObserver<? super T> downstream, MaybeSource<? extends T> fallbackSource) {
            this.downstream = downstream;
            this.otherObserver = new OtherSubscriber<>(this);
            this.fallbackSource = fallbackSource;
            // Built only when there is a fallback to subscribe to.
            this.fallbackObserver = fallbackSource != null ? new FallbackObserver<T>(downstream) : null;
        }

        public void onTimeout() {
            // dispose returns true only for the caller that switched the reference to DISPOSED, so
            // a timeout after the result, or a second timeout, does nothing.
            if (DisposableHelper.dispose(this)) {
                MaybeSource<? extends T> fallback = fallbackSource;

                if (fallback == null) {

                    downstream.onError(new TimeoutException());
                } else {

                    fallback.subscribe(fallbackObserver);
                }
            }
        }

        /**
         * An error from the timeout Publisher ends the sequence if the main source has not
         * finished; otherwise it goes to the global RxJava error handler.
         */
        public void onOtherError(Throwable e) {
            if (DisposableHelper.dispose(this)) {

                downstream.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onSuccess(T t) {
            SubscriptionHelper.cancel(this.otherObserver);
            DisposableHelper disposed = DisposableHelper.DISPOSED;
            // If the reference was already DISPOSED, a timeout or dispose won the race and the
            // value is dropped.
            Disposable ad = getAndSet(disposed);
            boolean wasDisposed = ad == disposed;
            if (!wasDisposed) {
                downstream.onSuccess(t);
            }
        }

        /**
         * Cancels the main source, the timeout Publisher and, when one exists, the fallback's
         * subscription.
         */
        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            SubscriptionHelper.cancel(this.otherObserver);
            FallbackObserver<T> observer = this.fallbackObserver;
            if (observer != null) {
                DisposableHelper.dispose(observer);
            }
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onComplete() {
            SubscriptionHelper.cancel(this.otherObserver);
            DisposableHelper disposed = DisposableHelper.DISPOSED;
            Disposable ad = getAndSet(disposed);
            boolean wasDisposed = ad == disposed;
            if (!wasDisposed) {
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            SubscriptionHelper.cancel(this.otherObserver);
            DisposableHelper disposed = DisposableHelper.DISPOSED;
            Disposable ad = getAndSet(disposed);
            boolean wasDisposed = ad == disposed;
            if (!wasDisposed) {
                downstream.onError(e);
            } else {
                // A late error can no longer reach the downstream, so it is handed to the global
                // handler instead.
                RxJavaPlugins.onError(e);
            }
        }
    }

    /**
     * Watches the timeout Publisher; its first item or its completion counts as a timeout.
     */
    static final class OtherSubscriber<T, U> extends AtomicReference<Subscription>
            implements FlowableSubscriber<Object> {
        private static final long serialVersionUID = 8663801314800248617L;
        final TimeoutMainObserver<T, U> parent;

        OtherSubscriber(TimeoutMainObserver<T, U> parent) {
            this.parent = parent;
        }

        @Override
        public void onNext(Object value) {
            get().cancel();
            parent.onTimeout();
        }

        @Override
        public void onComplete() {
            parent.onTimeout();
        }

        @Override
        public void onError(Throwable e) {
            parent.onOtherError(e);
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Requests an unbounded number of items and keeps only the first Subscription.
            SubscriptionHelper.setOnce(this, s, Long.MAX_VALUE);
        }
    }
}
