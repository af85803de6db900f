package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

/**
 * Base of the Observable operators here that wrap one upstream source (the library's own base
 * class is package-private).
 */
public abstract class SourceOperator<T, U> extends Observable<U> {

    protected final ObservableSource<T> source;

    protected SourceOperator(ObservableSource<T> source) {
        this.source = source;
    }
}
