package unnamed;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSession;

import org.apache.http.HttpClientConnection;
import org.apache.http.HttpInetConnection;

/**
 * An HTTP connection over a secure socket.
 */
public interface ManagedHttpClientConnection extends HttpClientConnection, HttpInetConnection {

    /**
     * Returns the underlying {@link Socket}.
     */
    Socket getSocket();

    /**
     * Sets the socket this connection uses.
     */
    void setSocket(Socket socket) throws IOException;

    /**
     * Returns the id of this connection.
     */
    String getId();

    /**
     * Returns the SSL session of this connection.
     */
    SSLSession getSslSession();

}
