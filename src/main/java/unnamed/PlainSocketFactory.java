/*
 * Opens plain TCP sockets for the Apache HTTP client. createSocket returns an unconnected socket,
 * and connectSocket binds and connects one. The class holds no fields, so the single INSTANCE can
 * be shared.
 */
package unnamed;

import net.jcip.annotations.Immutable;
import org.apache.http.conn.socket.ConnectionSocketFactory;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.http.HttpHost;
import org.apache.http.protocol.HttpContext;

@Immutable
public class PlainSocketFactory implements ConnectionSocketFactory {

    public static final PlainSocketFactory INSTANCE = new PlainSocketFactory();

    @Override
    public Socket createSocket(HttpContext context) throws IOException {
        return new Socket();
    }

    @Override
    public Socket connectSocket(int connTimeout, Socket sock, HttpHost host, InetSocketAddress remoteAddress, InetSocketAddress localAddress, HttpContext context) throws IOException {
        // A socket the caller supplies is reused; a new socket is created only when none is given.
        Socket toSocket = sock;
        if (toSocket == null) {
            toSocket = createSocket(context);
        }
        if (localAddress != null) {
            toSocket.bind(localAddress);
        }
        try {
            toSocket.connect(remoteAddress, connTimeout);
            return toSocket;
        } catch (IOException ex) {
            // On a failed connect the socket is closed, even one the caller passed in. Any error
            // from close is dropped, so the original connect exception is the one thrown.
            try {
                toSocket.close();
            } catch (IOException e) {
            }
            throw ex;
        }
    }

    public static PlainSocketFactory getInstance() {
        return INSTANCE;
    }
}
