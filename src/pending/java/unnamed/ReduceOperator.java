package unnamed;

import java.util.Objects;

/**
 * Folds the source into at most one value. The first item seeds the accumulator, and each later
 * item is combined with it by the reducer.
 */
public final class ReduceOperator<T> extends nl3<T> {

    final g94<T> source;

    final gp<T, T, T> reducer;

    public ReduceOperator(g94<T> source, gp<T, T, T> reducer) {
        this.source = source;
        this.reducer = reducer;
    }

    @Override
    protected void W1(Observer2<? super T> observer) {
        source.a(new ReduceObserver<T>(observer, reducer));
    }

    static final class ReduceObserver<T> implements StreamObserver<T>, f81 {

        final Observer2<? super T> actual;

        final gp<T, T, T> reducer;

        f81 upstream;

        T accumulated;

        boolean done;

        ReduceObserver(Observer2<? super T> actual, gp<T, T, T> reducer) {
            this.actual = actual;
            this.reducer = reducer;
        }

        @Override
        public void l(f81 d) {
            if (k81.n(upstream, d)) {
                upstream = d;
                actual.l(this);
            }
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            T v = accumulated;
            // The field is cleared before emitting so the instance does not keep the value after
            // termination.
            accumulated = null;
            // An empty source completes with no value.
            if (v != null)  {
                actual.d(v);
            } else {
                actual.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            // A second terminal signal goes to RxPlugins.Y and never reaches the downstream.
            if (done) {
                RxPlugins.Y(e);
                return;
            }
            done = true;
            accumulated = null;
            actual.onError(e);
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            T u = accumulated;
            if (u == null) {
                accumulated = t;
            } else {
                try {
                    u = reducer.d(u, t);
                    // A null result from the reducer becomes an error instead of an accumulator
                    // that would look empty.
                    Objects.requireNonNull(u, "The reducer returned a null value");
                    accumulated = u;
                } catch (Throwable ex) {
                    Exceptions2.b(ex);
                    // Upstream is disposed first so no more items arrive. onError then sets done,
                    // so any late onNext calls are ignored.
                    upstream.dispose();
                    onError(ex);
                }
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean i() {
            return upstream.i();
        }
    }
}
