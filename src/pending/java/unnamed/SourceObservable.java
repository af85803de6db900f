package unnamed;

/**
 * Exposes a completable source as a Flowable; each subscriber subscribes the source anew.
 */
public final class SourceObservable<T> extends Flowable<T> {

    final CompletableSource source;

    public SourceObservable(CompletableSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        this.source.subscribe(new CompletableBridge.SubscriberObserver<>(subscriber));
    }
}
