/*
 * Completable that passes each observer straight to the wrapped source without wrapping it, so the
 * source alone decides how the observer's callbacks are called.
 */
package unnamed;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;

public final class CompletableFromUnsafeSource extends Completable {

   final CompletableSource source;

   public CompletableFromUnsafeSource(CompletableSource source) {
      this.source = source;
   }

   @Override
   protected void subscribeActual(CompletableObserver observer) {
      source.subscribe(observer);
   }
}
