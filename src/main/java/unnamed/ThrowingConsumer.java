/*
 * Single-method callback that receives a CompletableEmitter and may throw any Throwable.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableEmitter;

import io.reactivex.rxjava3.annotations.NonNull;

@FunctionalInterface
public interface ThrowingConsumer {

    void accept(@NonNull CompletableEmitter t) throws Throwable;
}
