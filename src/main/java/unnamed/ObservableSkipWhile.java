/*
 * Observable operator that drops items from its source while a predicate holds, then relays every
 * item from the first failure on. Each subscriber gets its own SkipWhileObserver between the
 * source and the downstream. That observer passes itself down as the Disposable and forwards
 * dispose and isDisposed to the upstream. Once its done flag is set, the predicate is no longer
 * called. Completion and errors are forwarded unchanged.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import io.reactivex.rxjava3.exceptions.Exceptions;

public final class ObservableSkipWhile<T> extends SourceOperator<T, T> {
    final Predicate<? super T> predicate;

    public ObservableSkipWhile(ObservableSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new SkipWhileObserver<>(observer, predicate));
    }

    static final class SkipWhileObserver<T> implements Observer<T>, Disposable {
        final Observer<? super T> actual;
        final Predicate<? super T> predicate;

        Disposable upstream;

        /**
         * Marks that skipping has ended, not termination: with predicate x < 3 and items 1, 2, 5,
         * 1, it turns true at 5, so 5 and 1 are emitted.
         */
        boolean done;

        SkipWhileObserver(Observer<? super T> actual, Predicate<? super T> predicate) {
            this.actual = actual;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate refuses a second onSubscribe and disposes the new disposable, so upstream
            // is set only once.
            if (DisposableHelper.validate(upstream, d)) {
                this.upstream = d;
                actual.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                actual.onNext(t);
            } else {
                boolean b;
                try {
                    b = predicate.test(t);
                } catch (Throwable e) {
                    // Fatal errors are rethrown here; for others the upstream is disposed before
                    // the error goes downstream, so the source is told to stop.
                    Exceptions.throwIfFatal(e);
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
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            actual.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            actual.onError(t);
        }
    }
}
