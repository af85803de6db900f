/*
 * Turns a Maybe source into a Single<Boolean> that reports whether the source finished without a
 * value: completion gives true, a success value gives false, and an error is passed on.
 * NoneObserver sits between the source and the downstream and is handed downstream as its
 * Disposable, so disposing the Single disposes the upstream. fuseToMaybe and source let operator
 * fusion reach the Maybe form and the upstream.
 */
package unnamed;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.internal.fuseable.FuseToMaybe;
import io.reactivex.rxjava3.internal.fuseable.HasUpstreamMaybeSource;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeIsEmpty;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;


import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class MaybeIsEmptySingle<T> extends Single<Boolean> implements HasUpstreamMaybeSource<T>, FuseToMaybe<Boolean> {
    final MaybeSource<T> source;

    public MaybeIsEmptySingle(MaybeSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(final SingleObserver<? super Boolean> observer) {
        source.subscribe(new NoneObserver<T>(observer));
    }

    @Override
    public Maybe<Boolean> fuseToMaybe() {
        // The fused form runs the same emptiness check through MaybeIsEmpty.
        return RxJavaPlugins.onAssembly(new MaybeIsEmpty<T>(source));
    }

    @Override
    public MaybeSource<T> source() {
        return source;
    }

    static final class NoneObserver<T> implements MaybeObserver<T>, Disposable {
        final SingleObserver<? super Boolean> downstream;

        Disposable upstream;

        NoneObserver(SingleObserver<? super Boolean> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts the first Disposable only; a second onSubscribe is rejected and not
            // forwarded downstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            // Marking the upstream DISPOSED on each terminal event makes isDisposed report true
            // afterwards and keeps a later dispose from reaching the finished source.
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
            // An empty completion is the true case; for example, an empty Maybe yields true.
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
