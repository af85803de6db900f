/*
 * Emits a single 0L to a Maybe observer after the given delay, scheduling the emission directly on
 * the given Scheduler. It never completes empty or fails on its own. TimerObserver serves as both
 * the scheduled Runnable and the Disposable handed to the observer.
 */
package unnamed;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;


import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class MaybeResultTimer extends Maybe<Long> {
    final long delay;
    final TimeUnit unit;
    final Scheduler scheduler;

    public MaybeResultTimer(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(final MaybeObserver<? super Long> observer) {
        TimerObserver ios = new TimerObserver(observer);
        // onSubscribe comes before scheduling so the observer can dispose first. setResource then
        // goes through DisposableHelper.set, which disposes the scheduled task at once if the
        // holder is already disposed.
        observer.onSubscribe(ios);
        ios.setResource(scheduler.scheduleDirect(ios, delay, unit));
    }

    /**
     * Holds the scheduled task's Disposable. dispose() goes through DisposableHelper on that
     * reference.
     */
    static final class TimerObserver extends AtomicReference<Disposable> implements Disposable, Runnable {

        private static final long serialVersionUID = 2875964065294031672L;

        final MaybeObserver<? super Long> downstream;

        TimerObserver(final MaybeObserver<? super Long> downstream) {
            this.downstream = downstream;
        }

        void setResource(Disposable d) {
            DisposableHelper.set(this, d);
        }

        @Override
        public void run() {
            // The value is always 0L; only the timing carries meaning.
            downstream.onSuccess(0L);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}
