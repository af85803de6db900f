package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import io.reactivex.rxjava3.annotations.NonNull;

/**
 * @param <Upstream>
 *     The upstream type
 * @param <Downstream>
 *     The downstream type
 */
@FunctionalInterface
public interface ObservableTransformer<Upstream, Downstream> {
    /**
     * Maps an upstream stream to a source emitting the downstream type.
     */
    @NonNull
    ObservableSource<Downstream> apply(@NonNull Observable<Upstream> up);
}
