/*
 * Observable built from a CompletableSource. Each observer is wrapped in RxJava's
 * FromCompletableObserver, so downstream receives completion or an error but never an item.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCompletable;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;

public final class WrappedSingle<T> extends Observable<T> {

   final CompletableSource source;

   public WrappedSingle(CompletableSource source) {
      this.source = source;
   }

   @Override
   protected void subscribeActual(Observer<? super T> observer) {
      source.subscribe(new ObservableFromCompletable.FromCompletableObserver<T>(observer));
   }
}
