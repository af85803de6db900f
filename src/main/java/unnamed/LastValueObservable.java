/*
 * Emits only the last item of the source, followed by completion. Each onNext overwrites one held
 * value. On completion that value is sent if present, so a source of 1, 2, 3 yields 3 and an empty
 * source yields completion alone. An error clears the value and passes the error on.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.core.ObservableSource;

public final class LastValueObservable<T> extends SourceOperator<T, T> {
   public LastValueObservable(ObservableSource<T> source) {
      super(source);
   }

   @Override
   public void subscribeActual(Observer<? super T> t) {
      source.subscribe(new LastValueObserver<T>(t));
   }

   static final class LastValueObserver<T> implements Observer<T>, Disposable {
      final Observer<? super T> downstream;

      /**
       * Set once in onSubscribe; dispose and isDisposed assume it is non-null.
       */
      Disposable upstream;

      /**
       * Latest item seen; null means nothing is pending.
       */
      T value;

      LastValueObserver(Observer<? super T> actual) {
         this.downstream = actual;
      }

      @Override
      public void onSubscribe(Disposable d) {
         // validate rejects a second onSubscribe, disposing the extra Disposable, so upstream is
         // never overwritten.
         if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
         }
      }

      @Override
      public void onNext(T t) {
         value = t;
      }

      @Override
      public void onError(Throwable t) {
         // Clearing the held value means an errored stream never emits its last item.
         value = null;
         downstream.onError(t);
      }

      @Override
      public void onComplete() {
         emit();
      }

      void emit() {
         T v = value;
         if (v != null) {
            // Cleared before emitting so the item is sent at most once.
            value = null;
            downstream.onNext(v);
         }
         downstream.onComplete();
      }

      @Override
      public void dispose() {
         // Drops the pending item so it cannot reach downstream after disposal.
         value = null;
         upstream.dispose();
      }

      @Override
      public boolean isDisposed() {
         return upstream.isDisposed();
      }
   }
}
