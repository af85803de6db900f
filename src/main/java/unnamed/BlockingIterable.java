/*
 * Exposes an observable source as a blocking Iterable, subscribing anew on every iterator() call.
 * The source is materialized, so values, the error and completion all arrive at the
 * BlockingIterator as notifications through onNext. The observer side keeps one pending
 * notification in an atomic slot and releases a semaphore permit when that slot goes from empty to
 * filled. The iterator side waits on that permit in hasNext, takes the notification into current,
 * and next hands out its value and clears current so the following hasNext waits again. An
 * unconsumed notification is replaced by a newer one.
 */
package unnamed;

import io.reactivex.rxjava3.core.Notification;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.util.BlockingHelper;
import io.reactivex.rxjava3.observers.DisposableObserver;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Wraps another ObservableSource and provides an iterable over its items.
 *
 * @param <T> the item type
 */
public final class BlockingIterable<T> implements Iterable<T> {
    final ObservableSource<? extends T> source;

    public BlockingIterable(ObservableSource<? extends T> source) {
        this.source = source;
    }

    @Override
    public Iterator<T> iterator() {
        BlockingIterator<T> it = new BlockingIterator<>();

        // The subscription starts before the iterator is returned, so a synchronous source may
        // deliver all its notifications during this call.
        Observable.wrap((ObservableSource<T>) source)
                .materialize()
                .subscribe(it);

        return it;
    }


    static final class BlockingIterator<T>
            extends DisposableObserver<Notification<T>>
            implements Iterator<T> {

        final Semaphore ready;

        final AtomicReference<Notification<T>> pending;

        Notification<T> current;

        BlockingIterator() {
            this.ready = new Semaphore(0);
            this.pending = new AtomicReference<>();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Read-only iterator.");
        }

        @Override
        public void onNext(Notification<T> t) {
            // A permit is released only on the empty-to-filled transition, so a notification
            // arriving before hasNext takes the slot overwrites it without adding a permit.
            if (pending.getAndSet(t) == null) {
                ready.release();
            }
        }

        @Override
        public void onError(Throwable t) {
            RxJavaPlugins.onError(t);
        }

        @Override
        public void onComplete() {
            // ignored
        }

        @Override
        public boolean hasNext() {
            // An error already taken stays in current, so every later call rethrows it instead of
            // blocking.
            if (current != null && current.isOnError()) {
                throw Exceptions.propagate(current.getError());
            }
            if (current == null || current.isOnNext()) {
                // A null current means nothing is held, either at the start or after next consumed
                // a value, so wait for a notification; a held onNext returns true again without
                // blocking.
                if (current == null) {
                    try {
                        // Throws instead of blocking when RxJava is set to fail on blocking calls
                        // and this is a non-blocking scheduler thread.
                        BlockingHelper.verifyNonBlocking();
                        ready.acquire();
                    } catch (InterruptedException ex) {
                        // The subscription is dropped and the interruption is kept as an error, so
                        // later calls rethrow it rather than waiting on a permit that may never
                        // come.
                        dispose();
                        current = Notification.createOnError(ex);
                        throw Exceptions.propagate(ex);
                    }

                    Notification<T> n = pending.getAndSet(null);
                    current = n;

                    if (n.isOnError()) {
                        throw Exceptions.propagate(n.getError());
                    }
                }
            }
            // After a completion notification this returns false, and it keeps returning false on
            // later calls.
            return current.isOnNext();
        }

        @Override
        public T next() {
            if (hasNext()) {
                if (current.isOnNext()) {
                    T value = current.getValue();
                    // Clearing current makes the next hasNext wait for a new notification.
                    current = null;
                    return value;
                }
            }
            // Reached once the stream has completed; the error case has already thrown inside
            // hasNext.
            throw new NoSuchElementException();
        }
    }
}
