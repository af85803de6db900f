/*
 * Delays subscribing to a Maybe until a Completable finishes. subscribeActual subscribes only the
 * completable, and when it completes, ThenSubscriber subscribes the Maybe and relays its signal.
 * An error from the completable goes straight downstream, and the Maybe is never subscribed.
 * ThenSubscriber is itself the downstream's Disposable. Its own AtomicReference holds the
 * completable's disposable first and the Maybe's afterwards, so one dispose call cancels whichever
 * stage is running.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class MaybeDelayWithCompletable<T> extends Maybe<T> {
    final MaybeSource<T> source;
    final CompletableSource other;

    static final class ForwardingObserver<T> implements MaybeObserver<T> {
        final MaybeObserver<? super T> downstream;
        final AtomicReference<Disposable> parent;

        ForwardingObserver(AtomicReference<Disposable> atomicReference, MaybeObserver<? super T> observer2) {
            this.parent = atomicReference;
            this.downstream = observer2;
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public void onSuccess(T t) {
            this.downstream.onSuccess(t);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // replace swaps in the Maybe's disposable without disposing the finished
            // completable's. If the ThenSubscriber was already disposed, the new disposable is
            // disposed at once.
            DisposableHelper.replace(this.parent, disposable);
        }
    }

    static final class ThenSubscriber<T> extends AtomicReference<Disposable> implements CompletableObserver, Disposable {
        private static final long serialVersionUID = 703409937383992161L;
        final MaybeObserver<? super T> actual;
        final MaybeSource<T> source;

        ThenSubscriber(MaybeObserver<? super T> observer2, MaybeSource<T> observable) {
            this.actual = observer2;
            this.source = observable;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onComplete() {
            // This is the only place the Maybe is subscribed, and it happens only after the
            // completable succeeds.
            this.source.subscribe(new ForwardingObserver<>(this, this.actual));
        }

        @Override
        public void onError(Throwable th) {
            this.actual.onError(th);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // setOnce rejects a second disposable, so downstream gets onSubscribe only once.
            if (DisposableHelper.setOnce(this, disposable)) {
                this.actual.onSubscribe(this);
            }
        }
    }

    public MaybeDelayWithCompletable(MaybeSource<T> observable, CompletableSource completableSource) {
        this.source = observable;
        this.other = completableSource;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer2) {
        this.other.subscribe(new ThenSubscriber<>(observer2, this.source));
    }
}
