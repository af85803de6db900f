/*
 * Merges one sorted list from each rail of a parallel source into a single ordered stream.
 * subscribeActual builds a SortedMergeSubscription with one InnerSubscriber per rail. Each inner
 * stores its rail's list in the shared queues array and counts down remaining. Once every rail has
 * delivered, drain keeps picking the smallest current head across all lists by the comparator,
 * emits it within the downstream's request, and advances that list's read index. It completes when
 * every list is used up, and errors and cancellation pass through the same drain loop, serialized
 * by the subscription's own counter.
 */
package unnamed;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.parallel.ParallelFlowable;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Merges the sorted lists delivered by each source rail into one sorted sequence for the downstream.
 *
 * @param <T> the value type of the lists
 */
public final class SortedMergeFlowable<T> extends Flowable<T> {

    final ParallelFlowable<List<T>> source;

    final Comparator<? super T> comparator;

    public SortedMergeFlowable(ParallelFlowable<List<T>> source, Comparator<? super T> comparator) {
        this.source = source;
        this.comparator = comparator;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        SortedMergeSubscription<T> parent = new SortedMergeSubscription<T>(s, source.parallelism(), comparator);

        // The downstream gets the subscription before the rails are subscribed, so it can request
        // or cancel before any list arrives.
        s.onSubscribe(parent);

        source.subscribe(parent.subscribers);
    }

    /**
     * Subscribes to one rail and forwards its list and errors to the parent under its rail index;
     * its own value is the upstream subscription, which cancel2 cancels. Rail completion is
     * ignored because the parent decides completion from the lists.
     */
    static final class InnerSubscriber<T> extends AtomicReference<Subscription>
            implements FlowableSubscriber<List<T>> {

        private static final long serialVersionUID = 6751017204873808094L;

        final SortedMergeSubscription<T> parent;

        final int index;

        InnerSubscriber(SortedMergeSubscription<T> parent, int index) {
            this.parent = parent;
            this.index = index;
        }

        @Override
        public void onSubscribe(Subscription p) {
            // Stores the upstream subscription only once and requests without bound, so the rail
            // may deliver its list at any time.
            SubscriptionHelper.setOnce(this, p, Long.MAX_VALUE);
        }

        @Override
        public void onNext(List<T> t) {
            parent.innerNext(t, index);
        }

        @Override
        public void onError(Throwable t) {
            parent.onError2(t);
        }

        @Override
        public void onComplete() {
            // ignored
        }

        void cancel2() {
            SubscriptionHelper.cancel(this);
        }
    }

    /**
     * Its own integer value is the work-in-progress counter: drain runs only for the caller that
     * moves it up from zero, and other callers just add to it so the running loop goes round
     * again.
     */
    static final class SortedMergeSubscription<T> extends AtomicInteger
            implements Subscription {

        private static final long serialVersionUID = 3481980673745556697L;

        final Subscriber<? super T> actual;

        final InnerSubscriber<T>[] subscribers;

        final List<T>[] queues;

        /**
         * Read position into each rail's list; queues[i].get(indexes[i]) is that rail's next
         * unsent item.
         */
        final int[] indexes;

        final Comparator<? super T> comparator;

        final AtomicLong requested = new AtomicLong();

        /**
         * Counts rails that have not yet delivered a list; request starts a drain only once it
         * reaches zero.
         */
        final AtomicInteger remaining = new AtomicInteger();

        final AtomicReference<Throwable> error = new AtomicReference<Throwable>();

        volatile boolean cancelled;

        SortedMergeSubscription(Subscriber<? super T> actual, int n, Comparator<? super T> comparator) {
            this.actual = actual;
            this.comparator = comparator;
            @SuppressWarnings("unchecked") InnerSubscriber<T>[] s = new InnerSubscriber[n];
            for (int i = 0; i < n; i++) {
                s[i] = new InnerSubscriber<T>(this, i);
            }
            this.subscribers = s;
            @SuppressWarnings("unchecked") List<T>[] q = new List[n];
            this.queues = q;
            this.indexes = new int[n];
            remaining.lazySet(n);
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(requested, n);
                if (remaining.get() == 0) {
                    drain();
                }
            }
        }

