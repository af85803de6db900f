/*
 * Runs each CompletableSource emitted by a Publisher one after another, and completes only once
 * the upstream has finished and every queued source has completed. ConcatMapSubscriber takes
 * sources into its own bounded queue or reads the upstream's fused queue. A drain loop, guarded by
 * its AtomicInteger counter, subscribes the next source only while none is active. One
 * InnerSubscriber is reused for every source and reports completion back, which clears the active
 * flag and re-enters the drain. The first error from either side wins through a shared
 * AtomicBoolean, and later errors go to RxJavaPlugins.onError.
 */
package unnamed;

import org.reactivestreams.Publisher;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.exceptions.MissingBackpressureException;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.operators.QueueFuseable;
import io.reactivex.rxjava3.operators.QueueSubscription;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.operators.SimpleQueue;
import io.reactivex.rxjava3.operators.SpscArrayQueue;
import io.reactivex.rxjava3.operators.SpscLinkedArrayQueue;
import org.reactivestreams.Subscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class CompletableConcat extends Completable {

    final Publisher<? extends CompletableSource> sources;

    /**
     * Number of sources requested up front and the capacity of the own queue; Integer.MAX_VALUE
     * means an unbounded request and a growable queue.
     */
    final int prefetch;

    public CompletableConcat(Publisher<? extends CompletableSource> sources, int prefetch) {
        this.sources = sources;
        this.prefetch = prefetch;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        // Each observer gets a fresh subscriber, so separate subscriptions share no state.
        sources.subscribe(new ConcatMapSubscriber(observer, prefetch));
    }

    /**
     * Holds all concat state; its AtomicInteger value counts drain calls so only one thread runs
     * the loop at a time, and it is also the Disposable handed downstream.
     */
    static final class ConcatMapSubscriber
            extends AtomicInteger
            implements FlowableSubscriber<CompletableSource>, Disposable {

        private static final long serialVersionUID = 9032184911934499404L;

        final CompletableObserver downstream;

        final InnerSubscriber inner;

        /**
         * Set by the first error from upstream or from an inner source, so those paths call
         * downstream.onError at most once.
         */
        final AtomicBoolean terminated;

        final int prefetch;

        /**
         * Replenish threshold of three quarters of prefetch: for prefetch 16 it is 16 - 4 = 12, so
         * after 12 sources have started, 12 more are requested; for prefetch 1 it is 1, so each
         * started source requests one more.
         */
        final int limit;

        /**
         * Stays 0 unless the upstream accepted fusion; in fused modes onNext offers nothing,
         * because the upstream's own queue holds the items.
         */
        int sourceFusionMode;

        /**
         * Sources started since the last request; reset to 0 each time it reaches limit.
         */
        int consumed;

        SimpleQueue<CompletableSource> queue;

        Subscription upstream;

        /**
         * Upstream has no more sources; completion also needs an empty queue.
         */
        volatile boolean done;

        /**
         * True from subscribing an inner source until it completes; the drain loop polls nothing
         * while it is set, which keeps the sources strictly sequential.
         */
        volatile boolean active;


        ConcatMapSubscriber(CompletableObserver observer, int prefetch) {
            downstream = observer;
            this.prefetch = prefetch;
            inner = new InnerSubscriber(this);
            terminated = new AtomicBoolean();
            limit = prefetch - (prefetch >> 2);
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Only the first Subscription is accepted.
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;

                // Long.MAX_VALUE is the Reactive Streams value for an unbounded request.
                long r = prefetch == Integer.MAX_VALUE ? Long.MAX_VALUE : prefetch;

                if (s instanceof QueueSubscription) {
                    QueueFuseable f = (QueueSubscription) s;

                    // 3 asks for any fusion mode; 1 is synchronous, 2 asynchronous fusion
                    int m = f.requestFusion(3);
                    // Synchronous fusion: the queue already holds every source and a null poll
                    // means the end, so done is set and nothing is ever requested; draining starts
                    // once downstream has its Disposable.
                    if (m == 1) {
                        sourceFusionMode = m;
                        queue = f;
                        done = true;

                        downstream.onSubscribe(this);

                        drain();
                        return;
                    }
                    // Asynchronous fusion: the upstream fills its own queue and calls onNext only
                    // as a wake-up, so the request still has to be made.
                    if (m == 2) {
                        sourceFusionMode = m;
                        queue = f;

                        downstream.onSubscribe(this);

                        s.request(r);
                        return;
                    }
                }

                // A fixed array of prefetch slots matches the request, so it fills up only if the
                // upstream sends more than was asked for.
                if (prefetch == Integer.MAX_VALUE) {
                    queue = new SpscLinkedArrayQueue<>(Flowable.bufferSize());
                } else {
                    queue = new SpscArrayQueue<>(prefetch);
                }

                // Downstream gets its Disposable before the request, so sources delivered
                // synchronously by request find it already set.
                downstream.onSubscribe(this);

                s.request(r);
            }
        }

        @Override
        public void onNext(CompletableSource t) {
            if (sourceFusionMode == 0) {
                // A full queue means more sources arrived than were requested.
                if (!queue.offer(t)) {
                    onError(new MissingBackpressureException());
                    return;
                }
            }
            drain();
        }

        @Override
        public void onError(Throwable t) {
            if (terminated.compareAndSet(false, true)) {
                // Disposing inner stops the running source; the upstream has terminated itself, so
                // it is not cancelled.
                DisposableHelper.dispose(inner);
                downstream.onError(t);
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        @Override
        public void dispose() {
            // Leaves the disposed marker in inner, which isDisposed reads and which stops the
            // drain loop on its next pass.
            upstream.cancel();
            DisposableHelper.dispose(inner);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(inner.get());
        }

        void innerError(Throwable ex) {
            if (terminated.compareAndSet(false, true)) {
                // Stops further sources; the failed inner source has already terminated.
                upstream.cancel();

                downstream.onError(ex);
            } else {
                RxJavaPlugins.onError(ex);
            }
        }

        void innerComplete() {
            // If the source completes synchronously inside cs.subscribe, this drain call only
            // bumps the counter, and the running loop makes another pass to start the next source.
            active = false;
            drain();
        }

        void drain() {
            // Only the caller that moves the counter from 0 runs the loop; the others just add
            // work for it.
            if (getAndIncrement() != 0) {
                return;
            }

            for (; ; ) {

                if (isDisposed()) {
                    return;
                }

                if (!active) {

                    // done is read before polling: if it was true and poll then returns null, no
                    // source can still be arriving, while a later read could miss one offered in
                    // between.
                    boolean d = done;

                    CompletableSource cs;

                    try {
                        // Polling a fused upstream queue can throw; the failure is handled like an
                        // inner error.
                        cs = queue.poll();
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        innerError(ex);
                        return;
                    }

                    boolean empty = cs == null;

                    // Reached only while no source is active, so downstream completes only when
                    // upstream is done, the queue is empty and the last source has finished.
                    if (d && empty) {
                        downstream.onComplete();
                        return;
                    }

                    if (!empty) {
                        // Set before subscribing so a synchronous completion can clear it again,
                        // instead of the loop starting a second source alongside.
                        active = true;

                        cs.subscribe(inner);

                        replenish();
                    }
                }

                // Each pass removes one count; drain calls made meanwhile keep it above zero, and
                // the loop runs one more pass for each.
                if (decrementAndGet() == 0) {
                    break;
                }
            }
        }

        void replenish() {
            // Synchronous fusion never requests, so counting is skipped.
            if (sourceFusionMode != 1) {
                int c = consumed + 1;
                if (c == limit) {
                    consumed = 0;
                    upstream.request(c);
                } else {
                    consumed = c;
                }
            }
        }

        /**
         * The single observer used for every inner source; its reference holds the current
         * source's Disposable and serves as the disposal flag for the whole operator.
         */
        static final class InnerSubscriber extends AtomicReference<Disposable> implements CompletableObserver {

            private static final long serialVersionUID = -5454794857847146511L;

            final ConcatMapSubscriber parent;

            InnerSubscriber(ConcatMapSubscriber parent) {
                this.parent = parent;
            }


            @Override
            public void onSubscribe(Disposable d) {
                // replace keeps the newest Disposable without disposing the finished previous one;
                // if inner is already disposed, the new one is disposed at once.
                DisposableHelper.replace(this, d);
            }

            @Override
            public void onError(Throwable e) {
                parent.innerError(e);
            }

            @Override
            public void onComplete() {
                parent.innerComplete();
            }
        }
    }

}
