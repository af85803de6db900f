/*
 * Maps each upstream value to a MaybeSource and emits only the result of the most recent one,
 * dropping earlier Maybes when a new value arrives. SwitchMapObserver subscribes upstream and
 * keeps the active SwitchMapInnerObserver in an AtomicReference. Each inner stores its success
 * value in item and calls drain, which runs on one thread at a time and forwards items downstream.
 * Errors gather in an AtomicThrowable: with delayErrors false the first one ends the stream at
 * once, otherwise drain holds it until upstream is done and no inner is left.
 */
package unnamed;

import io.reactivex.rxjava3.core.MaybeObserver;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class MaybeSwitchMap<T, R> extends Observable<R> {
    final Observable<T> source;
    final Function<? super T, ? extends MaybeSource<? extends R>> mapper;
    final boolean delayErrors;

    public MaybeSwitchMap(Observable<T> source, Function<? super T, ? extends MaybeSource<? extends R>> mapper, boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }
    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        // Scalar sources are handled directly; anything else gets a switching observer.
        if(!ScalarSourceHelper.trySubscribeScalar(source, mapper, observer)) {
            source.subscribe(new SwitchMapObserver<T, R>(observer, mapper, delayErrors));
        }
    }

    static final class SwitchMapObserver<T, R> extends AtomicInteger implements Observer<T>, Disposable {
        private static final long serialVersionUID = -5402190102429853762L;
        /**
         * A sentinel placed in inner once the operator is cancelled or has failed. When onNext
         * sees it, it stops swapping in new inners, and drain treats it as an inner with no item.
         */
        static final SwitchMapInnerObserver<Object> EMPTY = new SwitchMapInnerObserver<Object>(null);
        Disposable upstream;
        volatile boolean done;
        volatile boolean cancelled;
        final Observer<? super R> downstream;
        final Function<? super T, ? extends MaybeSource<? extends R>> mapper;
        final boolean delayErrors;
        final AtomicThrowable errors;
        final AtomicReference<SwitchMapInnerObserver<R>> inner;

        SwitchMapObserver(Observer<? super R> downstream, Function<? super T, ? extends MaybeSource<? extends R>> mapper, boolean delayErrors) {
            this.downstream = downstream;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.errors = new AtomicThrowable();
            this.inner = new AtomicReference<SwitchMapInnerObserver<R>>();
        }

        void cancelInner() {
            AtomicReference<SwitchMapInnerObserver<R>> reference = this.inner;
            SwitchMapInnerObserver<R> empty = (SwitchMapInnerObserver<R>) EMPTY;
            // getAndSet installs the sentinel before disposing, so a concurrent onNext cannot slip
            // a fresh inner in after cancellation.
            SwitchMapInnerObserver<R> p = reference.getAndSet(empty);
            if(p != null && p != empty) {
                p.dispose();
            }
        }

        void drain() {
            // Only the caller that raises the counter from zero emits; the others are counted as missed.
            if(getAndIncrement() != 0) {
                return;
            }

            // missed counts the drain requests absorbed by this pass. For example, A raises the
            // counter from 0 to 1 and B calls drain meanwhile, making it 2. A's addAndGet(-1) then
            // leaves 1, so A loops once more, and the next addAndGet(-1) reaches 0 and it exits.
            int missed = 1;
            Observer<? super R> actual = downstream;
            AtomicThrowable errorsRef = this.errors;
            AtomicReference<SwitchMapInnerObserver<R>> reference = this.inner;

            for(;;) {
                if(cancelled) {
                    return;
                }
                // Without delayErrors any recorded error ends the stream immediately;
                // tryTerminateConsumer sends it as onError.
                if(errorsRef.get() != null && !delayErrors) {
                    errorsRef.tryTerminateConsumer(actual);
                    return;
                }

                boolean isDone = done;
                SwitchMapInnerObserver<R> current = reference.get();
                boolean noInner = current == null;

                // Upstream finished and no inner is pending: tryTerminateConsumer signals onError
                // if an error was gathered, otherwise onComplete.
                if(isDone && noInner) {
                    errorsRef.tryTerminateConsumer(actual);
                    return;
                }
                if(noInner || current.item == null) {
                    missed = addAndGet(-missed);
                    if(missed == 0){
                        return;
                    }
                } else {
                    // Clearing the slot before emitting keeps the same item from being sent twice;
                    // if the slot was meanwhile replaced, the compareAndSet leaves the newer inner
                    // in place.
                    reference.compareAndSet(current, null);
                    actual.onNext(current.item);
                }
            }
        }

        void innerComplete(SwitchMapInnerObserver<R> sender) {
            // Only the current inner may clear the slot; a completion from an inner already
            // replaced is ignored.
            if(this.inner.compareAndSet(sender, null)) {
                this.drain();
            }
        }
        /**
         * An error from a replaced inner is sent to RxJavaPlugins.onError instead of downstream.
         */
        void innerError(SwitchMapInnerObserver<R> sender, Throwable ex) {
            if(this.inner.compareAndSet(sender, null)) {
                // tryAddThrowableOrReport returns false and reports the error globally when errors
                // has already been terminated.
                if(errors.tryAddThrowableOrReport(ex)) {
                    if(!delayErrors) {
                        upstream.dispose();
                        cancelInner();
                    }
                    drain();
                }
            } else {
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void dispose() {
            cancelled = true;
            upstream.dispose();
            cancelInner();
            // Any gathered error that never reached downstream is handed to RxJavaPlugins.
            errors.tryTerminateAndReport();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second subscription, so downstream gets onSubscribe exactly once.
            if(DisposableHelper.validate(upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {
            this.done = true;
            this.drain();
        }

        @Override
        public void onError(Throwable t) {
            if(errors.tryAddThrowableOrReport(t)) {
                if(!delayErrors) {
                    cancelInner();
                }
                done = true;
                drain();
            }
        }

        @Override
        public void onNext(T t) {
            SwitchMapInnerObserver<R> current = inner.get();
            if(current != null) {
                // The previous Maybe is disposed before mapping; the slot itself is replaced by
                // the compareAndSet loop below.
                current.dispose();
            }
            MaybeSource source;
            try {
                source = Objects.requireNonNull(mapper.apply(t),"The mapper returned a null MaybeSource");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                upstream.dispose();
                // Installing the sentinel first makes any concurrent onNext skip its new inner.
                inner.getAndSet((SwitchMapInnerObserver<R>) EMPTY);
                onError(e);
                return;
            }
            SwitchMapInnerObserver<R> newInner = new SwitchMapInnerObserver<R>(this);
            do {
                current = inner.get();
                // The operator was cancelled or failed while mapping, so the new Maybe is never
                // subscribed.
                if(current == EMPTY) {
                    return;
                }
            } while (!inner.compareAndSet(current, newInner));
            // Subscribing after the swap means a synchronous onSuccess finds newInner already
            // current.
            source.subscribe(newInner);
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }

        static final class SwitchMapInnerObserver<R> extends AtomicReference<Disposable> implements MaybeObserver<R> {
            private static final long serialVersionUID = 8042919737683345351L;
            final SwitchMapObserver<?, R> parent;
            /**
             * Written by onSuccess and read by drain on another thread, hence volatile; null means
             * no value has arrived yet.
             */
            volatile R item;

            SwitchMapInnerObserver(SwitchMapObserver<?, R> parent) {
                this.parent = parent;
            }
            @Override
            public void onSuccess(R t) {
                this.item=t;
                parent.drain();
            }

            void dispose() {
                DisposableHelper.dispose(this);
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onComplete() {
                parent.innerComplete(this);
            }

            @Override
            public void onError(Throwable e) {
                parent.innerError(this, e);
            }
        }
    }
}
