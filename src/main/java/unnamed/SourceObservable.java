/*
 * Adapts a CompletableSource into a Flowable that emits no items. Each subscriber gets its own
 * subscription to the source, relayed through FlowableFromCompletable's observer, so only
 * completion or an error reaches the subscriber.
 */
package unnamed;

import io.reactivex.rxjava3.internal.operators.flowable.FlowableFromCompletable;

import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import org.reactivestreams.Subscriber;

public final class SourceObservable<T> extends Flowable<T> {

    final CompletableSource source;

    public SourceObservable(CompletableSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        this.source.subscribe(new FlowableFromCompletable.FromCompletableObserver<>(subscriber));
    }
}
