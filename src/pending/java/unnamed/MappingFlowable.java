package unnamed;

/**
 * Maps each source item to an inner source and merges the results of all inner sources.
 *
 * @param <T> the source value type
 * @param <R> the result value type
 */
public final class MappingFlowable<T, R> extends jz1<R> {
    /**
     * Mapper, delayError and maxConcurrency are stored unchecked and passed unchanged to each
     * subscription.
     */
    final y92<? super T, ? extends gw5<? extends R>> mapper;

    final bs4<T> source;

    final boolean delayError;

    final int maxConcurrency;

    public MappingFlowable(bs4<T> source,
                           y92<? super T, ? extends gw5<? extends R>> mapper,
                           boolean delayError,
                           int maxConcurrency) {
        this.source = source;
        this.mapper = mapper;
        this.delayError = delayError;
        this.maxConcurrency = maxConcurrency;
    }

    @Override
    protected void S6(z36<? super R> s) {
        // A new t12.a is created for every subscriber.
        source.c(new t12.a<T, R>(s, mapper, delayError, maxConcurrency));
    }
}
