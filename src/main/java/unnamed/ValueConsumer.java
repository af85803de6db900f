package unnamed;

/**
 * Single-method callback taking one value, so it can be a lambda target.
 */
public interface ValueConsumer<T> {
   void accept(T value);
}
