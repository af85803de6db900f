/*
 * Reduces all items of an ObservableSource into one value emitted as a Single, starting from a
 * seed obtained for each subscription. subscribeActual calls seedSupplier once per subscriber, so
 * every subscription folds into its own seed, then hands the work to the library's
 * reduce-with-seed operator.
 */
package unnamed;

import io.reactivex.rxjava3.internal.operators.observable.ObservableReduceSeedSingle;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.functions.Supplier;

import java.util.Objects;

public final class ReduceWithSeed<T, R> extends Single<R> {

    final ObservableSource<T> source;

    final Supplier<R> seedSupplier;

    final BiFunction<R, ? super T, R> reducer;

    public ReduceWithSeed(ObservableSource<T> source, Supplier<R> seedSupplier, BiFunction<R, ? super T, R> reducer) {
        this.source = source;
        this.seedSupplier = seedSupplier;
        this.reducer = reducer;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        R seed;
        try {
            seed = Objects.requireNonNull(seedSupplier.get(), "The seedSupplier returned a null value");
        } catch (Throwable ex) {
            // A failing or null seed reaches the observer as onSubscribe followed by onError, and
            // source is never subscribed; fatal errors are rethrown instead.
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }

        // The library's reducing observer is package-private: its public operator does the work.
        new ObservableReduceSeedSingle<>(source, seed, reducer).subscribe(observer);
    }
}
