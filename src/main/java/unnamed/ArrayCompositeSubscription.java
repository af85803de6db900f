/*
 * Holds a fixed number of subscription slots that can be swapped atomically and cancelled
 * together. The CANCELLED sentinel marks a slot as finished. Once a slot is marked, any later
 * replace call cancels the incoming subscription at once instead of storing it.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import org.reactivestreams.Subscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ArrayCompositeSubscription extends AtomicReferenceArray<Subscription>
        implements Disposable {
    private static final long SERIAL_VERSION_UID = 2746389416410565408L;

    public ArrayCompositeSubscription(int length) {
        super(length);
    }

    @Override
    public void dispose() {
        // dispose marks slot 0 first, so if slot 0 is already CANCELLED the whole array is treated
        // as disposed and the loop is skipped.
        if (get(0) != SubscriptionHelper.CANCELLED) {
            for (int i = 0, n = length(); i < n; i++) {
                Subscription s = get(i);
                if (s != SubscriptionHelper.CANCELLED) {
                    // getAndSet ensures that when threads race, only one of them sees each old
                    // subscription and cancels it.
                    s = getAndSet(i, SubscriptionHelper.CANCELLED);
                    if (s != SubscriptionHelper.CANCELLED && s != null) {
                        s.cancel();
                    }
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        // Checks only slot 0, because dispose marks that slot before any other.
        return get(0) == SubscriptionHelper.CANCELLED;
    }

    /**
     * Stores resource without cancelling the previous occupant, which is returned to the caller;
     * returns null if the slot was already cancelled.
     */
    public Subscription getAndReplace(int i, Subscription resource) {
        for (;;) {
            Subscription current = get(i);
            if (current == SubscriptionHelper.CANCELLED) {
                if (resource != null) {
                    resource.cancel();
                }
                return null;
            }
            // The CAS fails if another thread changed the slot in between, so the loop re-reads
            // and retries.
            if (compareAndSet(i, current, resource)) {
                return current;
            }
        }
    }

    /**
     * Like getAndReplace, but cancels the old subscription itself and returns whether resource was
     * stored.
     */
    public boolean replaceAndCancel(int i, Subscription resource) {
        for (;;) {
            Subscription current = get(i);
            if (current == SubscriptionHelper.CANCELLED) {
                if (resource != null) {
                    resource.cancel();
                }
                return false;
            }
            if (compareAndSet(i, current, resource)) {
                if (current != null) {
                    current.cancel();
                }
                return true;
            }
        }
    }
}
