/*
 * Filters each rail of a parallel source. subscribe wraps rail i's subscriber in a filter wrapper,
 * using the conditional variant when the subscriber can report consumption, and subscribes the
 * source with the whole wrapped array. Each wrapper tests items with the predicate. When the
 * predicate throws, the wrapper asks errorHandler whether to retry, skip, stop or fail. Dropped
 * items are replaced with request(1), so downstream demand still matches what arrives. The done
 * flag lets each wrapper deliver only one terminal signal.
 */
package unnamed;

import io.reactivex.rxjava3.parallel.ParallelFlowable;
import org.reactivestreams.Subscriber;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.operators.ConditionalSubscriber;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.parallel.ParallelFailureHandling;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import org.reactivestreams.Subscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import java.util.Objects;

/**
 * Filters each 'rail' of the source ParallelFlowable with a predicate with
 * support for further handling exceptions per element in 'rails'.
 *
 * @param <T> the value type
 */
public final class ParallelFilterOperator<T> extends ParallelFlowable<T> {

    final ParallelFlowable<T> source;

    final Predicate<? super T> predicate;

    /**
     * The handler receives the number of failures so far for the current element, starting at 1,
     * together with the exception the predicate threw.
     */
    final BiFunction<? super Long, ? super Throwable, ParallelFailureHandling> errorHandler;

    public ParallelFilterOperator(ParallelFlowable<T> source,
                                  Predicate<? super T> predicate,
                                  BiFunction<? super Long, ? super Throwable, ParallelFailureHandling> errorHandler) {
        this.source = source;
        this.predicate = predicate;
        this.errorHandler = errorHandler;
    }

    @Override
    public void subscribe(Subscriber<? super T>[] subscribers) {
        // validate rejects an array whose length differs from parallelism() and reports the error
        // itself, so nothing is subscribed.
        if (!validate(subscribers)) {
            return;
        }

        int n = subscribers.length;
        @SuppressWarnings("unchecked")
        Subscriber<T>[] parents = new Subscriber[n];
        for (int i = 0; i < n; i++) {
            var subscriber = subscribers[i];
            // A conditional downstream gets tryOnNext, so it can say whether it consumed an item
            // and spare an extra request(1).
            if (subscriber instanceof ConditionalSubscriber) {
                parents[i] = new ConditionalFilterSubscriber<T>((ConditionalSubscriber<? super T>) subscriber, predicate, errorHandler);
            } else {
                parents[i] = new FilterSubscriber<T>(subscriber, predicate, errorHandler);
            }
        }

        // The source is subscribed once with the whole array, keeping rail i paired with
        // subscriber i.
        source.subscribe(parents);
    }

    @Override
    public int parallelism() {
        return source.parallelism();
    }

    static final class ConditionalFilterSubscriber<T> extends BaseFilterSubscriber<T> {

        final ConditionalSubscriber<? super T> actualConditional;

        ConditionalFilterSubscriber(ConditionalSubscriber<? super T> actual,
                                    Predicate<? super T> predicate,
                                    BiFunction<? super Long, ? super Throwable, ParallelFailureHandling> errorHandler) {
            super(predicate, errorHandler);
            this.actualConditional = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // The subscription is accepted only while none is set yet; a second one is cancelled
            // instead of replacing the first.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                // The wrapper passes itself downstream, so downstream request and cancel calls go
                // through to upstream.
                this.actualConditional.onSubscribe(this);
            }
        }

