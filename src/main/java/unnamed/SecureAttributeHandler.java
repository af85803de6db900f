/*
 * Handles the cookie Secure attribute: parsing it marks the cookie secure whatever the attribute's
 * value, and matching refuses a secure cookie to a non-secure origin.
 */
package unnamed;

import net.jcip.annotations.Immutable;
import org.apache.http.impl.cookie.AbstractCookieAttributeHandler;
import org.apache.http.util.Args;

import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.cookie.SetCookie;

@Immutable
public class SecureAttributeHandler
        extends AbstractCookieAttributeHandler
{
    @Override
    public boolean match(Cookie cookie, CookieOrigin origin)
    {
        Args.notNull(cookie, "Cookie");
        Args.notNull(origin, "Cookie origin");
        // Example: a secure cookie with a non-secure origin gives false, while a non-secure cookie
        // matches any origin.
        return !cookie.isSecure() || origin.isSecure();
    }

    @Override
    public void parse(SetCookie cookie, String value)
            throws MalformedCookieException
    {
        Args.notNull(cookie, "Cookie");
        cookie.setSecure(true);
    }
}
