/*
 * Observer interface shaped like RxJava's: it receives a Disposable on subscribe, values through
 * onNext, and then an error or a completion.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.annotations.NonNull;

public interface StreamObserver<T> {
    void onSubscribe(@NonNull Disposable disposable);

    void onNext(@NonNull T value);

    void onError(@NonNull Throwable error);

    void onComplete();
}
