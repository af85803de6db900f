/*
 * Lets OkHttp set and read ALPN on sockets from the Bouncy Castle JSSE provider. The companion
 * factory claims a socket only when the Bouncy Castle platform is supported and the socket is a
 * BCSSLSocket, and then gives it a new adapter. The adapter writes the protocol names into the
 * socket's parameters before the handshake and reads the negotiated protocol back afterwards.
 */
package unnamed


import okhttp3.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

import org.bouncycastle.jsse.BCSSLSocket

class BcAlpnSocketAdapter : SocketAdapter {
    companion object {
        val factory = object : DeferredSocketAdapter.Factory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                // Both checks must pass here, while the adapter's own matchesSocket tests only the
                // socket type.
                return BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                return BcAlpnSocketAdapter()
            }
        }
    }

    override fun matchesSocketFactory(sslSocketFactory: SSLSocketFactory): Boolean {
        return super.matchesSocketFactory(sslSocketFactory)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // The socket must be a BCSSLSocket; any other socket fails the cast with a
        // ClassCastException.
        val applicationProtocol = (sslSocket as BCSSLSocket).applicationProtocol
        // A null or empty protocol means none was negotiated, so both become null for the caller.
        return if(applicationProtocol.isNullOrEmpty()) null else applicationProtocol
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if(matchesSocket(sslSocket)) {
            val bcSocket = (sslSocket as BCSSLSocket)
            val parameters = bcSocket.parameters
            parameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
            // The changed parameters are written back through the setter so that the socket uses
            // the new ALPN list.
            bcSocket.parameters = parameters
        }
    }

    override fun isSupported(): Boolean {
        return BouncyCastlePlatform.isSupported
    }

    override fun trustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? {
        return super.trustManager(sslSocketFactory)
    }

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return sslSocket is BCSSLSocket
    }
}
