package unnamed;

import android.os.Bundle;

/**
 * Every method takes a requestKey, and every parameter is marked non-null.
 */
public interface ResultListener {
    void deliverResult(
            @NonNull2 String requestKey,
            @NonNull2 w63 lifecycleOwner,
            @NonNull2 e82 listener);

    void deliverBundle(
            @NonNull2 String requestKey,
            @NonNull2 Bundle result);

    void cancelKey(@NonNull2 String requestKey);

    void removeKey(@NonNull2 String requestKey);
}
