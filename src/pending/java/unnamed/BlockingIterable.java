package unnamed;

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

        jz1.t3(source)
                .m4()
                .R6(it);

        return it;
    }


    static final class BlockingIterator<T>
            extends DisposableObserver3<Notification2<T>>
            implements Iterator<T> {

        final Semaphore ready;

        final AtomicReference<Notification2<T>> pending;

        Notification2<T> current;

        BlockingIterator() {
            this.ready = new Semaphore(0);
            this.pending = new AtomicReference<>();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Read-only iterator.");
        }

        @Override
        public void onNext(Notification2<T> t) {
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
            if (current != null && current.isOnError()) {
                throw Exceptions.propagate(current.getError());
            }
            if (current == null || current.isOnNext()) {
                if (current == null) {
                    try {
                        xr.b();
                        ready.acquire();
                    } catch (InterruptedException ex) {
                        dispose();
                        current = Notification2.createError(ex);
                        throw Exceptions.propagate(ex);
                    }

                    Notification2<T> n = pending.getAndSet(null);
                    current = n;

                    if (n.isOnError()) {
                        throw Exceptions.propagate(n.getError());
                    }
                }
            }
            return current.isOnNext();
        }

        @Override
        public T next() {
            if (hasNext()) {
                if (current.isOnNext()) {
                    T value = current.getValue();
                    current = null;
                    return value;
                }
            }
            throw new NoSuchElementException();
        }
    }
}
