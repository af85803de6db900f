package unnamed;

import java.util.Collection;
import java.util.Objects;

/**
 * Collects upstream items into a buffer and emits the current buffer each time
 * the boundary publisher signals an item.
 */
public final class BufferWithBoundary<T, U extends Collection<? super T>, B>
extends q0<T, U> {
    /**
     * Items arrive from the source and boundary signals from this publisher; the two may run on
     * different threads.
     */
    final bs4<B> boundary;

    final u46<U> bufferSupplier;

    public BufferWithBoundary(jz1<T> source, bs4<B> boundary, u46<U> bufferSupplier) {
        super(source);
        this.boundary = boundary;
        this.bufferSupplier = bufferSupplier;
    }

    @Override
    protected void S6(z36<? super U> subscriber) {
        D2.R6(new BufferSubscriber<T, U, B>(
                new zm5<U>(subscriber),
                bufferSupplier, boundary));
    }

    /**
     * Both the upstream and the boundary side reach buffer only while holding the lock on this
     * object.
     */
    static final class BufferSubscriber<T, U extends Collection<? super T>, B>
            extends vs4<T, U, U> implements c52<T>, i46, f81 {

        i46 upstream;

        f81 boundarySubscriber;

        U buffer;

        final u46<U> bufferSupplier;
        final bs4<B> boundary;

        BufferSubscriber(z36<? super U> actual,
                         u46<U> bufferSupplier, bs4<B> boundary) {
            super(actual, new cx3<U>());
            this.bufferSupplier = bufferSupplier;
            this.boundary = boundary;
        }

        @Override
        public void cancel() {
            // The z3 check makes repeated calls, including those from dispose and onError, take
            // effect once.
            if (!z3) {
                z3 = true;

                boundarySubscriber.dispose();
                upstream.cancel();

                if (b()) {
                    y3.clear();
                }
            }
        }

        /**
         * Runs for each boundary item. The new buffer is obtained before taking the lock, so the
         * supplier never runs while onNext waits. A null buffer means onComplete already ran, and
         * the new one is dropped.
         */
        void emitBuffer() {
            U next;

            try {
                next = Objects.requireNonNull(bufferSupplier.get(), "The buffer supplied is null");
            } catch (Throwable ex) {
                zm1.b(ex);
                cancel();
                x3.onError(ex);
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

            j(b, false, this);
        }

        /**
         * Runs for completion of either the upstream or the boundary.
         */
        @Override
        public void onComplete() {
            U b;
            synchronized (this) {
                b = buffer;
                if (b == null) {
                    return;
                }
                // Nulling the buffer under the lock turns later onNext and emitBuffer calls into
                // no-ops, so the last partial buffer is queued exactly once.
                buffer = null;
            }
            y3.offer(b);
            A3 = true;
            if (b()) {
                ts4.e(y3, x3, false, this, this);
            }
        }

        @Override
        public void onError(Throwable t) {
            // An error from either the upstream or the boundary cancels both before it is
            // forwarded.
            cancel();
            x3.onError(t);
        }

        @Override
        public void onNext(T t) {
            synchronized (this) {
                U b = buffer;
                // Items arriving after completion find a null buffer and are dropped.
                if (b == null) {
                    return;
                }
                b.add(t);
            }
        }

        @Override
        public void x(i46 s) {
            if (n46.p(upstream, s)) {
                upstream = s;

                U b;

                // The first buffer must exist before the boundary is subscribed, or an early
                // boundary signal would find null and emit nothing.
                try {
                    b = Objects.requireNonNull(bufferSupplier.get(), "The buffer supplied is null");
                } catch (Throwable ex) {
                    zm1.b(ex);
                    z3 = true;
                    s.cancel();
                    kj1.g(ex, x3);
                    return;
                }

                buffer = b;

                BoundarySubscriber<T, U, B> bs = new BoundarySubscriber<T, U, B>(this);
                boundarySubscriber = bs;

                // Downstream may cancel inside this call; the check below then skips requesting
                // and subscribing to the boundary.
                x3.x(this);

                if (!z3) {
                    // Upstream is requested without limit; items wait in the buffer until the
                    // boundary signals.
                    s.request(Long.MAX_VALUE);

                    boundary.c(bs);
                }
            }
        }

        @Override
        public void dispose() {
            cancel();
        }

        @Override
        public boolean i() {
            return z3;
        }

        @Override
        public boolean g(z36<? super U> a, U v) {
            x3.onNext(v);
            return true;
        }

        @Override
        public void request(long n) {
            l(n);
        }
    }

    static final class BoundarySubscriber<T, U extends Collection<? super T>, B>
            extends p81<B> {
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
