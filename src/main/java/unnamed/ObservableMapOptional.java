/*
 * Wraps a Maybe and maps its success value through a function that returns an Optional. A present
 * Optional becomes a success downstream, while an empty one becomes a completion. Errors and
 * completions from the source pass straight through. Disposal from downstream reaches the source
 * through the inner observer, which stands between them.
 */
package unnamed;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;


import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;

import java.util.Objects;
import java.util.Optional;

public final class ObservableMapOptional<T, R> extends Maybe<R> {
    final Maybe<T> source;
    final Function<? super T, Optional<? extends R>> mapper;

    public ObservableMapOptional(Maybe<T> source, Function<? super T, Optional<? extends R>> mapper) {
        super();
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super R> observer) {
        source.subscribe(new MapOptionalObserver<>(observer, mapper));
    }

    /**
     * Acts as the observer of the source and as the Disposable handed downstream, so downstream
     * disposal goes through dispose here.
     */
    static final class MapOptionalObserver<T, R> implements MaybeObserver<T>, Disposable {

        final MaybeObserver<? super R> downstream;
        final Function<? super T, Optional<? extends R>> mapper;

        Disposable upstream;

        MapOptionalObserver(MaybeObserver<? super R> downstream, Function<? super T, Optional<? extends R>> mapper) {
            super();
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable value) {
            // validate rejects a second onSubscribe. It disposes the extra Disposable and reports
            // a protocol violation instead of replacing upstream.
            if (DisposableHelper.validate(this.upstream, value)) {
                this.upstream = value;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            final Optional<? extends R> optional;

            try {
                // A null Optional from the mapper becomes a NullPointerException with this message
                // and goes to onError, like any exception the mapper throws.
                optional = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null item");
            }  catch (Throwable e) {
                // Fatal errors are rethrown rather than delivered downstream.
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }

            // For example, with mapper x -> x > 0 ? Optional.of(x * 2) : Optional.empty(), a
            // source value of 3 emits 6, and -1 emits completion.
            if (optional.isPresent()) {
                downstream.onSuccess(optional.get());
            }
            else {
                // Completes downstream from inside onSuccess without disposing upstream.
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            final Disposable f = upstream;
            // Swaps in DISPOSED before disposing the old upstream, so isDisposed reports true from
            // then on.
            upstream = DisposableHelper.DISPOSED;
            f.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }

}