        @Override
        public void cancel() {
            if (!cancelled) {
                cancelled = true;
                cancelSubscribers();
                // Clears the lists only if no drain is running; otherwise the running drain sees
                // cancelled and clears them itself.
                if (getAndIncrement() == 0) {
                    Arrays.fill(queues, null);
                }
            }
        }

        void cancelSubscribers() {
            for (InnerSubscriber<T> inner : subscribers) {
                inner.cancel2();
            }
        }

        void drain() {
            if (getAndIncrement() != 0) {
                return;
            }

            final Subscriber<? super T> a = actual;
            final List<T>[] qs = queues;
            final int[] idx = indexes;
            final int n = idx.length;

            int missed = 1;

            for (;;) {

                long r = requested.get();
                long e = 0L;

                while (e != r) {
                    if (cancelled) {
                        Arrays.fill(qs, null);
                        return;
                    }

                    Throwable ex = error.get();
                    if (ex != null) {
                        cancelSubscribers();
                        Arrays.fill(qs, null);
                        a.onError(ex);
                        return;
                    }

                    // Scans every rail for the smallest head. The candidate is replaced only when
                    // the new item is strictly smaller, so on ties the lowest-index rail wins;
                    // with lists [1,4] and [2,3] the output is 1, 2, 3, 4.
                    int minIndex = -1;
                    T minObject = null;

                    for (int i = 0; i < n; i++) {
                        List<T> q = qs[i];
                        int k = idx[i];
                        // A rail whose read index equals its list size is used up and is skipped.
                        if (q.size() != k) {
                            if (minObject == null) {
                                minObject = q.get(k);
                                minIndex = i;
                            } else {
                                T o = q.get(k);
                                boolean less;
                                try {
                                    less = comparator.compare(minObject, o) > 0;
                                } catch (Throwable exc) {
                                    Exceptions.throwIfFatal(exc);
                                    cancelSubscribers();
                                    Arrays.fill(qs, null);
                                    // If an error is already stored, this comparator failure goes
                                    // to RxJavaPlugins and the downstream gets the earlier error.
                                    if (!error.compareAndSet(null, exc)) {
                                        RxJavaPlugins.onError(exc);
                                    }
                                    a.onError(error.get());
                                    return;
                                }

                                if (less) {
                                    minObject = o;
                                    minIndex = i;
                                }
                            }
                        }
                    }

                    // No rail has an item left, so the merge completes even if request budget
                    // remains.
                    if (minObject == null) {
                        Arrays.fill(qs, null);
                        a.onComplete();
                        return;
                    }

                    a.onNext(minObject);

                    idx[minIndex]++;
                    e++;
                }

                if (e == r) {
                    if (cancelled) {
                        Arrays.fill(qs, null);
                        return;
                    }

                    Throwable ex = error.get();
                    if (ex != null) {
                        cancelSubscribers();
                        Arrays.fill(qs, null);
                        a.onError(ex);
                        return;
                    }

                    // With the request spent, completion is still signalled when every list is
                    // fully read, so requesting exactly the remaining count ends the stream
                    // without a further request.
                    boolean allReady = true;

                    for (int i = 0; i < n; i++) {
                        if (idx[i] != qs[i].size()) {
                            allReady = false;
                            break;
                        }
                    }

                    if (allReady) {
                        Arrays.fill(qs, null);
                        a.onComplete();
                        return;
                    }
                }

                // Subtracts what was emitted this pass from the outstanding request;
                // BackpressureHelper leaves an unbounded request unchanged.
                if (e != 0L) {
                    BackpressureHelper.produced(requested, e);
                }

                // A nonzero result means a request, cancel or rail signal arrived during the pass,
                // so the loop runs again.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        void innerNext(List<T> value, int index) {
            queues[index] = value;
            // Only the last rail to deliver triggers the first drain.
            if (remaining.decrementAndGet() == 0) {
                drain();
            }
        }

        void onError2(Throwable ex) {
            // Only the first error is kept and drained; a later different error goes to
            // RxJavaPlugins, and the same error object arriving again is dropped.
            if (error.compareAndSet(null, ex)) {
                drain();
            } else
            if (ex != error.get()) {
                RxJavaPlugins.onError(ex);
            }
        }
    }
}
