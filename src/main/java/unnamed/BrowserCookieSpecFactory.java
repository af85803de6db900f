/*
 * Produces Apache HttpClient BestMatchSpec cookie specs along two paths. newInstance, from the
 * legacy factory interface, reads the date patterns and the single-header flag from the given
 * HttpParams on every call, and falls back to a default spec when params is null. create, from the
 * provider interface, ignores the context and reuses the two values fixed at construction.
 */
package unnamed;

import net.jcip.annotations.Immutable;
import org.apache.http.cookie.CookieSpecProvider;
import org.apache.http.impl.cookie.BestMatchSpec;

import java.util.Collection;

import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.protocol.HttpContext;

/**
 * Creates {@link BrowserCookieSpec} instances.
 */
@SuppressWarnings("deprecation")
@Immutable
public class BrowserCookieSpecFactory implements CookieSpecFactory, CookieSpecProvider {

    private final String[] cookieDatePatterns;

    private final boolean singleCookieHeader;

    /**
     * Null patterns and false are passed on unchanged to BestMatchSpec by create.
     */
    public BrowserCookieSpecFactory() {
        this(null, false);
    }

    public BrowserCookieSpecFactory(final String[] cookieDatePatterns, boolean singleCookieHeader) {
        this.cookieDatePatterns = cookieDatePatterns;
        this.singleCookieHeader = singleCookieHeader;
    }

    @SuppressWarnings("unchecked")
    @Override
    public org.apache.http.cookie.CookieSpec newInstance(final org.apache.http.params.HttpParams params) {
        if (params != null) {
            Collection<String> patterns = (Collection<String>)params.getParameter(org.apache.http.cookie.params.CookieSpecPNames.DATE_PATTERNS);
            String[] datePatterns = null;
            if (patterns != null) {
                // An absent DATE_PATTERNS parameter leaves datePatterns null rather than an empty
                // array.
                datePatterns = patterns.toArray(new String[patterns.size()]);
            }
            boolean singleHeader = params.getBooleanParameter(org.apache.http.cookie.params.CookieSpecPNames.SINGLE_COOKIE_HEADER, false);
            return new BestMatchSpec(datePatterns, singleHeader);
        } else {
            return new BestMatchSpec();
        }
    }

    @Override
    public org.apache.http.cookie.CookieSpec create(final HttpContext context) {
        return new BestMatchSpec(this.cookieDatePatterns, this.singleCookieHeader);
    }

}
