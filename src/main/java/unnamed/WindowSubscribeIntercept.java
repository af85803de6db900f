package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The window handed downstream by WindowOperator: it notes whether anyone subscribed to it, so an
 * unobserved window can be abandoned.
 */
final class WindowSubscribeIntercept<T> extends Observable<T> {

    final Subject<T> window;

    final AtomicBoolean once = new AtomicBoolean();

    WindowSubscribeIntercept(Subject<T> window) {
        this.window = window;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        window.subscribe(observer);
        once.set(true);
    }

    /** True when nobody has subscribed yet; from then on a late subscriber no longer counts. */
    boolean tryAbandon() {
        return !once.get() && once.compareAndSet(false, true);
    }
}
