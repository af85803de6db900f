package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A Future that also accepts a Runnable paired with an Executor through m.
 */
public interface f83<V> extends Future<V> {
    void m(Runnable listener, Executor executor);
}
