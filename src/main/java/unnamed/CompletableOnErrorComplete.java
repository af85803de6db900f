/*
 * Each subscriber gets its own OnErrorCompleteObserver placed between it and the source.
 * Completion passes straight through. On error, the observer asks the predicate and then either
 * completes or forwards the original error. The source's disposable goes downstream unchanged, so
 * the only state kept is the downstream reference.
 */
package unnamed;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * Replaces upstream errors that the predicate accepts with completion. Rejected errors pass
 * downstream unchanged.
 */
public final class CompletableOnErrorComplete extends Completable {

    final Predicate<? super Throwable> predicate;
    final CompletableSource source;

    public CompletableOnErrorComplete(CompletableSource source, Predicate<? super Throwable> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    protected void subscribeActual(final CompletableObserver observer) {
        this.source.subscribe(new OnErrorCompleteObserver(observer));
    }


    /**
     * This class is not static, so each observer reads the predicate of the operator instance that
     * created it.
     */
    final class OnErrorCompleteObserver implements CompletableObserver {
        private final CompletableObserver downstream;

        OnErrorCompleteObserver(CompletableObserver observer) {
            this.downstream = observer;
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable error) {
            boolean test;
            try {
                test = CompletableOnErrorComplete.this.predicate.test(error);
            }
            catch(Throwable predicateError) {
                // Fatal errors are rethrown. Any other failure of the predicate reaches downstream
                // bundled with the original error, so neither exception is lost.
                Exceptions.throwIfFatal(predicateError);
                this.downstream.onError(new CompositeException(error, predicateError));
                return;
            }
            if(test) {
                // Downstream sees a normal completion, with no trace of the swallowed error.
                this.downstream.onComplete();
            } else {
                this.downstream.onError(error);
            }
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // Passed straight through, so disposing downstream disposes the source.
            this.downstream.onSubscribe(disposable);
        }
    }

}
