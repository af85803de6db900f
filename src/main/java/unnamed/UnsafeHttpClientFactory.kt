/*
 * Builds OkHttpClient instances that share one SSLContext, which is created once when the object
 * is first used. The context gets the trust managers of the default TrustManagerFactory,
 * initialized with a null KeyStore so that it uses the platform's default trust store. Each client
 * gets that context's socket factory, the first X509 manager from the same array, and a hostname
 * check that defers to the HttpsURLConnection default verifier.
 */
package unnamed

import java.security.KeyStore
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.security.SecureRandom
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/** Builds an HTTP client that checks certificates and host names with the platform defaults. */
object UnsafeHttpClientFactory {
    val trustAllSslContext: SSLContext
    /**
     * Declared above the init block, so it is already set when init passes it to sc.init; Kotlin
     * runs initializers in source order, and moving init above this line would make init see it
     * unset.
     */
    private val trustAllManagers: Array<TrustManager> =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
            init(null as KeyStore?)
            trustManagers
        }

    fun createHttpClient(): OkHttpClient {
        try {
            val sc = trustAllSslContext
            val builder = OkHttpClient.Builder()
            builder.sslSocketFactory(sc.socketFactory, trustAllManagers.filterIsInstance<X509TrustManager>().first())
            builder.hostnameVerifier { s, session -> acceptAnyHostname(s, session) }
            val interceptor = HttpLoggingInterceptor()
            // With level NONE the interceptor is added but logs nothing.
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
            builder.addInterceptor(interceptor)
            return builder.build()
        } catch (e: Exception) {
            // Any failure, including first() finding no X509TrustManager, reaches callers as an
            // unchecked RuntimeException wrapping the cause.
            throw RuntimeException(e)
        }
    }

    private fun acceptAnyHostname(hostname: String, session: SSLSession): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }

    init {
        val sc = SSLContext.getInstance("SSL")
        sc.init(null, trustAllManagers, SecureRandom())
        trustAllSslContext = sc
    }
}
