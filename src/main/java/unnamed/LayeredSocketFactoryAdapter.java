/*
 * Adapts an Apache HttpClient LayeredSocketFactory to the SchemeLayeredSocketFactory interface;
 * the superclass and this class hold the same factory, this one for layering.
 */
package unnamed;

import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpParams;

@Deprecated
class LayeredSocketFactoryAdapter extends SchemeFactoryAdapter implements SchemeLayeredSocketFactory {

    private final LayeredSocketFactory socketFactory;

    LayeredSocketFactoryAdapter(final LayeredSocketFactory socketFactory) {
        super(socketFactory);
        this.socketFactory = socketFactory;
    }

    @Override
    public Socket createLayeredSocket(
            final Socket socket,
            final String target,
            final int port,
            final HttpParams params) throws IOException, UnknownHostException {
        // The HttpParams are dropped and autoClose is fixed at true, so closing the layered socket
        // also closes the wrapped socket.
        return socketFactory.createSocket(socket, target, port, true);
    }

}
