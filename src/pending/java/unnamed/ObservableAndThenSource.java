package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to other first and subscribes to source only after other completes. If other fails,
 * source is never subscribed.
 */
public final class ObservableAndThenSource<T> extends nl3<T> {
    final eo3<T> source;
    final ja0 other;

    static final class ForwardingObserver<T> implements xn3<T> {
        final xn3<? super T> downstream;
        /**
         * parent is the ThenSubscriber, which is itself an AtomicReference, so the downstream
         * keeps one handle across both phases.
         */
        final AtomicReference<Disposable> parent;

        ForwardingObserver(AtomicReference<Disposable> atomicReference, xn3<? super T> observer2) {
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
        public void d(T t) {
            this.downstream.d(t);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            DisposableHelper.g(this.parent, disposable);
        }
    }

    static final class ThenSubscriber<T> extends AtomicReference<Disposable> implements CompletableObserver, Disposable {
        private static final long serialVersionUID = 703409937383992161L;
        final xn3<? super T> actual;
        final eo3<T> source;

        ThenSubscriber(xn3<? super T> observer2, eo3<T> observable) {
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
            // The ThenSubscriber is passed as the parent so that disposing the handle given
            // downstream also reaches the source subscription.
            this.source.subscribe(new ForwardingObserver<>(this, this.actual));
        }

        @Override
        public void onError(Throwable th) {
            this.actual.onError(th);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.l(this, disposable)) {
                // Downstream receives this object once, not the completable's or the source's
                // disposable.
                this.actual.onSubscribe(this);
            }
        }
    }

    public ObservableAndThenSource(eo3<T> observable, ja0 completableSource) {
        this.source = observable;
        this.other = completableSource;
    }

    @Override
    protected void subscribeActual(xn3<? super T> observer2) {
        this.other.subscribe(new ThenSubscriber<>(observer2, this.source));
    }
}
