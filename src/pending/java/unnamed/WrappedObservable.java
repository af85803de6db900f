package unnamed;

/**
 * Hands the observer straight to the source and adds no behaviour of its own.
 */
public final class WrappedObservable extends Completable {

   final CompletableSource source;

   public WrappedObservable(CompletableSource source) {
      this.source = source;
   }

   @Override
   protected void subscribeActual(CompletableObserver observer) {
      source.subscribe(observer);
   }
}
