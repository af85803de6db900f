package unnamed;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * Stand-in for the event transport of Google's data transport runtime, whose upload service can't
 * be reached here: it keeps what {@link TransportFactoryImpl} gives it and uploads nothing.
 */
final class TransportImpl<T> implements Transport<T> {
    private final TransportContext transportContext;
    private final String name;
    private final Encoding payloadEncoding;
    private final Transformer<T, byte[]> transformer;
    private final MessageTransformer runtime;

    TransportImpl(TransportContext transportContext, String name, Encoding payloadEncoding,
            Transformer<T, byte[]> transformer, MessageTransformer runtime) {
        this.transportContext = transportContext;
        this.name = name;
        this.payloadEncoding = payloadEncoding;
        this.transformer = transformer;
        this.runtime = runtime;
    }
}
