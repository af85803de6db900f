/*
 * Caches one AuthScheme per HttpHost in an unsynchronized HashMap, so callers that share one
 * instance across threads must synchronize themselves. put, get and remove each pass the host
 * through withResolvedPort first. As a result, a host with no explicit port and the same host with
 * its scheme's default port use one key. A host whose scheme the resolver rejects is used as
 * given.
 */
package unnamed;

import net.jcip.annotations.NotThreadSafe;
import org.apache.http.conn.SchemePortResolver;
import org.apache.http.conn.UnsupportedSchemeException;
import org.apache.http.impl.conn.DefaultSchemePortResolver;
import org.apache.http.util.Args;

import java.util.HashMap;

import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScheme;

@NotThreadSafe
public class AuthCache implements org.apache.http.client.AuthCache {
    private final HashMap<HttpHost, AuthScheme> cache = new HashMap<>();
    private final SchemePortResolver schemePortResolver;

    public AuthCache(SchemePortResolver schemePortResolver) {
        // A null resolver is replaced with DefaultSchemePortResolver.INSTANCE, so withResolvedPort never calls through a null
        // field.
        this.schemePortResolver = schemePortResolver == null ? DefaultSchemePortResolver.INSTANCE : schemePortResolver;
    }

    @Override // org.apache.http.client.AuthCache
    public void put(HttpHost httpHost, AuthScheme authScheme) {
        Args.notNull(httpHost, "HTTP host");
        // A null authScheme is stored as a null value, which get cannot tell apart from an absent
        // entry.
        this.cache.put(withResolvedPort(httpHost), authScheme);
    }

    @Override // org.apache.http.client.AuthCache
    public AuthScheme get(HttpHost httpHost) {
        Args.notNull(httpHost, "HTTP host");
        return this.cache.get(withResolvedPort(httpHost));
    }

    @Override // org.apache.http.client.AuthCache
    public void remove(HttpHost httpHost) {
        Args.notNull(httpHost, "HTTP host");
        this.cache.remove(withResolvedPort(httpHost));
    }

    /**
     * A port of zero or below means none was set, and it is replaced by the resolver's port for
     * the scheme. For example, with the default resolver an http host with port -1 becomes the
     * same name with port 80. The rebuilt host carries only the host name, the port and the scheme
     * name.
     */
    protected HttpHost withResolvedPort(HttpHost httpHost) {
        if (httpHost.getPort() <= 0) {
            try {
                httpHost = new HttpHost(httpHost.getHostName(), this.schemePortResolver.resolve(httpHost), httpHost.getSchemeName());
            } catch (UnsupportedSchemeException unused) {
                // unknown scheme: the host is used as given
            }
        }
        return httpHost;
    }

    public AuthCache() {
        this(null);
    }

    @Override // org.apache.http.client.AuthCache
    public void clear() {
        this.cache.clear();
    }

    @Override
    public String toString() {
        return this.cache.toString();
    }
}
