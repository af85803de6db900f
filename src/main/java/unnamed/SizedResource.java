package unnamed;

/**
 * A resource with a size that must be recycled after use.
 */
interface SizedResource {
    SizeValue getSize();

    void recycle();
}
