package unnamed;

import androidx.annotation.NonNull;

/**
 * Wraps one value together with its Class and an int size.
 */
public interface Resource<Z> {
    /**
     * Returns the {@link Class} of the wrapped resource.
     */
    @NonNull
    Class<Z> getResourceClass();

    /**
     * Returns the wrapped resource.
     */
    @NonNull
    Z get();

    int getSize();

    void recycle();
}
