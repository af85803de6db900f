/*
 * Subscribes the source with a HideObserver that forwards success, completion and error to
 * downstream unchanged. In onSubscribe it passes itself to downstream in place of the upstream
 * Disposable, so dispose and isDisposed go through the wrapper.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;

/**
 * Wraps the downstream observer so that the upstream source and its disposable stay hidden.
 */
public final class MaybeHideOperator<T> extends AbstractMaybeWithUpstream<T, T> {
    public MaybeHideOperator(MaybeSource<T> source) {
        super(source);
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> t) {
        this.source.subscribe(new HideObserver<>(t));
    }

    static final class HideObserver<T> implements MaybeObserver<T>, Disposable {
        final MaybeObserver<? super T> downstream;
        Disposable upstream;

        HideObserver(MaybeObserver<? super T> actual) {
            this.downstream = actual;
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
            // Swapping in DISPOSED after disposing means later isDisposed calls no longer consult
            // the original disposable.
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public void onSubscribe(Disposable s) {
            // validate accepts s only while upstream is still null. A second onSubscribe is
            // refused and its s is disposed.
            if (DisposableHelper.validate(this.upstream, s)) {
                this.upstream = s;
                // Passes this rather than s, which is what keeps the upstream object out of
                // downstream's reach.
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            this.downstream.onSuccess(t);
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            this.downstream.onError(t);
        }
    }
}
