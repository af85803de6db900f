package unnamed;

import java.util.stream.Stream;

/**
 * Parallel flatMap onto java.util.stream.Stream. Each rail gets its own mapping subscriber with
 * the shared mapper and prefetch.
 */
public final class FlatMapStreamFlowable<T, R> extends ParallelSource<R> {

    final ParallelSource<T> source;

    final Function<? super T, ? extends Stream<? extends R>> mapper;

    final int prefetch;

    public FlatMapStreamFlowable(ParallelSource<T> source,
                                 Function<? super T, ? extends Stream<? extends R>> mapper, int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.prefetch = prefetch;
    }

    @Override
    public void subscribe(DownstreamSubscriber<? super R>[] subscribers) {
        // When validate fails, the source is never subscribed.
        if (validate(subscribers)) {
            int n = subscribers.length;
            DownstreamSubscriber<T>[] parents = new DownstreamSubscriber[n];
            for (int i = 0; i < n; i++) {
                // parents[i] wraps subscribers[i], so upstream rail i feeds downstream rail i.
                parents[i] = FlatMapStreams.createSubscriber(subscribers[i], mapper, prefetch);
            }

            source.subscribe(parents);
        }
    }

    @Override
    public int parallelism() {
        return source.parallelism();
    }
}
