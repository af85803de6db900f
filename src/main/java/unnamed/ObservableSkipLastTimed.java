/*
 * Forwards upstream values with a lag. Each value is queued with the scheduler's current time and
 * handed downstream only during a later drain, once it is at least delay old. Drains run on each
 * onNext, onComplete and onError, so no timer fires on its own. When the source terminates, values
 * still younger than the delay are dropped and the terminal signal is sent. With delayError false,
 * an error is sent at once and the queue is cleared. The AtomicInteger base serialises drains, so
 * only one thread emits at a time.
 */
package unnamed;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.operators.SpscLinkedArrayQueue;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.core.Scheduler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ObservableSkipLastTimed<T> extends SourceOperator<T, T> {
    /**
     * Minimum age, measured in unit, that a value must reach before a drain may emit it.
     */
    final long delay;
    final boolean delayError;
    final TimeUnit unit;
    final Scheduler scheduler;
    /**
     * Link size passed to the SpscLinkedArrayQueue; each value takes two slots, its timestamp and
     * the value itself.
     */
    final int bufferSize;

    public ObservableSkipLastTimed(ObservableSource<T> source, long delay, TimeUnit unit, Scheduler scheduler, int bufferSize, boolean delayError) {
        super(source);
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.bufferSize = bufferSize;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        // Each subscriber gets its own DelayTimedObserver, so the queue and flags are never shared
        // between subscriptions.
        this.source.subscribe(new DelayTimedObserver<>(observer, this.delay, this.unit, this.scheduler, this.bufferSize, this.delayError));
    }

    static final class DelayTimedObserver<T> extends AtomicInteger implements Observer<T>, Disposable {
        private static final long serialVersionUID = -5677354903406201275L;
        volatile boolean cancelled;
        final long delay;
        final boolean delayError;
        final Observer<? super T> downstream;
        /**
         * Written before the volatile done flag is set, so a drain that reads done as true also
         * sees the error.
         */
        Throwable error;
        volatile boolean done;
        final SpscLinkedArrayQueue<Object> queue;
        final Scheduler scheduler;
        final TimeUnit unit;
        Disposable upstream;

        DelayTimedObserver(Observer<? super T> downstream, long delay, TimeUnit unit, Scheduler scheduler, int bufferSize, boolean delayError) {
            this.downstream = downstream;
            this.delay = delay;
            this.unit = unit;
            this.scheduler = scheduler;
            this.queue = new SpscLinkedArrayQueue<>(bufferSize);
            this.delayError = delayError;
        }

        // The queue holds a timestamp followed by its value; values younger than the delay stay queued.
        void drain() {
            // Work-in-progress counter: only the caller that raises it from 0 drains. Other
            // callers just leave a missed mark for the loop that is already running.
            if (this.getAndIncrement() != 0) {
                return;
            }
            Observer<? super T> downstream = this.downstream;
            SpscLinkedArrayQueue<Object> queue = this.queue;
            boolean delayError = this.delayError;
            TimeUnit unit = this.unit;
            Scheduler scheduler = this.scheduler;
            long delay = this.delay;
            int missed = 1;
            while (!this.cancelled) {
                boolean done = this.done;
                Long timestamp = (Long) queue.peek();
                boolean empty = timestamp == null;
                long now = scheduler.now(unit);
                // A value is not yet due when its timestamp is later than now minus delay. With
                // delay 5 s, values stamped at 0 s and 3 s, and completion at 6 s, the threshold
                // is 1 s. So 0 s is emitted, 3 s stays, and completion then drops it.
                if (!empty && timestamp > now - delay) {
                    empty = true;
                }
                // With delayError, termination waits until no due value is left at the head; then
                // the young values behind it are dropped and the error or completion is sent.
                if (done) {
                    if (delayError) {
                        if (empty) {
                            Throwable error = this.error;
                            if (error != null) {
                                downstream.onError(error);
                            } else {
                                downstream.onComplete();
                            }
                            return;
                        }
                    } else {
                        // Without delayError, an error overtakes any values still queued.
                        Throwable error = this.error;
                        if (error != null) {
                            this.queue.clear();
                            downstream.onError(error);
                            return;
                        }
                        if (empty) {
                            downstream.onComplete();
                            return;
                        }
                    }
                }
                if (empty) {
                    // Subtracting the missed count seen so far either ends the loop at zero or
                    // reruns it for signals that arrived meanwhile.
                    missed = this.addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                    continue;
                }
                // The first poll removes the timestamp; the second returns the value paired with
                // it.
                queue.poll();
                downstream.onNext((T) queue.poll());
            }
            // Reached only after cancellation; clearing the queue lets go of the values still
            // held.
            this.queue.clear();
        }

        @Override
        public void dispose() {
            if (!this.cancelled) {
                this.cancelled = true;
                this.upstream.dispose();
                // Clears only if no drain is running; otherwise the running loop sees cancelled
                // and clears the queue when it exits.
                if (this.getAndIncrement() == 0) {
                    this.queue.clear();
                }
            }
        }

        @Override
        public void onComplete() {
            this.done = true;
            this.drain();
        }

        @Override
        public void onError(Throwable error) {
            this.error = error;
            this.done = true;
            this.drain();
        }

        @Override
        public void onNext(T value) {
            // The two-slot offer keeps each timestamp directly ahead of its value, which drain
            // relies on when it peeks and polls.
            this.queue.offer(this.scheduler.now(this.unit), value);
            this.drain();
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // Accepts only the first upstream Disposable; DisposableHelper.validate rejects any
            // later one.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return this.cancelled;
        }
    }

}
