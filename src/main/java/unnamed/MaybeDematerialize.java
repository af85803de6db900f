/*
 * Turns the source's single value into whichever signal the selector's Notification names: an
 * onNext notification becomes a success with its value, an onComplete notification becomes
 * completion, and anything else becomes an error. Completion and errors from the source itself
 * pass through unchanged. DematerializeObserver sits between source and downstream and hands
 * itself down as the Disposable, so dispose and isDisposed go to the source's subscription.
 */
package unnamed;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;


import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Notification;

import java.util.Objects;

public final class MaybeDematerialize<T, R> extends AbstractMaybeWithUpstream<T, R> {

    final Function<? super T, Notification<R>> selector;

    public MaybeDematerialize(MaybeSource<T> source,
                                         Function<? super T, Notification<R>> selector) {
        super(source);
        this.selector = selector;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super R> observer) {
        source.subscribe(new DematerializeObserver<T, R>(observer, selector));
    }

    static final class DematerializeObserver<T, R> implements MaybeObserver<T>, Disposable {

        final MaybeObserver<? super R> downstream;

        final Function<? super T, Notification<R>> selector;

        Disposable upstream;

        DematerializeObserver(MaybeObserver<? super R> downstream,
                              Function<? super T, Notification<R>> selector) {
            this.downstream = downstream;
            this.selector = selector;
        }

        @Override
        public void onSuccess(T value) {
            Notification<R> n;

            // A selector that throws, or returns a null Notification, ends the sequence with that
            // error. throwIfFatal rethrows fatal errors instead of delivering them.
            try {
                n = selector.apply(value);
                Objects.requireNonNull(n, "The selector returned a null Notification");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            if (n.isOnNext()) {
                downstream.onSuccess(n.getValue());
            } else
            if (n.isOnComplete()) {
                downstream.onComplete();
            } else {
                downstream.onError(n.getError());
            }
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only the first upstream is kept, and downstream is told of this observer once.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
