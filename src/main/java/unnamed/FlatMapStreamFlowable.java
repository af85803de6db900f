/*
 * Runs a per-item Stream mapping on each rail of a ParallelFlowable and emits each stream's
 * elements on the same rail. subscribe wraps each downstream subscriber with FlowableFlatMapStream
 * and then subscribes the source to the wrapped array. parallelism is taken from the source, so
 * the rail counts match.
 */
package unnamed;

import io.reactivex.rxjava3.parallel.ParallelFlowable;
import org.reactivestreams.Subscriber;
import io.reactivex.rxjava3.internal.jdk8.FlowableFlatMapStream;

import io.reactivex.rxjava3.functions.Function;

import java.util.stream.Stream;

public final class FlatMapStreamFlowable<T, R> extends ParallelFlowable<R> {

    final ParallelFlowable<T> source;

    final Function<? super T, ? extends Stream<? extends R>> mapper;

    final int prefetch;

    public FlatMapStreamFlowable(ParallelFlowable<T> source,
                                 Function<? super T, ? extends Stream<? extends R>> mapper, int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.prefetch = prefetch;
    }

    @Override
    public void subscribe(Subscriber<? super R>[] subscribers) {
        // validate rejects an array whose length differs from parallelism(), so the wrapping runs
        // only when every rail has a subscriber.
        if (validate(subscribers)) {
            int n = subscribers.length;
            Subscriber<T>[] parents = new Subscriber[n];
            for (int i = 0; i < n; i++) {
                parents[i] = FlowableFlatMapStream.subscribe(subscribers[i], mapper, prefetch);
            }

            source.subscribe(parents);
        }
    }

    @Override
    public int parallelism() {
        return source.parallelism();
    }
}
