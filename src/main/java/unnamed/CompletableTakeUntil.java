/*
 * Runs a source Completable but ends it early when a second CompletableSource terminates first,
 * and relays whichever finishes first to the downstream observer. TakeUntilMainObserver subscribes
 * to the source and keeps that Disposable in its own AtomicReference. Its nested
 * TakeUntilOtherObserver keeps the other source's Disposable and forwards that source's events
 * back to the parent. A shared done flag lets exactly one terminal event or dispose call win, and
 * the winner disposes the opposite subscription.
 */
package unnamed;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class CompletableTakeUntil extends Completable {

    final Completable source;
    final CompletableSource other;

    public CompletableTakeUntil(Completable source, CompletableSource other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {

        TakeUntilMainObserver mainObserver = new TakeUntilMainObserver(observer);
        // Downstream gets its Disposable before either subscription starts, so it can cancel even
        // if a source reacts synchronously.
        observer.onSubscribe(mainObserver);

        // Other is subscribed first: if it completes synchronously, complete() marks the parent
        // DISPOSED, and the setOnce in onSubscribe then disposes the source's Disposable as soon
        // as it arrives.
        other.subscribe(mainObserver.otherObserver);
        source.subscribe(mainObserver);
    }

    static final class TakeUntilMainObserver extends AtomicReference<Disposable>
            implements CompletableObserver, Disposable {
        private static final long serialVersionUID = 3533011714830024923L;

        final CompletableObserver downstream;

        final TakeUntilOtherObserver otherObserver;

        final AtomicBoolean done;

        TakeUntilMainObserver(CompletableObserver downstream) {
            this.downstream = downstream;
            this.otherObserver = new TakeUntilOtherObserver(this);
            this.done = new AtomicBoolean();
        }

        /**
         * Called when other completes; it wins only while done is still false, then cuts off the
         * source and completes downstream.
         */
        void complete() {
            if (done.compareAndSet(false, true)) {
                DisposableHelper.dispose(this);
                downstream.onComplete();
            }
        }

        /**
         * Called when other fails. An error arriving after termination goes to RxJavaPlugins.onError
         * instead of being lost.
         */
        void error(Throwable e) {
            if (done.compareAndSet(false, true)) {
                DisposableHelper.dispose(this);
                downstream.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void dispose() {
            // Setting done makes any later terminal event from either side be dropped, and both
            // subscriptions are disposed.
            if (done.compareAndSet(false, true)) {
                DisposableHelper.dispose(this);
                DisposableHelper.dispose(otherObserver);
            }
        }

        @Override
        public void onComplete() {
            // The source finished first, so the other subscription is no longer needed.
            if (done.compareAndSet(false, true)) {
                DisposableHelper.dispose(otherObserver);
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (done.compareAndSet(false, true)) {
                DisposableHelper.dispose(otherObserver);
                downstream.onError(e);
            } else {
                // Same late-error rule as error(): a second terminal error goes to the global
                // handler.
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public boolean isDisposed() {
            // Reports done, so it also returns true after normal completion or an error, not only
            // after dispose.
            return done.get();
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        static final class TakeUntilOtherObserver extends AtomicReference<Disposable>
                implements CompletableObserver {
            private static final long serialVersionUID = 5176264485428790318L;

            final TakeUntilMainObserver parent;

            TakeUntilOtherObserver(TakeUntilMainObserver parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onComplete() {
                parent.complete();
            }

            @Override
            public void onError(Throwable e) {
                parent.error(e);
            }
        }

    }
}
