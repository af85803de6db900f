/*
 * Caches the one outcome of an upstream Single and replays it to each subscriber, subscribing
 * upstream at most once. Subscribers sit in a copy-on-write array swapped by compare-and-set. When
 * the source signals, the value or error is stored first, then the array is swapped for a
 * terminated sentinel, so later subscribers fail tryAdd and read the stored field.
 */
package unnamed;

import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleCache<T> extends Single<T> implements SingleObserver<T> {

    /**
     * Both sentinels are zero-length and are told apart only by reference identity, so neither may
     * be replaced with another empty array.
     */
    static final CacheSubscription[] EMPTY_OBSERVERS = new CacheSubscription[0];

    static final CacheSubscription[] TERMINATED_OBSERVERS = new CacheSubscription[0];

    T value;

    Throwable error;

    final SingleSource<? extends T> source;

    /**
     * Counts subscribe attempts; only the call that sees 0 subscribes upstream, and later ones
     * just join the array.
     */
    final AtomicInteger wip;

    final AtomicReference<CacheSubscription<T>[]> observers;

    public SingleCache(SingleSource<? extends T> source) {
        this.source = source;
        wip = new AtomicInteger();
        observers = new AtomicReference<>(EMPTY_OBSERVERS);
    }

    /**
     * Appends by copying, e.g. with two observers a three-slot array is built and the new one goes
     * in slot 2. A lost CAS race retries with a fresh snapshot, and a terminated cache returns
     * false.
     */
    boolean tryAdd(CacheSubscription<T> observer) {
        CacheSubscription<T>[] current;
        CacheSubscription<T>[] array;
        do {
            current = observers.get();
            if (current == TERMINATED_OBSERVERS) {
                return false;
            }
            int length = current.length;
            array = new CacheSubscription[length + 1];
            System.arraycopy(current, 0, array, 0, length);
            array[length] = observer;
        } while (!observers.compareAndSet(current, array));
        return true;
    }

    /**
     * Zero length covers both sentinels, so a removal after termination does nothing. Removing
     * index 1 of three copies slot 0, then slot 2 into slot 1.
     */
    void remove(CacheSubscription<T> observer) {
        CacheSubscription<T>[] byteBuffers;
        CacheSubscription<T>[] inputBuffers;
        do {
            byteBuffers = observers.get();
            int l = byteBuffers.length;
            if (l == 0) {
                return;
            }
            int idx = -1;
            for (int i = 0; i < l; i++) {
                if (byteBuffers[i] == observer) {
                    idx = i;
                    break;
                }
            }
            if (idx < 0) {
                return;
            }
            if (l == 1) {
                inputBuffers = EMPTY_OBSERVERS;
            } else {
                CacheSubscription<T>[] b = new CacheSubscription[l - 1];
                System.arraycopy(byteBuffers, 0, b, 0, idx);
                System.arraycopy(byteBuffers, idx + 1, b, idx, l - idx - 1);
                inputBuffers = b;
            }
        } while (!observers.compareAndSet(byteBuffers, inputBuffers));
    }

    @Override
    protected void subscribeActual(final SingleObserver<? super T> observer) {
        CacheSubscription<T> parent = new CacheSubscription<>(observer, this);
        // onSubscribe runs before tryAdd, so an observer that disposes there is added and then
        // removed at once; the upstream subscription still proceeds.
        observer.onSubscribe(parent);
        if (tryAdd(parent)) {
            if (parent.isDisposed()) {
                remove(parent);
            }
            if (wip.getAndIncrement() == 0) {
                source.subscribe(this);
            }
        } else {
            // Already terminated: replay the cached outcome directly.
            Throwable ex = error;
            if (ex != null) {
                observer.onError(ex);
            } else {
                T v = value;
                observer.onSuccess(v);
            }
        }
    }

    @Override
    public void onSuccess(T value) {
        // The field is written before the volatile getAndSet, so a subscriber that then sees the
        // terminated array also sees this value.
        this.value = value;
        for (CacheSubscription<T> parent : observers.getAndSet(TERMINATED_OBSERVERS)) {
            if (!parent.isDisposed()) {
                parent.actual.onSuccess(value);
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        this.error = error;
        for (CacheSubscription<T> parent : observers.getAndSet(TERMINATED_OBSERVERS)) {
            if (!parent.isDisposed()) {
                parent.actual.onError(error);
            }
        }
    }

    /**
     * The upstream Disposable is not kept, so nothing here cancels the source.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    /**
     * The flag is true once disposed, and the compareAndSet in dispose makes removal run only once
     * even on repeated calls.
     */
    static final class CacheSubscription<T> extends AtomicBoolean implements Disposable {

        private static final long serialVersionUID = 7514387411091976596L;

        final SingleObserver<? super T> actual;

        final SingleCache<T> parent;

        CacheSubscription(SingleObserver<? super T> actual, SingleCache<T> parent) {
            this.actual = actual;
            this.parent = parent;
        }

        @Override
        public void dispose() {
            if (compareAndSet(false, true)) {
                parent.remove(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return get();
        }

    }

}
