/*
 * Virtual-time Scheduler whose clock, in nanoseconds, moves only when advanceTimeBy, advanceTimeTo
 * or triggerActions is called. Workers put TimedRunnables into a shared priority queue ordered by
 * due time and then by a sequence number. triggerTime takes out and runs each action due by the
 * target time, skipping those whose worker is disposed. Disposing the Disposable returned by
 * schedule removes the entry before it runs.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Scheduler;

import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class TestScheduler extends Scheduler {
    public TestScheduler() {
        // 11 is only the initial capacity; the queue grows as actions are added.
        this.queue = new PriorityBlockingQueue<>(11);
    }

    public TestScheduler(long delayTime, TimeUnit unit) {
        this.queue = new PriorityBlockingQueue<>(11);
        // Starts the virtual clock at the given offset instead of zero.
        this.time = unit.toNanos(delayTime);
    }

    public void advanceTimeBy(long delayTime, TimeUnit unit) {
        this.advanceTimeTo(this.time + unit.toNanos(delayTime), TimeUnit.NANOSECONDS);
    }

    /**
     * The clock ends at the given time even if that is earlier than the current one.
     */
    public void advanceTimeTo(long delayTime, TimeUnit unit) {
        this.triggerTime(unit.toNanos(delayTime));
    }

    @Override
    @NonNull
    public Scheduler.Worker createWorker() {
        return new TestWorker();
    }

    @Override
    public long now(@NonNull TimeUnit unit) {
        // TimeUnit.convert truncates, so 1,500,000,000 ns reads as 1 second.
        return unit.convert(this.time, TimeUnit.NANOSECONDS);
    }

    final Queue<TimedRunnable> queue;
    /**
     * Incremented for each scheduled action, so actions with equal due times run in scheduling
     * order.
     */
    long sequenceNumber;
    volatile long time;

    public void triggerActions() {
        this.triggerTime(this.time);
    }

    // Runs every queued action due at or before the target time, moving the clock along.
    private void triggerTime(long targetTimeInNanoseconds) {
        // Peeks again each round, so actions scheduled by a running action also run if they are
        // due by the target.
        while(true) {
            TimedRunnable current = this.queue.peek();
            if(current == null) {
                break;
            }
            long actionTime = current.time;
            if(actionTime > targetTimeInNanoseconds) {
                break;
            }
            // Undelayed actions carry time 0 and leave the clock as it is. For example, with X
            // scheduled at 2 s and Y undelayed, advanceTimeBy(1 s) runs Y at clock 0, stops at X,
            // then sets the clock to 1 s.
            this.time = actionTime == 0L ? this.time : actionTime;
            this.queue.remove(current);
            // Actions from a disposed worker are removed from the queue without running.
            if(!current.scheduler.disposed) {
                current.run.run();
            }
        }
        this.time = targetTimeInNanoseconds;
    }


    final class TestWorker extends Scheduler.Worker {
        volatile boolean disposed;

        TestWorker() {
        }

        @Override
        public void dispose() {
            this.disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public long now(@NonNull TimeUnit unit) {
            return TestScheduler.this.now(unit);
        }

        @Override
        @NonNull
        public Disposable schedule(@NonNull Runnable run) {
            // A disposed worker queues nothing and returns a Disposable that already reports
            // itself disposed.
            if(this.disposed) {
                return EmptyDisposable.INSTANCE;
            }
            // Due time 0 sorts ahead of any delayed action whose due time is later than zero.
            TimedRunnable timedRunnable = new TimedRunnable(this, 0L, run, TestScheduler.this.sequenceNumber++);
            TestScheduler.this.queue.add(timedRunnable);
            return Disposable.fromRunnable(new DisposeTask(timedRunnable));
        }

        @Override
        @NonNull
        public Disposable schedule(@NonNull Runnable run, long delayTime, @NonNull TimeUnit unit) {
            if(this.disposed) {
                return EmptyDisposable.INSTANCE;
            }
            // The due time is absolute: the current clock plus the delay in nanoseconds.
            TimedRunnable timedRunnable = new TimedRunnable(this, TestScheduler.this.time + unit.toNanos(delayTime), run, TestScheduler.this.sequenceNumber++);
            TestScheduler.this.queue.add(timedRunnable);
            return Disposable.fromRunnable(new DisposeTask(timedRunnable));
        }
    }

    static final class TimedRunnable implements Comparable<TimedRunnable> {
        final long count;
        final Runnable run;
        final TestWorker scheduler;
        final long time;

        TimedRunnable(TestWorker scheduler, long time, Runnable run, long count) {
            this.time = time;
            this.run = run;
            this.scheduler = scheduler;
            this.count = count;
        }

        @Override
        public int compareTo(TimedRunnable other) {
            long thisTime = this.time;
            long otherTime = other.time;
            // Ties on time fall back to the sequence number, giving first-in, first-out order.
            return thisTime != otherTime ? Long.compare(thisTime, otherTime) : Long.compare(this.count, other.count);
        }

        @Override
        public String toString() {
            return String.format("TimedRunnable(time = %d, run = %s)", this.time, this.run.toString());
        }
    }

    final class DisposeTask implements Runnable {
        final TimedRunnable timedAction;

        DisposeTask(TimedRunnable timedAction) {
            this.timedAction = timedAction;
        }

        @Override
        public void run() {
            // Removing an entry that has already run or been removed leaves the queue unchanged.
            TestScheduler.this.queue.remove(this.timedAction);
        }
    }

}
