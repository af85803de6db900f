package unnamed;

import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeToObservable;

import java.util.Objects;

/**
 * Lets MaybeSwitchMap skip its switching machinery when the source holds at most one value that
 * can be read at once (a Supplier source).
 */
final class ScalarSourceHelper {

    private ScalarSourceHelper() {
    }

    /** Returns false when source is not a Supplier; otherwise maps its value and subscribes. */
    @SuppressWarnings("unchecked")
    static <T, R> boolean trySubscribeScalar(Object source,
            Function<? super T, ? extends MaybeSource<? extends R>> mapper, Observer<? super R> observer) {
        if (!(source instanceof Supplier)) {
            return false;
        }
        MaybeSource<? extends R> inner = null;
        try {
            T item = ((Supplier<T>) source).get();
            if (item != null) {
                inner = Objects.requireNonNull(mapper.apply(item), "The mapper returned a null MaybeSource");
            }
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return true;
        }
        if (inner == null) {
            EmptyDisposable.complete(observer);
        } else {
            inner.subscribe(MaybeToObservable.create(observer));
        }
        return true;
    }
}
