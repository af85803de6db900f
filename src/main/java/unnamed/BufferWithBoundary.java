/*
 * BufferSubscriber requests everything from the source and adds items to a lock-guarded buffer,
 * while BoundarySubscriber turns each boundary item into emitBuffer, which swaps in a fresh buffer
 * and passes the old one downstream within requested demand. Completion or error of either input
 * ends the output: completion emits the last buffer, an error drops it.
 */
package unnamed;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.queue.MpscLinkedQueue;
import io.reactivex.rxjava3.internal.subscribers.QueueDrainSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.QueueDrainHelper;
import io.reactivex.rxjava3.subscribers.DisposableSubscriber;
import io.reactivex.rxjava3.subscribers.SerializedSubscriber;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.Collection;
import java.util.Objects;

/**
 * Collects upstream items into a buffer and emits the current buffer each time
 * the boundary publisher signals an item.
 */
public final class BufferWithBoundary<T, U extends Collection<? super T>, B>
extends Flowable<U> {

    final Flowable<T> source;
    final Publisher<B> boundary;

    final Supplier<U> bufferSupplier;

    public BufferWithBoundary(Flowable<T> source, Publisher<B> boundary, Supplier<U> bufferSupplier) {
        this.source = source;
        this.boundary = boundary;
        this.bufferSupplier = bufferSupplier;
    }

    @Override
    protected void subscribeActual(Subscriber<? super U> subscriber) {
        // The downstream is wrapped in a SerializedSubscriber because buffers can be emitted from
        // the boundary's thread while completion or errors arrive from the source's thread.
        source.subscribe(new BufferSubscriber<T, U, B>(
                new SerializedSubscriber<U>(subscriber),
                bufferSupplier, boundary));
    }

    static final class BufferSubscriber<T, U extends Collection<? super T>, B>
            extends QueueDrainSubscriber<T, U, U> implements FlowableSubscriber<T>, Subscription, Disposable {

        Subscription upstream;

        Disposable boundarySubscriber;

        /**
         * Current buffer; read and replaced only under synchronized(this), and set to null once
         * onComplete has taken it, which makes later items and boundary signals no-ops.
         */
        U buffer;

        final Supplier<U> bufferSupplier;
        final Publisher<B> boundary;

        BufferSubscriber(Subscriber<? super U> actual,
                         Supplier<U> bufferSupplier, Publisher<B> boundary) {
            super(actual, new MpscLinkedQueue<U>());
            this.bufferSupplier = bufferSupplier;
            this.boundary = boundary;
        }

        @Override
        public void cancel() {
            // The cancelled check makes repeated calls, including those from dispose and onError, take
            // effect once.
            if (!cancelled) {
                cancelled = true;

                boundarySubscriber.dispose();
                upstream.cancel();

                if (enter()) {
                    queue.clear();
                }
            }
        }

        void emitBuffer() {
            U next;

            try {
                // The next buffer is created before taking the lock, so a failing or null supplier
                // cancels both subscriptions and signals the error without any buffer swap.
                next = Objects.requireNonNull(bufferSupplier.get(), "The buffer supplied is null");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                cancel();
                downstream.onError(ex);
                return;
            }

            U b;
            synchronized (this) {
                b = buffer;
                if (b == null) {
                    return;
                }
                buffer = next;
            }

            fastPathEmitMax(b, false, this);
        }

        @Override
        public void onComplete() {
            U b;
            synchronized (this) {
                b = buffer;
                if (b == null) {
                    return;
                }
                // Nulling the buffer under the lock makes onNext and emitBuffer ignore any later
                // call, so the final buffer is queued exactly once.
                buffer = null;
            }
            queue.offer(b);
            done = true;
            if (enter()) {
                QueueDrainHelper.drainMaxLoop(queue, downstream, false, this, this);
            }
        }

        @Override
        public void onError(Throwable t) {
            // On error the pending buffer is dropped, not emitted: cancel stops both inputs before
            // the error is passed on.
            cancel();
            downstream.onError(t);
        }

        @Override
        public void onNext(T t) {
            synchronized (this) {
                U b = buffer;
                if (b == null) {
                    return;
                }
                // Adds happen under the same lock as the swap in emitBuffer, so no item lands in a
                // buffer that has already been handed downstream.
                b.add(t);
            }
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;

                U b;

                try {
                    b = Objects.requireNonNull(bufferSupplier.get(), "The buffer supplied is null");
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // cancelled is set directly instead of calling cancel, because
                    // boundarySubscriber is still null at this point and cancel would dereference
                    // it.
                    cancelled = true;
                    s.cancel();
                    EmptySubscription.error(ex, downstream);
                    return;
                }

                buffer = b;

                BoundarySubscriber<T, U, B> bs = new BoundarySubscriber<T, U, B>(this);
                boundarySubscriber = bs;

                downstream.onSubscribe(this);

                // The boundary is subscribed only after downstream.onSubscribe returns and only if
                // the downstream did not cancel inside it, so no buffer is emitted before the
                // downstream holds its subscription.
                if (!cancelled) {
                    // Source demand is unbounded because items are only collected here;
                    // backpressure applies to the emitted buffers instead.
                    s.request(Long.MAX_VALUE);

                    boundary.subscribe(bs);
                }
            }
        }

        @Override
        public void dispose() {
            cancel();
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }

        @Override
        public boolean accept(Subscriber<? super U> a, U v) {
            // Queue-drain callback that delivers one buffer; returning true makes the drain
            // helpers count it against the requested amount.
            downstream.onNext(v);
            return true;
        }

        @Override
        public void request(long n) {
            requested(n);
        }
    }

    /**
     * Forwards every boundary event to the parent: each item flushes the current buffer, and
     * boundary completion or error ends the output.
     */
    static final class BoundarySubscriber<T, U extends Collection<? super T>, B>
            extends DisposableSubscriber<B> {
        final BufferSubscriber<T, U, B> parent;

        BoundarySubscriber(BufferSubscriber<T, U, B> parent) {
            this.parent = parent;
        }

        @Override
        public void onNext(B t) {
            parent.emitBuffer();
        }

        @Override
        public void onError(Throwable t) {
            parent.onError(t);
        }

        @Override
        public void onComplete() {
            parent.onComplete();
        }
    }

}
