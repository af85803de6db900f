package unnamed;

import org.apache.http.config.ConnectionConfig;

import org.apache.http.HttpConnection;

/**
 * R is the target type. C is the connection type created.
 */
public interface HttpConnectionFactory<R, C extends HttpConnection>  {

    /**
     * Creates a connection for the given target and context.
     */
    C createConnection(R target, ConnectionConfig context);

}
