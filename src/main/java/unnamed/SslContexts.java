package unnamed;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Creates {@link SSLContext}.
 */
public class SslContexts {

    private SslContexts() {
    }

    /**
     * Creates and initializes an {@link SSLContext} for the given protocol.
     *
     * @param sslProtocol    the SSL protocol to use
     * @param keyManager     the {@code KeyManager} to use, or null
     * @param trustManager   the {@code TrustManager} to use, or null
     * @return the initialized {@link SSLContext}
     * @throws IOException if initializing the SSL context fails
     */
    public static SSLContext createSslContext(String sslProtocol, KeyManager keyManager, TrustManager trustManager)
            throws IOException {
        // A single manager becomes a one-element array. null stays null, so SSLContext.init uses
        // the provider's default managers.
        return createSslContext(sslProtocol,
                keyManager == null ? null : new KeyManager[]{keyManager},
                trustManager == null ? null : new TrustManager[]{trustManager});
    }

    /**
     * Creates and initializes an {@link SSLContext} for the given protocol.
     *
     * @param sslProtocol    the SSL protocol to use
     * @param keyManagers    the KeyManager implementations to use, or null
     * @param trustManagers  the TrustManager implementations to use, or null
     * @return the initialized {@link SSLContext}
     * @throws IOException if initializing the SSL context fails
     */
    public static SSLContext createSslContext(String sslProtocol, KeyManager[] keyManagers, TrustManager[] trustManagers)
            throws IOException {
        try {
            SSLContext context = SSLContext.getInstance(sslProtocol);
            // A null SecureRandom makes init use the default source of randomness.
            context.init(keyManagers, trustManagers, null);
            return context;
        } catch (GeneralSecurityException e) {
            // An unknown protocol from getInstance and a KeyManagementException from init both
            // surface as this IOException, with the original as its cause. A null sslProtocol
            // throws NullPointerException and is not wrapped.
            IOException ioe = new IOException("Could not initialize SSL context");
            ioe.initCause(e);
            throw ioe;
        }
    }
}
