package unnamed;

/**
 * Emits true when the source completes without a value and false as soon as it emits one. Errors
 * pass through unchanged.
 */
public final class ObservableNone<T> extends SingleResult<Boolean> implements HasMaybeResultSource<T>, FusesToMaybeResult<Boolean> {
    final MaybeResultSource<T> source;

    public ObservableNone(MaybeResultSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(final SingleResultObserver<? super Boolean> observer) {
        source.subscribe(new NoneObserver<T>(observer));
    }

    @Override
    public MaybeResult<Boolean> toObservable() {
        // The fused form runs the same emptiness check through MaybeResultIsEmpty.
        return RxPlugins.onAssembly(new MaybeResultIsEmpty<T>(source));
    }

    @Override
    public MaybeResultSource<T> source() {
        return source;
    }

    static final class NoneObserver<T> implements Observer2<T>, Disposable {
        final SingleResultObserver<? super Boolean> downstream;

        Disposable upstream;

        NoneObserver(SingleResultObserver<? super Boolean> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only the first upstream is kept, so a second onSubscribe never replaces it.
            if (DisposableRefs.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // After a terminal signal the upstream is swapped for the DISPOSED marker. Later
            // dispose or isDisposed calls then go to the marker instead of the finished upstream.
            upstream = DisposableRefs.DISPOSED;
            downstream.onResult(false);
        }

        @Override
        public void onError(Throwable t) {
            upstream = DisposableRefs.DISPOSED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            upstream = DisposableRefs.DISPOSED;
            downstream.onResult(true);
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableRefs.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
