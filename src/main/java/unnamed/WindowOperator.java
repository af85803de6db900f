/*
 * Splits a source stream into windows, each emitted downstream as an Observable. Each window
 * receives up to count items, and a new window opens every skip items. When count equals skip, a
 * subscriber that keeps one window at a time is used. Otherwise windows overlap when skip is
 * smaller, and the items between windows are dropped when skip is larger. Disposing the outer
 * subscriber only marks it. The upstream is cut once the open windows have ended, through each
 * window's termination callback.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.subjects.UnicastSubject;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @param <T> the input element type
 */
public final class WindowOperator<T> extends SourceOperator<T, Observable<T>> {

    final long count;

    final long skip;

    final int capacityHint;

    public WindowOperator(ObservableSource<T> source, long count, long skip, int capacityHint) {
        super(source);
        this.count = count;
        this.skip = skip;
        this.capacityHint = capacityHint;
    }

    @Override
    public void subscribeActual(Observer<? super Observable<T>> observer) {
        if (count == skip) {
            source.subscribe(new WindowExactSubscriber<T>(
                    observer, count, capacityHint
            ));
        } else {
            source.subscribe(new WindowSkipSubscriber<T>(
                    observer, count, skip, capacityHint
            ));
        }
    }

    /**
     * Exact case: one window at a time receives count items and is completed, and the next item
     * then opens a new window.
     */
    static final class WindowExactSubscriber<T>
            extends AtomicInteger
            implements Observer<T>, Disposable, Runnable {

        private static final long serialVersionUID = -7481782523886138128L;

        final Observer<? super Observable<T>> downstream;

        final long count;

        final int capacityHint;

        long produced;

        Disposable upstream;

        UnicastSubject<T> window;

        volatile boolean disposed;

        WindowExactSubscriber(
                Observer<? super Observable<T>> actual,
                long count,
                int capacityHint
        ) {
            this.downstream = actual;
            this.count = count;
            this.capacityHint = capacityHint;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            WindowSubscribeIntercept<T> intercept = null;

            UnicastSubject<T> w = window;
            // A window opens on the first item after the previous one has closed. No window opens
            // after disposal, so such an item is dropped.
            if (w == null && !disposed) {
                // Passing this as the termination callback lets run() cut the upstream if the
                // outer subscriber was disposed by the time the window ends.
                w = UnicastSubject.create(capacityHint, this);
                window = w;

                intercept = new WindowSubscribeIntercept<T>(w);
                downstream.onNext(intercept);
            }
            if (w != null) {
                w.onNext(t);

                long p = produced + 1;
                // Example with count 3: items a, b and c raise produced to 1, 2 and then 3, which
                // completes the window and resets the counter, so item d opens the next window.
                if (p >= count) {
                    produced = 0;
                    window = null;
                    w.onComplete();
                    if (disposed) {
                        upstream.dispose();
                    }
                } else {
                    produced = p;
                }

                // When tryAbandon returns true for the window just emitted, the window is
                // completed and cleared at once, so the next item opens another one.
                if (intercept != null && intercept.tryAbandon()) {
                    w.onComplete();
                    window = null;
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // Open windows receive the terminal signal before downstream does.
            UnicastSubject<T> w = window;
            if (w != null) {
                window = null;
                w.onError(t);
            }
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            UnicastSubject<T> w = window;
            if (w != null) {
                window = null;
                w.onComplete();
            }
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            if (disposed) {
                upstream.dispose();
            }
        }
    }

    /**
     * General case: open windows sit in a queue with the oldest first, because several can be open
     * at once when skip is smaller than count.
     */
    static final class WindowSkipSubscriber<T>
            extends AtomicBoolean
            implements Observer<T>, Disposable, Runnable {

        private static final long serialVersionUID = 3366976432059579510L;

        final Observer<? super Observable<T>> downstream;

        final long count;

        final long skip;

        final int capacityHint;

        /**
         * Counts the windows whose termination callback has not yet run. run() cuts the upstream
         * when this reaches zero after disposal.
         */
        final AtomicInteger pending;

        final ArrayDeque<UnicastSubject<T>> windows;

        volatile boolean disposed;

        /**
         * index counts every item seen, and windowCounter counts the items delivered to the oldest
         * open window.
         */
        long index;

        long windowCounter;

        Disposable upstream;

        WindowSkipSubscriber(
                Observer<? super Observable<T>> actual,
                long count,
                long skip,
                int capacityHint
        ) {
            this.pending = new AtomicInteger();
            this.downstream = actual;
            this.count = count;
            this.skip = skip;
            this.capacityHint = capacityHint;
            this.windows = new ArrayDeque<UnicastSubject<T>>();
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            ArrayDeque<UnicastSubject<T>> ws = windows;

            long i = index;
            long c = windowCounter;
            long s = skip;

            WindowSubscribeIntercept<T> intercept = null;

            // A window opens at each multiple of skip, before delivery, so the item that opens it
            // is also its first item.
            if (i % s == 0 && !disposed) {
                pending.getAndIncrement();
                UnicastSubject<T> w = UnicastSubject.create(capacityHint, this);
                intercept = new WindowSubscribeIntercept<T>(w);
                ws.offer(w);
                downstream.onNext(intercept);
            }

            ++c;

            for (UnicastSubject<T> w : ws) {
                w.onNext(t);
            }

            // Example with count 3 and skip 2: item 0 opens W0, and item 2 opens W1 and brings the
            // counter to 3, which closes W0. Subtracting skip leaves 1, the number of items W1
            // already holds. With count 2 and skip 3 the counter goes negative, so item 2 reaches
            // no window.
            if (c >= count) {
                ws.poll().onComplete();
                // When no window is left after disposal, the upstream is cut and processing of the
                // item stops here.
                if (ws.isEmpty() && disposed) {
                    upstream.dispose();
                    return;
                }
                c -= s;
            }
            windowCounter = c;
            index = i + 1;

            if (intercept != null && intercept.tryAbandon()) {
                intercept.window.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            ArrayDeque<UnicastSubject<T>> ws = windows;
            while (!ws.isEmpty()) {
                ws.poll().onError(t);
            }
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            ArrayDeque<UnicastSubject<T>> ws = windows;
            while (!ws.isEmpty()) {
                ws.poll().onComplete();
            }
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            if (pending.decrementAndGet() == 0
                    && disposed) {
                upstream.dispose();
            }
        }
    }
}
