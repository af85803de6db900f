package unnamed;

import java.util.HashMap;

import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScheme;

@y14
public class AuthCache implements lg {
    /**
     * Keys are hosts after port normalization, so an unset port and the scheme's resolved port
     * reach the same entry.
     */
    private final HashMap<HttpHost, AuthScheme> cache = new HashMap<>();
    private final SchemePortResolver schemePortResolver;

    public AuthCache(SchemePortResolver schemePortResolver) {
        // A null resolver is replaced with i31.a, so withResolvedPort never calls through a null
        // field.
        this.schemePortResolver = schemePortResolver == null ? i31.a : schemePortResolver;
    }

    @Override // unnamed.lg
    public void put(HttpHost httpHost, AuthScheme authScheme) {
        hd.h(httpHost, "HTTP host");
        this.cache.put(withResolvedPort(httpHost), authScheme);
    }

    @Override // unnamed.lg
    public AuthScheme get(HttpHost httpHost) {
        hd.h(httpHost, "HTTP host");
        return this.cache.get(withResolvedPort(httpHost));
    }

    @Override // unnamed.lg
    public void remove(HttpHost httpHost) {
        hd.h(httpHost, "HTTP host");
        this.cache.remove(withResolvedPort(httpHost));
    }

    protected HttpHost withResolvedPort(HttpHost httpHost) {
        // A port of zero or below counts as unset and is replaced with the port schemePortResolver
        // gives for the host.
        if (httpHost.getPort() <= 0) {
            try {
                httpHost = new HttpHost(httpHost.getHostName(), this.schemePortResolver.a(httpHost), httpHost.getSchemeName());
            } catch (UnsupportedSchemeException unused) {
                // unknown scheme: the host is used as given
            }
        }
        return httpHost;
    }

    public AuthCache() {
        this(null);
    }

    @Override // unnamed.lg
    public void clear() {
        this.cache.clear();
    }

    @Override
    public String toString() {
        return this.cache.toString();
    }
}
