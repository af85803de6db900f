/*
 * Creates Transport instances that share this factory's TransportContext and MessageTransformer,
 * limited to the encodings the factory was built with. The four-argument getTransport checks the
 * payload encoding against that set and throws IllegalArgumentException listing the set otherwise;
 * the three-argument form always asks for the "proto" encoding, so it fails the same way if that
 * is unsupported.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;

import com.google.android.datatransport.Encoding;

import java.util.Set;

final class TransportFactoryImpl implements TransportFactory {
  private final Set<Encoding> supportedEncodings;
  private final TransportContext transportContext;
  private final MessageTransformer transformer;

  TransportFactoryImpl(
      Set<Encoding> supportedEncodings,
      TransportContext transportContext,
      MessageTransformer transformer) {
    this.supportedEncodings = supportedEncodings;
    this.transportContext = transportContext;
    this.transformer = transformer;
  }

  @Override
  public <T> Transport<T> getTransport(
      String name,
      Class<T> clazz,
      Encoding payloadEncoding,
      Transformer<T, byte[]> transformer) {
    if (this.supportedEncodings.contains(payloadEncoding)) {
      // Hands the new transport both the caller's per-type payload transformer and the
      // factory-wide transformer.
      return new TransportImpl<>(
          this.transportContext, name, payloadEncoding, transformer, this.transformer);
    } else {
      throw new IllegalArgumentException(
          String.format(
              "%s is not supported byt this factory. Supported encodings are: %s.",
              payloadEncoding, this.supportedEncodings));
    }
  }

  @Override
  public <T> Transport<T> getTransport(
      String name, Class<T> clazz, Transformer<T, byte[]> transformer) {
    return this.getTransport(name, clazz, Encoding.of("proto"), transformer);
  }
}
