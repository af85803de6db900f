/*
 * Flowable that subscribes to a Maybe, maps its success value to a Stream and emits the stream's
 * items as they are requested. An empty Maybe or an empty stream completes at once. Errors from
 * the source, the mapper or the iterator go downstream as onError. FlatMapStreamSubscriber serves
 * as both the Maybe observer and the downstream Subscription, sharing the iterator, the demand and
 * the cancelled flag across onSuccess, request and cancel. Its drain loop, guarded by the
 * inherited counter, lets one thread emit at a time. In fused mode the downstream pulls items
 * itself through poll.
 */
package unnamed;

import io.reactivex.rxjava3.internal.subscriptions.BasicIntQueueSubscription;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import org.reactivestreams.Subscriber;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.internal.subscriptions.BasicQueueSubscription;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.annotations.Nullable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.operators.QueueFuseable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;

/**
 * Maps the upstream value into a Java {@link Stream} and emits their
 * items to the downstream.
 *
 * @param <T> the input value type
 * @param <R> the inner Stream's element type and the output element type
 */
public final class MaybeFlattenStreamAsFlowable<T, R> extends Flowable<R> {

    final Maybe<T> source;

    final Function<? super T, ? extends Stream<? extends R>> mapper;

    public MaybeFlattenStreamAsFlowable(Maybe<T> source,
                                   Function<? super T, ? extends Stream<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(@NonNull Subscriber<? super R> subscriber) {
        source.subscribe(new FlatMapStreamSubscriber<>(subscriber, mapper));
    }

    static final class FlatMapStreamSubscriber<T, R> extends BasicIntQueueSubscription<R>
            implements MaybeObserver<T>, QueueFuseable<R> {

        private static final long SERIAL_VERSION = 7363336003027148283L;

        final Subscriber<? super R> downstream;

        final Function<? super T, ? extends Stream<? extends R>> mapper;

        /**
         * Outstanding downstream demand, increased by request; drain compares it with emitted to
         * know how many items it may still send.
         */
        final AtomicLong requested;

        Disposable upstream;

        /**
         * Null until onSuccess finds a non-empty stream, and reset to null by clear. It is
         * volatile so that a drain started from request sees the value set in onSuccess.
         */
        volatile Iterator<? extends R> iterator;

        /**
         * The stream itself, kept so that clear can close it on exhaustion or cancellation.
         */
        AutoCloseable closeable;

        /**
         * Set by requestFusion when async fusion is accepted; drain then only signals that data is
         * ready, and poll hands out the items.
         */
        boolean outputFused;

        /**
         * Number of items sent so far. It is only touched inside drain, which the work counter
         * limits to one thread at a time.
         */
        long emitted;

        volatile boolean cancelled;

        /**
         * Lets the first poll skip hasNext, because onSuccess has already confirmed there is an
         * item.
         */
        boolean fused;

        FlatMapStreamSubscriber(Subscriber<? super R> downstream, Function<? super T, ? extends Stream<? extends R>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
            this.requested = new AtomicLong();
        }

        @Override
        public void onSubscribe(@NonNull Disposable disposable) {
            if (DisposableHelper.validate(upstream, disposable)) {
                upstream = disposable;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(@NonNull T t) {
            try {
                Stream<? extends R> stream = mapper.apply(t);
                Objects.requireNonNull(stream, "The mapper returned a null Stream");
                Iterator<? extends R> it = stream.iterator();
                // An empty stream completes at once and is closed here, since it is never stored
                // in closeable.
                if (!it.hasNext()) {
                    downstream.onComplete();
                    closeQuietly(stream);
                    return;
                }
                iterator = it;
                closeable = stream;
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            // drain is called outside the try block, so an exception thrown by downstream onNext
            // is not caught and reported again as onError.
            drain();
        }

        @Override
        public void onError(@NonNull Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(requested, n);
                drain();
            }
        }

        void drain() {
            // Work counter: only the caller that raises it from 0 runs the loop. Any other caller
            // only adds a missed pass, which the loop picks up at the bottom.
            if (getAndIncrement() != 0) {
                return;
            }

            Subscriber<? super R> a = downstream;
            long e = emitted;
            long r = requested.get();
            Iterator<? extends R> it = this.iterator;
            int missed = 1;
            for (; ; ) {
                if (cancelled) {
                    // Cancellation, and the terminal branches below that set cancelled, end up
                    // here, where the stream is closed and the iterator dropped.
                    clear();
                } else if (outputFused) {
                    if (it != null) {
                        // In fused mode the null onNext signals that items are ready to poll.
                        // onComplete follows, so the consumer drains the rest through poll and
                        // isEmpty.
                        a.onNext(null);
                        a.onComplete();
                    }
                } else if (it != null && e != r) {
                    R value;
                    try {
                        value = it.next();
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        a.onError(ex);
                        cancelled = true;
                        continue;
                    }

                    // cancelled is checked again after each call into the iterator or downstream,
                    // because cancel can arrive during any of them.
                    if (cancelled) {
                        continue;
                    }

                    a.onNext(value);

                    e++;

                    if (cancelled) {
                        continue;
                    }

                    boolean b;

                    try {
                        b = it.hasNext();
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        a.onError(ex);
                        cancelled = true;
                        continue;
                    }

                    if (cancelled) {
                        continue;
                    }

                    if (!b) {
                        a.onComplete();
                        // Setting cancelled sends the next pass through clear, which closes the
                        // stream.
                        cancelled = true;
                        continue;
                    }
                    continue;
                }

                // Saves progress and subtracts the passes handled. A nonzero result means request,
                // cancel or onSuccess came in meanwhile, so demand and the iterator are read
                // again.
                emitted = e;
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
                r = requested.get();
                // The iterator may have been set by onSuccess after this drain began, for instance
                // when request arrived before the value.
                if (it == null) {
                    it = this.iterator;
                }
            }
        }

        @Override
        public void cancel() {
            cancelled = true;

            upstream.dispose();

            // Outside fused mode, drain performs the clear, so the stream is closed by whichever
            // thread owns the loop rather than racing it.
            if (!outputFused) {
                drain();
            }
        }

        @Override
        public int requestFusion(int mode) {
            // Only async fusion (QueueFuseable.ASYNC) is accepted; any other mode gets 0 and keeps
            // the request-driven path.
            if ((mode & 2) != 0) {
                outputFused = true;
                return 2;
            }

            return 0;
        }

        @Nullable
        @Override
        public R poll() throws Throwable {
            Iterator<? extends R> it = iterator;
            if (it != null) {
                // The first poll returns the item onSuccess already saw. Later polls check hasNext
                // and close the stream once it is exhausted.
                if (!fused) {
                    fused = true;
                } else {
                    if (!it.hasNext()) {
                        clear();
                        return null;
                    }
                }
                return it.next();
            }
            return null;
        }

        @Override
        public boolean isEmpty() {
            Iterator<? extends R> it = iterator;
            if (it != null) {
                // Before the first poll the iterator is known to hold an item, so the queue is not
                // empty. After that, hasNext decides, and an exhausted stream is closed.
                if (fused) {
                    boolean b = !it.hasNext();
                    if (b) {
                        clear();
                    }
                    return b;
                }
                return false;
            }
            return true;
        }

        @Override
        public void clear() {
            // The fields are cleared before closing, so a later clear finds nothing and the stream
            // is not closed twice.
            this.iterator = null;
            AutoCloseable ac = this.closeable;
            this.closeable = null;
            closeQuietly(ac);
        }

        void closeQuietly(AutoCloseable obj) {
            if (obj != null) {
                try {
                    obj.close();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // Close failures cannot be sent downstream, which may already have terminated,
                    // so they go to the global error handler.
                    RxJavaPlugins.onError(ex);
                }
            }
        }
    }
}
