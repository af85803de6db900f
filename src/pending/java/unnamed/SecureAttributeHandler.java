package unnamed;

import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.cookie.SetCookie;

@qs2
public class SecureAttributeHandler
        extends CookieAttributeHandlerBase
{
    @Override
    public boolean match(Cookie cookie, CookieOrigin origin)
    {
        Checks.notNull(cookie, "Cookie");
        Checks.notNull(origin, "Cookie origin");
        // A secure cookie matches only secure origins. A non-secure cookie matches any origin.
        return !cookie.isSecure() || origin.isSecure();
    }

    @Override
    public void parse(SetCookie cookie, String value)
            throws MalformedCookieException
    {
        Checks.notNull(cookie, "Cookie");
        // The attribute value is ignored. The attribute's presence alone marks the cookie secure.
        cookie.setSecure(true);
    }
}
