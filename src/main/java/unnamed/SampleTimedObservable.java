/*
 * Samples a source on a fixed timer. Each incoming item overwrites a single held slot, and every
 * tick emits and clears it, so at most one item per period reaches downstream and an item is never
 * sent twice. The downstream is wrapped in a SerializedObserver because timer ticks and upstream
 * events can arrive on different threads. emitLast chooses the subclass that decides whether an
 * item still pending at completion is flushed.
 */
package unnamed;

import io.reactivex.rxjava3.observers.SerializedObserver;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Scheduler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class SampleTimedObservable<T> extends SourceOperator<T, T> {
   final long period;

   final TimeUnit unit;

   final Scheduler scheduler;

   final boolean emitLast;

   public SampleTimedObservable(ObservableSource<T> source, long period, TimeUnit unit,
                                Scheduler scheduler, boolean emitLast) {
      super(source);
      this.period = period;
      this.unit = unit;
      this.scheduler = scheduler;
      this.emitLast = emitLast;
   }

   @Override
   public void subscribeActual(Observer<? super T> t) {
      // Serialization keeps onNext from the timer and onComplete or onError from upstream from
      // overlapping.
      SerializedObserver<T> wrapper = new SerializedObserver<T>(t);
      if (emitLast) {
         source.subscribe(new SampleTimedEmitLast<T>(wrapper, period, unit, scheduler));
      } else {
         source.subscribe(new SampleTimedNoLast<T>(wrapper, period, unit, scheduler));
      }
   }

   /**
    * The AtomicReference it extends is the held-item slot; subclasses supply run for ticks and
    * complete for the end of the stream.
    */
   abstract static class SampleTimedSampler<T> extends AtomicReference<T>
     implements Observer<T>, Disposable, Runnable {
      private static final long SERIAL_VERSION_UID = -3517602651313910099L;

      final Observer<? super T> downstream;

      final long period;

      final TimeUnit unit;

      final Scheduler scheduler;

      /**
       * Holds the periodic task so that dispose, error and completion can cancel it.
       */
      final AtomicReference<Disposable> timer = new AtomicReference<Disposable>();

      Disposable upstream;

      SampleTimedSampler(Observer<? super T> actual, long period, TimeUnit unit, Scheduler scheduler) {
         this.downstream = actual;
         this.period = period;
         this.unit = unit;
         this.scheduler = scheduler;
      }

      @Override
      public void onSubscribe(Disposable s) {
         if (DisposableHelper.validate(upstream, s)) {
            this.upstream = s;

            // Downstream gets its Disposable before the timer starts. If it disposes inside
            // onSubscribe, the timer slot is already marked disposed and replace disposes the new
            // task.
            downstream.onSubscribe(this);

            // period serves as both the initial delay and the interval, so the first sample
            // happens one period after subscription.
            Disposable d = scheduler.schedulePeriodicallyDirect(this, period, period, unit);
            DisposableHelper.replace(timer, d);
         }
      }

      @Override
      public void onNext(T t) {
         // lazySet suffices because the timer reads the slot with getAndSet; only the latest value
         // matters.
         lazySet(t);
      }

      @Override
      public void onError(Throwable t) {
         // A pending item is not emitted on error.
         cancelTimer();
         downstream.onError(t);
      }

      @Override
      public void onComplete() {
         cancelTimer();
         complete();
      }

      abstract void complete();

      void cancelTimer() {
         DisposableHelper.dispose(timer);
      }

      @Override
      public boolean isDisposed() {
         return upstream.isDisposed();
      }

      @Override
      public void dispose() {
         cancelTimer();
         upstream.dispose();
      }

      void emitLatest() {
         // getAndSet(null) takes and clears in one step, so a tick and a completion cannot both
         // emit the same item.
         T value = getAndSet(null);
         if (value != null) {
            downstream.onNext(value);
         }
      }
   }

   static final class SampleTimedEmitLast<T> extends SampleTimedSampler<T> {
      private static final long SERIAL_VERSION_UID = -7139995637533111443L;

      /**
       * Starts at 1 for the still-active upstream; a tick raises it to 2 while it emits. Whichever
       * side brings it to 0 sends onComplete, so completion always follows the last emission.
       */
      final AtomicInteger wip;

      SampleTimedEmitLast(Observer<? super T> actual, long period,
                          TimeUnit unit, Scheduler scheduler) {
         super(actual, period, unit, scheduler);
         this.wip = new AtomicInteger(1);
      }

      @Override
      void complete() {
         emitLatest();

         // If a tick is emitting now, wip drops only to 1 and that tick sends onComplete when it
         // finishes.
         if (wip.decrementAndGet() == 0) {
            downstream.onComplete();
         }
      }

      @Override
      public void run() {
         // After completion wip is 0, so a late tick only reaches 1 and does nothing.
         if (wip.incrementAndGet() == 2) {
            emitLatest();

            if (wip.decrementAndGet() == 0) {
               downstream.onComplete();
            }
         }
      }
   }

   static final class SampleTimedNoLast<T> extends SampleTimedSampler<T> {
      private static final long SERIAL_VERSION_UID = -7139995637533111443L;

      SampleTimedNoLast(Observer<? super T> actual,
                        long period, TimeUnit unit, Scheduler scheduler) {
         super(actual, period, unit, scheduler);
      }

      @Override
      void complete() {
         // Any item still pending at completion is dropped.
         downstream.onComplete();
      }

      @Override
      public void run() {
         emitLatest();
      }
   }
}
