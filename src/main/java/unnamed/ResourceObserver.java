package unnamed;

import io.reactivex.rxjava3.internal.disposables.ListCompositeDisposable;
import io.reactivex.rxjava3.internal.util.EndConsumerHelper;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.annotations.NonNull;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An abstract {@link Observer} that is also a {@link Disposable} and can hold extra resources.
 *
 *
 * @param <T>
 *            the value type received
 */
public abstract class ResourceObserver<T> implements Observer<T>, Disposable {

    private final AtomicReference<Disposable> upstream = new AtomicReference<>();
    private final ListCompositeDisposable resources = new ListCompositeDisposable();

    /**
     * Adds a resource to this ResourceObserver which will be disposed upon calling
     * {@link #dispose()}.
     *
     * @param resource
     *            the resource to add, nulls not allowed
     * @throws NullPointerException
     *             if {@code resource} is {@code null}
     */
    public final void add(@NonNull Disposable resource) {
        Objects.requireNonNull(resource, "resource is null");
        resources.add(resource);
    }


    @Override
    public final void dispose() {
        // The added resources are disposed only when DisposableHelper.dispose reports true for
        // upstream.
        if (DisposableHelper.dispose(upstream)){
            resources.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        // Checks only upstream. Resources added through add are not consulted.
        return DisposableHelper.isDisposed(upstream.get());
    }

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        // onStart runs only when setOnce returns true for this disposable.
        if (EndConsumerHelper.setOnce(upstream, d, getClass())) {
            onStart();
        }
    }

    /**
     * Called once the single upstream {@link Disposable} is set via {@link #onSubscribe(Disposable)}.
     */
    protected void onStart() { }
}
