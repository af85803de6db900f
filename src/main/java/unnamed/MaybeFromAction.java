package unnamed;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class MaybeFromAction<T> extends Maybe<T> implements Supplier<T> {

    final Action action;

    public MaybeFromAction(Action action) {
        this.action = action;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        // The observer gets this handle first, so a cancel issued in onSubscribe skips the action
        // entirely.
        Disposable empty = Disposable.empty();
        observer.onSubscribe(empty);
        if (empty.isDisposed()) {
            return;
        }
        try {
            this.action.run();
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            // After cancellation the observer must not receive the error, so it goes to
            // RxJavaPlugins.onError.
            if (!empty.isDisposed()) {
                observer.onError(th);
            } else {
                RxJavaPlugins.onError(th);
            }
            return;
        }
        if (!empty.isDisposed()) {
            observer.onComplete();
        }
    }

    @Override
    public T get() throws Throwable {
        this.action.run();
        return null;
    }

}
