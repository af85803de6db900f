package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.fuseable.FuseToObservable;
import io.reactivex.rxjava3.internal.fuseable.HasUpstreamObservableSource;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Emits true when the source completes without a value and false as soon as it emits one. Errors
 * pass through unchanged.
 */
public final class ObservableNone<T> extends Single<Boolean> implements HasUpstreamObservableSource<T>, FuseToObservable<Boolean> {
    final ObservableSource<T> source;

    public ObservableNone(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(final SingleObserver<? super Boolean> observer) {
        source.subscribe(new NoneObserver<T>(observer));
    }

    @Override
    public Observable<Boolean> fuseToObservable() {
        // The fused form runs the same emptiness check through MaybeResultIsEmpty.
        return RxJavaPlugins.onAssembly(Observable.wrap(source).isEmpty().toObservable());
    }

    @Override
    public ObservableSource<T> source() {
        return source;
    }

    static final class NoneObserver<T> implements Observer<T>, Disposable {
        final SingleObserver<? super Boolean> downstream;

        Disposable upstream;

        NoneObserver(SingleObserver<? super Boolean> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only the first upstream is kept, so a second onSubscribe never replaces it.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // After a terminal signal the upstream is swapped for the DISPOSED marker. Later
            // dispose or isDisposed calls then go to the marker instead of the finished upstream.
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(false);
        }

        @Override
        public void onError(Throwable t) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(true);
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
