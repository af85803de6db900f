package unnamed;

/**
 * Supplies one object each time it is asked.
 */
public interface ContextSupplier {
    Object get();
}
