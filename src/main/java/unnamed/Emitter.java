/*
 * Contract for pushing values, an error or completion to a consumer, checking disposal, and tying
 * a Disposable or Cancellable to that consumer's lifetime.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.annotations.Nullable;

public interface Emitter<T> {

    void onNextValue(@NonNull T t);

    void onError(@NonNull Throwable throwable);

    void onComplete();

    boolean tryOnError(@NonNull Throwable throwable);

    boolean isDisposed();

    void setDisposable(@Nullable Disposable d);

    void setCancellable(@Nullable Cancellable c);

}
