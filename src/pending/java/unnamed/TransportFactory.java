package unnamed;

public interface TransportFactory {
  /**
   * Deprecated; the other overload additionally takes a Serializer.
   */
  @Deprecated
  <T> Transport<T> createTransport(String name, Class<T> payloadType, Transformer<T, byte[]> payloadTransform);

  <T> Transport<T> createTransport(String name, Class<T> payloadType, Serializer payloadSerializer,
      Transformer<T, byte[]> payloadTransform);
}
