package unnamed;

/**
 * A one-way conversion from U to V; transports here use it to turn payloads into bytes.
 */
public interface Transformer<U, V> {

  /**
   * Transforms the input object of type {@code U} to an object of type {@code V}.
   */
  V apply(U input);
}
