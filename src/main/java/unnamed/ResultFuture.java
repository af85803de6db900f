/*
 * Combines a Future with a ResultSink of the same result type.
 */
package unnamed;

import java.util.concurrent.Future;

public interface ResultFuture<R> extends Future<R>, ResultSink<R> {
}
