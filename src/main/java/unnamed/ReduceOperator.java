/*
 * Maybe that folds all items of an Observable source into one value with a reducer. It succeeds
 * with that value, or completes empty if the source emitted nothing. A ReduceObserver per
 * subscriber keeps the running value in accumulated, where null means no item yet. Its done flag
 * lets only the first terminal signal reach the downstream. A reducer failure, including a null
 * result, disposes the source and ends in onError.
 */
package unnamed;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Objects;

public final class ReduceOperator<T> extends Maybe<T> {

    final ObservableSource<T> source;

    final BiFunction<T, T, T> reducer;

    public ReduceOperator(ObservableSource<T> source, BiFunction<T, T, T> reducer) {
        this.source = source;
        this.reducer = reducer;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new ReduceObserver<T>(observer, reducer));
    }

    static final class ReduceObserver<T> implements Observer<T>, Disposable {

        final MaybeObserver<? super T> actual;

        final BiFunction<T, T, T> reducer;

        Disposable upstream;

        /**
         * Null until the first item arrives; RxJava sources do not emit nulls, so null can only
         * mean that nothing has been accumulated.
         */
        T accumulated;

        boolean done;

        ReduceObserver(MaybeObserver<? super T> actual, BiFunction<T, T, T> reducer) {
            this.actual = actual;
            this.reducer = reducer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                actual.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            // The field is cleared before signalling, so the observer drops its reference to the
            // value once it terminates.
            T v = accumulated;
            accumulated = null;
            if (v != null)  {
                actual.onSuccess(v);
            } else {
                actual.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            // A second terminal signal goes to RxJavaPlugins.Y and never reaches the downstream.
            if (done) {
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            // The partial result is dropped so it is not held after the error.
            accumulated = null;
            actual.onError(e);
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            T u = accumulated;
            // The first item is stored as is, without calling the reducer: with a sum reducer and
            // items 1, 2, 3, accumulated goes 1, 3, 6 and onComplete emits 6.
            if (u == null) {
                accumulated = t;
            } else {
                try {
                    u = reducer.apply(u, t);
                    // A null result would later read as "no value", so it is turned into an error
                    // here.
                    Objects.requireNonNull(u, "The reducer returned a null value");
                    accumulated = u;
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    upstream.dispose();
                    // onError sets done, so later items and the source's own onComplete are
                    // ignored, and a later onError goes to RxJavaPlugins.
                    onError(ex);
                }
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
