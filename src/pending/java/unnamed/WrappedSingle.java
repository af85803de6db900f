package unnamed;

public final class WrappedSingle<T> extends Single<T> {

   final CompletableSource source;

   public WrappedSingle(CompletableSource source) {
      this.source = source;
   }

   @Override
   protected void subscribeActual(StreamObserver<? super T> observer) {
      // The completable's signals are adapted for a Single observer.
      source.subscribe(new CompletableAdapter.ObserverAdapter<T>(observer));
   }
}
