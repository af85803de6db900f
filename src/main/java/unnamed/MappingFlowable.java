package unnamed;

import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Maps each source item to an inner source and merges the results of all inner sources.
 *
 * @param <T> the source value type
 * @param <R> the result value type
 */
public final class MappingFlowable<T, R> extends Flowable<R> {
    /**
     * Mapper, delayError and maxConcurrency are stored unchecked and passed unchanged to each
     * subscription.
     */
    final Function<? super T, ? extends SingleSource<? extends R>> mapper;

    final Publisher<T> source;

    final boolean delayError;

    final int maxConcurrency;

    public MappingFlowable(Publisher<T> source,
                           Function<? super T, ? extends SingleSource<? extends R>> mapper,
                           boolean delayError,
                           int maxConcurrency) {
        this.source = source;
        this.mapper = mapper;
        this.delayError = delayError;
        this.maxConcurrency = maxConcurrency;
    }

    @Override
    protected void subscribeActual(Subscriber<? super R> s) {
        // A new t12.a is created for every subscriber.
        // The library's flat-map subscriber is package-private: its public operator does the work.
        Flowable.fromPublisher(source).flatMapSingle(mapper, delayError, maxConcurrency).subscribe(s);
    }
}
