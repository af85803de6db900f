/*
 * Creates named Transport objects for a payload type, using a Transformer that turns each payload
 * into bytes.
 */
package unnamed;

import com.google.android.datatransport.Encoding;

public interface TransportFactory {
  /**
   * Deprecated; the other overload additionally takes an Encoding.
   */
  @Deprecated
  <T> Transport<T> getTransport(String name, Class<T> payloadType, Transformer<T, byte[]> payloadTransform);

  <T> Transport<T> getTransport(String name, Class<T> payloadType, Encoding payloadSerializer,
      Transformer<T, byte[]> payloadTransform);
}
