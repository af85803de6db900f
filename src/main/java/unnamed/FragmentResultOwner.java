/*
 * Declares a key-addressed exchange between fragments: deliverResult pairs a
 * FragmentResultListener with a LifecycleOwner, deliverBundle carries a Bundle, and cancelKey and
 * removeKey take only the key.
 */
package unnamed;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LifecycleOwner;

/**
 * Every method takes a requestKey, and every parameter is marked non-null.
 */
public interface FragmentResultOwner {
    void deliverResult(
            @NonNull String requestKey,
            @NonNull LifecycleOwner lifecycleOwner,
            @NonNull FragmentResultListener listener);

    void deliverBundle(
            @NonNull String requestKey,
            @NonNull Bundle result);

    void cancelKey(@NonNull String requestKey);

    void removeKey(@NonNull String requestKey);
}
