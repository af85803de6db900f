package unnamed;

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

    /**
     * Each subscriber gets a fresh seed, so reduction state is never shared. If the supplier
     * returns null or throws, the observer fails without subscribing upstream. Fatal errors are
     * rethrown.
     */
    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        R seed;
        try {
            seed = Objects.requireNonNull(seedSupplier.get(), "The seedSupplier returned a null value");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }

        source.subscribe(new ObservableReduceSeedSingle.ReduceSeedObserver<>(observer, reducer, seed));
    }
}
