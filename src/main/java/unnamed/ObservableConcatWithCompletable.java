/*
 * Operator that relays every item and error from the source Observable, then, once the source
 * completes, subscribes to a Completable and completes downstream only when that finishes. One
 * TakeUntilObserver plays both roles: it observes the source first and the Completable second, and
 * its AtomicReference slot holds the current upstream Disposable, so disposing it stops whichever
 * phase is active.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.concurrent.atomic.AtomicReference;

public final class ObservableConcatWithCompletable<T> extends SourceOperator<T, T> {
   final CompletableSource other;

   public ObservableConcatWithCompletable(ObservableSource<T> source, CompletableSource other) {
      super(source);
      this.other = other;
   }

   @Override
   protected void subscribeActual(Observer<? super T> observer) {
      this.source.subscribe(new ObservableConcatWithCompletable.TakeUntilObserver<>(observer, this.other));
   }

   static final class TakeUntilObserver<T> extends AtomicReference<Disposable> implements Observer<T>, CompletableObserver, Disposable {
      private static final long serialVersionUID = -1953724749712440952L;
      final Observer<? super T> downstream;
      /**
       * False while the source runs; set before switching to the Completable, so the next
       * onComplete is the Completable's.
       */
      boolean done;
      CompletableSource other;

      TakeUntilObserver(Observer<? super T> actual, CompletableSource other) {
         this.downstream = actual;
         this.other = other;
      }

      @Override
      public void onSubscribe(Disposable d) {
         // The Completable's onSubscribe arrives after done is set, so downstream receives
         // onSubscribe only once.
         if (DisposableHelper.setOnce(this, d) && !this.done) {
            this.downstream.onSubscribe(this);
         }

      }

      @Override
      public void onNext(T t) {
         this.downstream.onNext(t);
      }

      @Override
      public void onError(Throwable e) {
         this.downstream.onError(e);
      }

      @Override
      public void onComplete() {
         if (this.done) {
            this.downstream.onComplete();
         } else {
            this.done = true;
            // Empties the slot without disposing the finished source, so the Completable's
            // onSubscribe can pass setOnce.
            DisposableHelper.replace(this, (Disposable)null);
            CompletableSource o = this.other;
            // The field is cleared so the Completable is subscribed to only once and its reference
            // is not kept.
            this.other = null;
            o.subscribe(this);
         }

      }

      @Override
      public void dispose() {
         DisposableHelper.dispose(this);
      }

      @Override
      public boolean isDisposed() {
         return DisposableHelper.isDisposed((Disposable)this.get());
      }
   }
}
