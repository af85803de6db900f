/*
 * Ties a per-subscription resource to the lifetime of a Completable built from it. subscribeActual
 * obtains the resource, maps it to a CompletableSource and subscribes a UsingObserver, which holds
 * the resource and hands it to the disposer at most once, when the source completes, fails or is
 * disposed. The eager flag sets the order: release comes before the downstream signal or upstream
 * disposal when true, and after it when false. If the supplier or function fails, the error goes
 * to the observer directly, and a resource that was already obtained is still released.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.functions.Supplier;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Disposes a resource supplied by a factory as long as the observer is connected to the
 * Completable returned by the completable supplier.
 *
 * @param <R> the resource type
 */
public final class CompletableUsing<R> extends Completable {

    final Supplier<R> resourceSupplier;
    final Function<? super R, ? extends CompletableSource> completableFunction;
    final Consumer<? super R> disposer;
    /**
     * When true, the resource is released before terminal signals reach the observer and before
     * upstream is disposed; when false, it is released after them.
     */
    final boolean eager;

    public CompletableUsing(Supplier<R> resourceSupplier, Function<? super R, ? extends CompletableSource> completableFunction, Consumer<? super R> disposer, boolean eager) {
        this.resourceSupplier = resourceSupplier;
        this.completableFunction = completableFunction;
        this.disposer = disposer;
        this.eager = eager;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        R resource;

        try {
            // Each subscription gets its own resource; if the supplier throws there is nothing to
            // release, so the error goes straight to the observer.
            resource = resourceSupplier.get();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }

        CompletableSource cs;

        try {
            // A null result becomes a NullPointerException here, so it takes the same failure path
            // as a function that throws.
            cs = Objects.requireNonNull(completableFunction.apply(resource), "The completableFunction returned a null CompletableSource");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // Eager mode releases the resource before the error is signalled; if that release also
            // fails, the observer gets both in a CompositeException, with the original error
            // first.
            if (eager) {
                try {
                    disposer.accept(resource);
                } catch (Throwable exc) {
                    Exceptions.throwIfFatal(exc);
                    EmptyDisposable.error(new CompositeException(ex, exc), observer);
                    return;
                }
            }
            EmptyDisposable.error(ex, observer);
            // In non-eager mode the error is signalled first and the resource is released
            // afterwards. A disposer failure there cannot reach the observer, so it goes to
            // RxJavaPlugins.onError.
            if (!eager) {
                try {
                    disposer.accept(resource);
                } catch (Throwable exc) {
                    Exceptions.throwIfFatal(exc);
                    RxJavaPlugins.onError(exc);
                }
            }
            return;
        }

        // From here on the UsingObserver owns the resource, and subscribeActual no longer touches
        // it.
        cs.subscribe(new UsingObserver<R>(observer, resource, disposer, eager));
    }

    /**
     * The AtomicReference value is the resource until release, then this observer itself, which
     * serves as the 'already released' marker.
     */
    static final class UsingObserver<R> extends AtomicReference<Object> implements CompletableObserver, Disposable {

        private static final long serialVersionUID = -674404550052917487L;

        final CompletableObserver downstream;
        final Consumer<? super R> disposer;
        final boolean eager;

        /**
         * Set in onSubscribe and replaced with DISPOSED by dispose and by both terminal methods.
         */
        Disposable upstream;

        UsingObserver(CompletableObserver actual, R resource, Consumer<? super R> disposer, boolean eager) {
            super(resource);
            this.downstream = actual;
            this.disposer = disposer;
            this.eager = eager;
        }

        @SuppressWarnings("unchecked")
        void disposeResource() {
            // getAndSet swaps in the marker atomically, so only the first of dispose, onComplete
            // and onError gets the real resource, and later callers see the marker and skip the
            // disposer.
            Object resource = getAndSet(this);
            if (resource != this) {
                try {
                    disposer.accept((R) resource);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // No observer can receive this error any more, so it goes to the global plugin
                    // handler.
                    RxJavaPlugins.onError(ex);
                }
            }
        }

        @Override
        public void dispose() {
            // Eager mode releases first and then cancels upstream; otherwise upstream is cancelled
            // first and the resource released last.
            if (eager) {
                disposeResource();
                upstream.dispose();
                upstream = DisposableHelper.DISPOSED;
            } else {
                upstream.dispose();
                upstream = DisposableHelper.DISPOSED;
                disposeResource();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts only the first Disposable, so a second onSubscribe is refused
            // instead of overwriting upstream.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            if (eager) {
                Object resource = getAndSet(this);
                // Finding the marker means dispose already released the resource, so no completion
                // is sent at all.
                if (resource != this) {
                    try {
                        disposer.accept((R) resource);
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        // A failed release turns the completion into an error, and onComplete is
                        // never sent.
                        downstream.onError(ex);
                        return;
                    }
                } else {
                    return;
                }
            }

            downstream.onComplete();

            // In non-eager mode the observer sees completion first, and any disposer failure after
            // that goes to RxJavaPlugins.
            if (!eager) {
                disposeResource();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            if (eager) {
                Object resource = getAndSet(this);
                if (resource != this) {
                    try {
                        disposer.accept((R) resource);
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        // The upstream error stays first, and the disposer failure is attached as
                        // the second cause.
                        e = new CompositeException(e, ex);
                    }
                } else {
                    return;
                }
            }

            downstream.onError(e);

            if (!eager) {
                disposeResource();
            }
        }

        @Override
        public boolean isDisposed() {
            // This also reports true after a terminal event, because both terminal methods set
            // upstream to DISPOSED.
            return upstream.isDisposed();
        }
    }
}
