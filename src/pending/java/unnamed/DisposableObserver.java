package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An abstract {@link Observer2} that is also a {@link Disposable} and can hold extra resources.
 *
 *
 * @param <T>
 *            the value type received
 */
public abstract class DisposableObserver<T> implements Observer2<T>, Disposable {

    private final AtomicReference<Disposable> upstream = new AtomicReference<>();
    private final DisposableList resources = new DisposableList();

    /**
     * Adds a resource to this DisposableObserver which will be disposed upon calling
     * {@link #dispose()}.
     *
     * @param resource
     *            the resource to add, nulls not allowed
     * @throws NullPointerException
     *             if {@code resource} is {@code null}
     */
    public final void add(@NotNullParam Disposable resource) {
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
    public final void onSubscribe(@NotNullParam Disposable d) {
        // onStart runs only when setOnce returns true for this disposable.
        if (UpstreamHelper.setOnce(upstream, d, getClass())) {
            onStart();
        }
    }

    /**
     * Called once the single upstream {@link Disposable} is set via {@link #onSubscribe(Disposable)}.
     */
    protected void onStart() { }
}
