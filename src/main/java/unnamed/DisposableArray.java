/*
 * Holds a fixed number of Disposable slots that can be swapped atomically and disposed together,
 * with DisposableHelper.DISPOSED marking a finished slot. After dispose, any Disposable offered to
 * a slot is disposed at once instead of being stored.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class DisposableArray extends AtomicReferenceArray<Disposable> implements Disposable {

    private static final long serialVersionUID = 2746389416410565408L;

    public DisposableArray(int length) {
        super(length);
    }

    /**
     * Returns the previous occupant without disposing it; if the slot is already disposed, nd is
     * disposed and null is returned.
     */
    public Disposable replace(int index, Disposable nd) {
        Disposable d;
        do {
            d = get(index);
            if (d == DisposableHelper.DISPOSED) {
                nd.dispose();
                return null;
            }
        } while (!compareAndSet(index, d, nd));
        return d;
    }

    /**
     * Same as replace, except the previous occupant is disposed; false means nd was disposed
     * instead.
     */
    public boolean replaceAndDispose(int index, Disposable nd) {
        Disposable d;
        do {
            d = get(index);
            if (d == DisposableHelper.DISPOSED) {
                nd.dispose();
                return false;
            }
        } while (!compareAndSet(index, d, nd));
        if (d != null) {
            d.dispose();
        }
        return true;
    }

    @Override
    public void dispose() {
        // Slot 0 serves as the disposed marker for the whole array, so the length must be at least
        // 1. getAndSet ensures that each previous occupant is disposed by only one caller.
        if (get(0) != DisposableHelper.DISPOSED) {
            for (int i = 0, n = length(); i < n; i++) {
                Disposable d = get(i);
                if (d != DisposableHelper.DISPOSED) {
                    d = getAndSet(i, DisposableHelper.DISPOSED);
                    if (d != null && d != DisposableHelper.DISPOSED) {
                        d.dispose();
                    }
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get(0) == DisposableHelper.DISPOSED;
    }
}
