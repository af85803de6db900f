package unnamed;

/**
 * Only setDisposable and setCancellable accept null; other arguments must be non-null.
 */
public interface Emitter<T> {

    void onNextValue(@NotNullParam T t);

    void onError(@NotNullParam Throwable throwable);

    void onComplete();

    boolean tryOnError(@NotNullParam Throwable throwable);

    boolean isDisposed();

    void setDisposable(@NullableParam Disposable d);

    void setCancellable(@NullableParam Cancellable c);

}
