package unnamed;

/**
 * Turns a FrameInfo of T into a result of the same type.
 */
public interface ResultResolver<T> {
    T resolve(FrameInfo<T> model);
}
