package unnamed;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;

/**
 * Base of the Maybe operators here that wrap one upstream source (the library's own base class
 * is package-private).
 */
public abstract class AbstractMaybeWithUpstream<T, R> extends Maybe<R> {

    protected final MaybeSource<T> source;

    protected AbstractMaybeWithUpstream(MaybeSource<T> source) {
        this.source = source;
    }
}
