package unnamed;

/**
 * Sends events of type T to one backend; {@link TransportFactory} creates it.
 */
public interface Transport<T> {
}
