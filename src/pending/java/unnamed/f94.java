package unnamed;

/**
 * Drops leading items while the predicate holds. From the first item that fails it onward, every
 * item passes through unchanged.
 */
public final class f94<T> extends SourceOperator<T, T> {
    final en4<? super T> predicate;

    public f94(g94<T> source, en4<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void o6(StreamObserver<? super T> observer) {
        C2.a(new FilterObserver<>(observer, predicate));
    }

    static final class FilterObserver<T> implements StreamObserver<T>, f81 {
        final StreamObserver<? super T> actual;
        final en4<? super T> predicate;

        f81 upstream;

        boolean done;

        FilterObserver(StreamObserver<? super T> actual, en4<? super T> predicate) {
            this.actual = actual;
            this.predicate = predicate;
        }

        @Override
        public void l(f81 d) {
            if (k81.n(upstream, d)) {
                this.upstream = d;
                actual.l(this);
            }
        }

        @Override
        public void onNext(T t) {
            // Once done is set, the predicate is never evaluated again.
            if (done) {
                actual.onNext(t);
            } else {
                boolean b;
                try {
                    b = predicate.test(t);
                } catch (Throwable e) {
                    Exceptions2.b(e);
                    // If the predicate throws, upstream is disposed and the downstream ends with
                    // that error. The item being tested is not emitted.
                    upstream.dispose();

                    actual.onError(e);
                    return;
                }
                // Items are skipped until the predicate first fails
                if (!b) {
                    done = true;
                    actual.onNext(t);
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

        @Override
        public void onComplete() {
            // Completion and errors pass straight through whether or not any item has been emitted
            // yet.
            actual.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            actual.onError(t);
        }
    }
}
