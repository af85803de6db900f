/*
 * HTTP request type that reports TRACE as its method; the constructors differ only in how the
 * target URI is given.
 */
package unnamed;

import net.jcip.annotations.NotThreadSafe;
import org.apache.http.client.methods.HttpRequestBase;

import java.net.URI;

@NotThreadSafe
public class TraceRequest extends HttpRequestBase {

    public final static String METHOD = "TRACE";

    public TraceRequest() {
        super();
    }

    public TraceRequest(final URI requestUri) {
        super();
        setURI(requestUri);
    }

    public TraceRequest(final String requestUri) {
        super();
        // URI.create throws IllegalArgumentException for a malformed string.
        setURI(URI.create(requestUri));
    }

    @Override
    public String getMethod() {
        return METHOD;
    }

}
