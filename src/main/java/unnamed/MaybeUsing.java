/*
 * Maybe operator that gets a resource for each subscription, builds the upstream MaybeSource from
 * it, and releases the resource once that source ends or the subscription is disposed.
 * subscribeActual gets the resource and the source, then hands both to UsingObserver, which keeps
 * the resource in its own AtomicReference slot. Release happens through getAndSet, so only the
 * first path to swap the slot runs the disposer. The eager flag decides whether release comes
 * before the terminal signal, with disposer failures sent downstream, or after it, with failures
 * sent to RxJavaPlugins.onError.
 */
package unnamed;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.functions.Supplier;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class MaybeUsing<T, D> extends Maybe<T> {

    final Supplier<? extends D> resourceSupplier;
    final Function<? super D, ? extends MaybeSource<? extends T>> sourceSupplier;
    final Consumer<? super D> resourceDisposer;
    /**
     * When true, the resource is released before downstream gets the terminal signal; when false,
     * it is released after.
     */
    final boolean eager;

    public MaybeUsing(Supplier<? extends D> resourceSupplier, Function<? super D, ? extends MaybeSource<? extends T>> sourceSupplier, 
                                                Consumer<? super D> resourceDisposer, boolean eager) {
        this.resourceSupplier = resourceSupplier;
        this.sourceSupplier = sourceSupplier;
        this.resourceDisposer = resourceDisposer;
        this.eager = eager;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        D resource;
        try {
            // If the supplier fails, the subscription ends with an error; there is no resource
            // yet, so the disposer is not called.
            resource = resourceSupplier.get();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }

        MaybeSource<? extends T> p;
        
        try {
            p = sourceSupplier.apply(resource);
            
            // A null source becomes a NullPointerException and is handled like a failing
            // sourceSupplier, so the resource is still released.
            Objects.requireNonNull(p, "The sourceSupplier returned a null MaybeSource");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // Eager mode releases first. If the disposer also fails, downstream gets both errors
            // in one CompositeException instead of the original alone.
            if (eager) {
                try {
                    resourceDisposer.accept(resource);
                } catch (Throwable exc) {
                    Exceptions.throwIfFatal(exc);
                    EmptyDisposable.error(new CompositeException(ex, exc), observer);
                    return;
                }
            }
            EmptyDisposable.error(ex, observer);

            // Non-eager mode sends the error first and releases afterwards. A disposer failure at
            // this point can no longer reach the observer, so it goes to the global handler.
            if (!eager) {
                try {
                    resourceDisposer.accept(resource);
                } catch (Throwable exc) {
                    Exceptions.throwIfFatal(exc);
                    RxJavaPlugins.onError(exc);
                }
            }

            return;
        }

        // From here on, UsingObserver owns the resource and must release it.
        p.subscribe(new UsingObserver<>(observer, resource, resourceDisposer, eager));
    }

    /**
     * The AtomicReference slot holds the resource until it is released, and then holds this
     * observer as a marker that release has happened.
     */
    static final class UsingObserver<T, D> extends AtomicReference<Object> implements MaybeObserver<T>, Disposable {
        
        private static final long serialVersionUID = -674404550052917487L;
        final MaybeObserver<? super T> downstream;
        final Consumer<? super D> disposer;
        final boolean eager;

        Disposable upstream;

        UsingObserver(MaybeObserver<? super T> actual, D resource, Consumer<? super D> disposer, boolean eager) {
            super(resource);
            this.downstream = actual;
            this.disposer = disposer;
            this.eager = eager;
        }

        @SuppressWarnings("unchecked")
        void disposeResource() {
            // Swaps in the marker. Only a caller that gets back the real resource runs the
            // disposer, so dispose and a terminal signal cannot both release it.
            Object resource = getAndSet(this);
            if (resource != this) {
                try {
                    disposer.accept((D)resource);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe. Downstream receives this wrapper, so
            // disposing it also releases the resource.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(T value) {
            // Marks upstream as disposed so that isDisposed reports true once the source has
            // ended.
            upstream = DisposableHelper.DISPOSED;
            if (eager) {
                Object resource = getAndSet(this);
                // If dispose has already released the resource, the value is dropped instead of
                // delivered.
                if (resource == this) {
                    return;
                }

                try {
                    disposer.accept((D)resource);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // In eager mode a disposer failure replaces the success value with an error.
                    downstream.onError(ex);
                    return;
                }
            }

            downstream.onSuccess(value);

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
                if (resource == this) {
                    return;
                }

                try {
                    disposer.accept((D)resource);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // The disposer failure is combined with the upstream error so that neither one
                    // is lost.
                    e = new CompositeException(e, ex);
                }
            }

            downstream.onError(e);

            if (!eager) {
                disposeResource();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            if (eager) {
                Object resource = getAndSet(this);
                if (resource == this) {
                    return;
                }

                try {
                    disposer.accept((D)resource);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    downstream.onError(ex);
                    return;
                }
            }

            downstream.onComplete();

            if (!eager) {
                disposeResource();
            }
        }

        @Override
        public void dispose() {
            // Eager dispose releases the resource before cancelling upstream; non-eager dispose
            // cancels upstream first and releases afterwards.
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
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
