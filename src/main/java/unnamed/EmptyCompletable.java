/*
 * Completable that completes at once for each subscriber: EmptyDisposable.complete hands the
 * observer a disposable, then signals onComplete. The single INSTANCE is shared by all callers.
 */
package unnamed;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

public final class EmptyCompletable extends Completable {

    public static final Completable INSTANCE = new EmptyCompletable();

    private EmptyCompletable() {
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        EmptyDisposable.complete(observer);
    }
}
