package unnamed;

/**
 * Receiver side of a result; {@link ResultFuture} joins it with {@link java.util.concurrent.Future}.
 */
public interface ResultSink<R> {
}
