/*
 * Extends the Apache HTTP connection socket factory with a connectSocket overload taking an
 * existing socket, a string, an int and an HTTP context.
 */
package unnamed;

import org.apache.http.conn.socket.ConnectionSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

import org.apache.http.protocol.HttpContext;

public interface SocketConnectionFactory extends ConnectionSocketFactory {
    Socket connectSocket(Socket socket, String str, int i, HttpContext httpContext) throws IOException, UnknownHostException;
}
