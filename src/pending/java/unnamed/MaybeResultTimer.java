package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Emits 0L once after the delay, from a task run on the given scheduler.
 */
public final class MaybeResultTimer extends MaybeResult<Long> {
    final long delay;
    final TimeUnit unit;
    final TaskScheduler scheduler;

    public MaybeResultTimer(long delay, TimeUnit unit, TaskScheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(final Observer2<? super Long> observer) {
        TimerObserver ios = new TimerObserver(observer);
        // The downstream gets the handle before the task is scheduled. The task's Disposable is
        // stored afterwards through setResource.
        observer.onSubscribe(ios);
        ios.setResource(scheduler.schedule(ios, delay, unit));
    }

    /**
     * Holds the scheduled task's Disposable. dispose() goes through DisposableRefs on that
     * reference.
     */
    static final class TimerObserver extends AtomicReference<Disposable> implements Disposable, Runnable {

        private static final long serialVersionUID = 2875964065294031672L;

        final Observer2<? super Long> downstream;

        TimerObserver(final Observer2<? super Long> downstream) {
            this.downstream = downstream;
        }

        void setResource(Disposable d) {
            DisposableRefs.set(this, d);
        }

        @Override
        public void run() {
            downstream.onNext(0L);
        }

        @Override
        public void dispose() {
            DisposableRefs.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableRefs.isDisposed(get());
        }
    }
}
