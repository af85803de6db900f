/*
 * Lets an old-style SocketFactory be used where a SchemeSocketFactory is required. Socket creation
 * and the secure check pass straight through to the wrapped factory. connectSocket breaks the
 * socket addresses into the host name, port and local address that the old signature takes.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.SchemeSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpParams;

/**
 * Presents an old-style SocketFactory as a SchemeSocketFactory (the library's own adapter is
 * package-private); base of LayeredSocketFactoryAdapter.
 */
@Deprecated
class SchemeFactoryAdapter implements SchemeSocketFactory {

    private final SocketFactory factory;

    SchemeFactoryAdapter(final SocketFactory factory) {
        this.factory = factory;
    }

    @Override
    public Socket createSocket(final HttpParams params) throws IOException {
        return factory.createSocket();
    }

    @Override
    public Socket connectSocket(final Socket socket, final InetSocketAddress remoteAddress,
            final InetSocketAddress localAddress, final HttpParams params)
            throws IOException, UnknownHostException, ConnectTimeoutException {
        // With no local address, a null address and port 0 are passed on to the old call.
        InetAddress local = null;
        int localPort = 0;
        if (localAddress != null) {
            local = localAddress.getAddress();
            localPort = localAddress.getPort();
        }
        // The remote host is passed by name, and getHostName may do a reverse lookup when the
        // address was built from an IP alone.
        return factory.connectSocket(socket, remoteAddress.getHostName(), remoteAddress.getPort(),
                local, localPort, params);
    }

    @Override
    public boolean isSecure(final Socket socket) {
        return factory.isSecure(socket);
    }
}
