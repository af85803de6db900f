package unnamed;

/**
 * Wraps one value together with its Class and an int size.
 */
public interface Resource<Z> {
    /**
     * Returns the {@link Class} of the wrapped resource.
     */
    @NonNull2
    Class<Z> getResourceClass();

    /**
     * Returns the wrapped resource.
     */
    @NonNull2
    Z get();

    int getSize();

    void recycle();
}
