/*
 * Abstract observer that keeps the single upstream subscription plus a group of extra resources
 * while subclasses handle the signals. Disposing it cancels the upstream and disposes the added
 * resources together, and onStart runs when the first subscription arrives.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.EndConsumerHelper;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;

import java.util.concurrent.atomic.AtomicReference;
import java.util.Objects;

public abstract class DisposableObserver2<T> implements Observer<T>, Disposable {

    private final AtomicReference<Disposable> upstream = new AtomicReference<>();

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public final void addDisposable(@NonNull Disposable resource) {
        Objects.requireNonNull(resource, "resource is null");
        compositeDisposable.add(resource);
    }

    @Override
    public final void dispose() {
        // DisposableHelper.dispose returns false when the reference was already disposed, so the
        // added resources are disposed only by the first call.
        if (DisposableHelper.dispose(upstream)) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(upstream.get());
    }

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        // A second subscription is disposed and reported rather than replacing the first, so
        // onStart does not run twice.
        if (EndConsumerHelper.setOnce(this.upstream, d, getClass())) {
            this.onStart();
        }
    }

    protected void onStart() {
    }
}
