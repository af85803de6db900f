/*
 * Reduces every value of a parallel source to one result with a single reducer. Each rail gets a
 * ReduceInner that folds its own items into a running value. When a rail completes,
 * ReduceMain.drain pairs that value with another finished rail's value through a shared SlotPair
 * and reduces the two, repeating while partners arrive. A countdown of unfinished rails lets the
 * last drain emit the value left over, or complete empty when no rail produced one. The first
 * error cancels every rail and goes downstream.
 */
package unnamed;

import io.reactivex.rxjava3.internal.subscriptions.DeferredScalarSubscription;

import io.reactivex.rxjava3.parallel.ParallelFlowable;

import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.internal.subscribers.DeferredScalarSubscriber;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ParallelReduceFull<T> extends Flowable<T> {
    final BiFunction<T, T, T> mReducer;
    final ParallelFlowable<? extends T> mSource;

    public ParallelReduceFull(ParallelFlowable<? extends T> source, BiFunction<T, T, T> reducer) {
        this.mSource = source;
        this.mReducer = reducer;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        // Downstream receives its subscription before any rail is subscribed, so it can cancel
        // before values flow.
        ReduceMain<T> reduceMain = new ReduceMain<>(subscriber, this.mSource.parallelism(), this.mReducer);
        subscriber.onSubscribe(reduceMain);
        // The inner array has parallelism() entries, one subscriber per rail.
        this.mSource.subscribe(reduceMain.mSubscribers);
    }

    /**
     * Acts as the downstream subscription and coordinator; the DeferredScalarSubscription base
     * holds the final value and emits it through complete.
     */
    static final class ReduceMain<T> extends DeferredScalarSubscription<T> {
        private static final long serialVersionUID = -5370107872170712765L;
        final AtomicThrowable mError = new AtomicThrowable();
        /**
         * Counts rails that have not yet finished; it starts at n.
         */
        final AtomicInteger mRemaining = new AtomicInteger();
        final BiFunction<T, T, T> mReducer;
        /**
         * Holds the pair currently collecting finished rail values, or null when no pair is open.
         */
        final AtomicReference<SlotPair<T>> mSlot = new AtomicReference<>();
        final ReduceInner<T>[] mSubscribers;

        ReduceMain(Subscriber<? super T> subscriber, int n, BiFunction<T, T, T> reducer) {
            super(subscriber);
            ReduceInner<T>[] inners = new ReduceInner[n];
            for (int i = 0; i < n; i++) {
                inners[i] = new ReduceInner<>(this, reducer);
            }
            this.mSubscribers = inners;
            this.mReducer = reducer;
            this.mRemaining.lazySet(n);
        }

        void onInnerError(Throwable error) {
            // Only the first error reaches downstream and cancels all rails. A different later
            // error goes to RxJavaPlugins; the same error again is ignored.
            if (this.mError.compareAndSet(null, error)) {
                cancel();
                this.downstream.onError(error);
            } else if (error != this.mError.get()) {
                RxJavaPlugins.onError(error);
            }
        }

        @Override
        public void cancel() {
            for (ReduceInner<T> reduceInner : this.mSubscribers) {
                reduceInner.cancelSubscription();
            }
        }

        // Places the value into a shared pair; returns the pair once both slots are filled.
        SlotPair<T> offerValue(T value) {
            SlotPair<T> slotPair;
            int slot;
            while (true) {
                slotPair = this.mSlot.get();
                // With no open pair, a fresh one is installed. If another thread wins the race,
                // the loop retries with the winner's pair.
                if (slotPair == null) {
                    slotPair = new SlotPair<>();
                    if (!this.mSlot.compareAndSet(null, slotPair)) {
                        continue;
                    }
                }
                slot = slotPair.acquireSlot();
                if (slot >= 0) {
                    break;
                }
                // This pair already has two claims, so it is detached (only if it is still
                // current) and the loop fetches or creates another.
                this.mSlot.compareAndSet(slotPair, null);
            }
            if (slot == 0) {
                slotPair.first = value;
            } else {
                slotPair.second = value;
            }
            // Arrivals count completed writes, not claims, so the pair is returned only after both
            // values are stored. Example: A claims slot 0 and B claims slot 1; B writes first and
            // sees 1, returning null, then A writes, sees 2 and returns the pair.
            if (slotPair.arriveAndCheck()) {
                // The full pair is detached so that the next offer starts a new one.
                this.mSlot.compareAndSet(slotPair, null);
                return slotPair;
            }
            return null;
        }

        void drain(T value) {
            SlotPair<T> pair;
            if (value != null) {
                T current = value;
                // Each reduced result is offered again as a new value. With three rails, A and B
                // meet and their result waits in a new pair until C arrives, and the reduction
                // with C then waits alone.
                do {
                    pair = offerValue(current);
                    if (pair == null) {
                        break;
                    }
                    try {
                        current = this.mReducer.apply(pair.first, pair.second);
                        Objects.requireNonNull(current, "The reducer returned a null value");
                    } catch (Throwable error) {
                        // Fatal errors are rethrown. Any other error is reported as a rail error,
                        // and this rail never counts down, so no completion follows.
                        Exceptions.throwIfFatal(error);
                        onInnerError(error);
                        return;
                    }
                } while (pair != null);
            }
            // Only the last rail to finish gets here. A pair still present holds the single
            // unmatched value in first; for example, if one rail produced 5 and the others were
            // empty, complete(5) is called, and if every rail was empty the stream completes with
            // no value.
            if (this.mRemaining.decrementAndGet() == 0) {
                SlotPair<T> slotPair = this.mSlot.get();
                this.mSlot.lazySet(null);
                if (slotPair != null) {
                    complete(slotPair.first);
                } else {
                    this.downstream.onComplete();
                }
            }
        }
    }

    /**
     * The pair's own int counts claimed slots (0 to 2), while arrivals counts values actually
     * written.
     */
    static final class SlotPair<T> extends AtomicInteger {
        private static final long serialVersionUID = 473971317683868662L;
        final AtomicInteger arrivals = new AtomicInteger();
        T first;
        T second;

        int acquireSlot() {
            int current;
            do {
                current = get();
                // A full pair answers -1, telling the caller to drop it and fetch another.
                if (current >= 2) {
                    return -1;
                }
            } while (!compareAndSet(current, current + 1));
            return current;
        }

        boolean arriveAndCheck() {
            return this.arrivals.incrementAndGet() == 2;
        }
    }

    static final class ReduceInner<T> extends AtomicReference<Subscription> implements FlowableSubscriber<T> {
        private static final long serialVersionUID = -7954444275102466525L;
        boolean mDone;
        final ReduceMain<T> mParent;
        final BiFunction<T, T, T> mReducer;
        T mValue;

        ReduceInner(ReduceMain<T> parent, BiFunction<T, T, T> reducer) {
            this.mParent = parent;
            this.mReducer = reducer;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Requests Long.MAX_VALUE because each item is folded into mValue at once.
            SubscriptionHelper.setOnce(this, s, Long.MAX_VALUE);
        }

        @Override
        public void onNext(T value) {
            if (!this.mDone) {
                T v = this.mValue;
                // The first item becomes the running value without calling the reducer. With items
                // 1, 2 and 3 and a sum reducer, mValue goes 1, 3, 6.
                if (v == null) {
                    this.mValue = value;
                    return;
                }
                try {
                    T reduced = this.mReducer.apply(v, value);
                    Objects.requireNonNull(reduced, "The reducer returned a null value");
                    this.mValue = reduced;
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    get().cancel();
                    // Upstream is cancelled before the error is reported so the rail stops
                    // emitting; onError sets mDone, so later items are ignored.
                    onError(ex);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // A terminal event after this rail is done goes to RxJavaPlugins instead of the
            // parent.
            if (this.mDone) {
                RxJavaPlugins.onError(t);
                return;
            }
            this.mDone = true;
            this.mParent.onInnerError(t);
        }

        @Override
        public void onComplete() {
            if (!this.mDone) {
                this.mDone = true;
                // For an empty rail mValue is null, and drain then only counts the rail down.
                this.mParent.drain(this.mValue);
            }
        }

        void cancelSubscription() {
            SubscriptionHelper.cancel(this);
        }
    }
}
