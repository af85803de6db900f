package unnamed;

/**
 * Stream callbacks; every parameter is annotated as non-null.
 */
public interface StreamObserver<T> {
    void onSubscribe(@NotNullParam Disposable disposable);

    void onNext(@NotNullParam T value);

    void onError(@NotNullParam Throwable error);

    void onComplete();
}