        @Override
        public boolean tryOnNext(T t) {
            // After a terminal signal, items are ignored. onNext also sees done and requests
            // nothing more.
            if (done) {
                return false;
            }


            // The retry count starts fresh for every element. Example: the predicate throws twice
            // and the handler answers RETRY both times; the handler sees 1 and then 2, and the
            // element is tested a third time.
            long retries = 0;
            boolean b;
            for (; ; ) {
                try {
                    b = predicate.test(t);
                    break;
                } catch (Throwable ex) {
                    // Fatal errors such as VirtualMachineError are rethrown at once instead of
                    // being passed to the handler.
                    Exceptions.throwIfFatal(ex);
                    ParallelFailureHandling h;

                    try {
                        h = Objects.requireNonNull(errorHandler.apply(++retries, ex),
                                "The errorHandler returned a null ParallelFailureHandling");
                    } catch (Throwable exc) {
                        // If the handler throws, or returns null (which makes requireNonNull
                        // throw), both exceptions go downstream together after upstream is
                        // cancelled.
                        Exceptions.throwIfFatal(exc);
                        cancel();
                        onError(new CompositeException(ex, exc));
                        return false;
                    }

                    // RETRY tests the same element again. SKIP drops it. STOP cancels upstream and
                    // completes normally. Any other answer cancels upstream and forwards the
                    // predicate's exception.
                    switch (h) {
                        case RETRY:
                            continue;
                        case SKIP:
                            // false means nothing was emitted, so onNext asks upstream for a
                            // replacement item.
                            return false;
                        case STOP:
                            cancel();
                            onComplete();
                            return false;
                        default:
                            cancel();
                            onError(ex);
                            return false;
                    }
                }
            }
            if (b) {
                // Whether a passing item counts as consumed is left to the downstream's own
                // tryOnNext.
                return actualConditional.tryOnNext(t);
            }
            return false;
        }

        @Override
        public void onComplete() {
            // The flag ensures completion is delivered at most once.
            if (!done) {
                done = true;
                actualConditional.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            // A signal that arrives after termination goes to the global RxJavaPlugins handler, so
            // downstream never sees a second terminal event.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            actualConditional.onError(t);
        }
    }

    static final class FilterSubscriber<T> extends BaseFilterSubscriber<T> {

        final Subscriber<? super T> downstream;

        FilterSubscriber(Subscriber<? super T> actual,
                         Predicate<? super T> predicate,
                         BiFunction<? super Long, ? super Throwable, ParallelFailureHandling> errorHandler) {
            super(predicate, errorHandler);
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean tryOnNext(T t) {
            if (done) {
                return false;
            }

            long retries = 0;
            boolean b;
            for (; ; ) {
                try {
                    b = predicate.test(t);
                    break;
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    ParallelFailureHandling h;

                    try {
                        h = Objects.requireNonNull(errorHandler.apply(++retries, ex),
                                "The errorHandler returned a null ParallelFailureHandling");
                    } catch (Throwable exc) {
                        Exceptions.throwIfFatal(exc);
                        cancel();
                        onError(new CompositeException(ex, exc));
                        return false;
                    }

                    switch (h) {
                        case RETRY:
                            continue;
                        case SKIP:
                            return false;
                        case STOP:
                            cancel();
                            onComplete();
                            return false;
                        default:
                            cancel();
                            onError(ex);
                            return false;
                    }
                }
            }

            if (b) {
                // A plain subscriber cannot reject an item, so every passing item counts as
                // consumed and no replacement is requested.
                downstream.onNext(t);
                return true;
            }
            return false;
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }
    }

    /**
     * Shared state for both wrappers: upstream is set once in the subclasses' onSubscribe, and
     * done marks that a terminal signal was sent.
     */
    abstract static class BaseFilterSubscriber<T> implements ConditionalSubscriber<T>, Subscription {

        final Predicate<? super T> predicate;

        final BiFunction<? super Long, ? super Throwable, ParallelFailureHandling> errorHandler;

        Subscription upstream;

        boolean done;

        BaseFilterSubscriber(Predicate<? super T> predicate,
                             BiFunction<? super Long, ? super Throwable, ParallelFailureHandling> errorHandler) {
            this.predicate = predicate;
            this.errorHandler = errorHandler;
        }

        @Override
        public final void onNext(T t) {
            // Example: downstream requests 10 and the predicate drops 3 of them; each drop
            // triggers request(1), so 10 items can still reach downstream.
            if (!tryOnNext(t)) {
                if (!done) {
                    upstream.request(1);
                }
            }
        }

        @Override
        public final void request(long n) {
            // The wrapper holds no buffer, so demand and cancellation pass straight to upstream.
            upstream.request(n);
        }

        @Override
        public final void cancel() {
            upstream.cancel();
        }


    }

}
