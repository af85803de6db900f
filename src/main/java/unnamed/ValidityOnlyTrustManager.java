/*
 * Checks TLS server certificates: it first defers to the platform's default X509 trust manager,
 * then tests each certificate in the chain against the current time. Every server check looks up
 * the default manager again from a new TrustManagerFactory.
 */
package unnamed;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A manager that verifies server certificates against the platform trust store and
 * checks each certificate's validity against local time.
 */
@Deprecated
public class ValidityOnlyTrustManager implements X509TrustManager {

    private static final X509Certificate[] EMPTY_CERTIFICATES = {};

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) { }

    @Override
    public void checkServerTrusted(X509Certificate[] certs, String authType)
            throws CertificateException {
        // Default chain checking runs first, and the date loop runs only if it passes.
        // checkValidity throws a CertificateException subclass for a certificate that has expired
        // or is not yet valid.
        defaultTrustManager().checkServerTrusted(certs, authType);
        for (X509Certificate certificate : certs) {
            certificate.checkValidity();
        }
    }

    // Looks up the platform's default X509 trust manager
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // Lookup failures are rethrown as CertificateException so that checkServerTrusted can
            // report them through its declared exception.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return EMPTY_CERTIFICATES;
    }
}
