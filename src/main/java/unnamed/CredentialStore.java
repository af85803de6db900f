/*
 * Stores HTTP credentials per AuthScope in a ConcurrentHashMap so threads can read and write
 * without outside locking. A lookup first tries an exact key, then scans every stored scope for
 * the best AuthScope.match score.
 */
package unnamed;

import net.jcip.annotations.ThreadSafe;
import org.apache.http.util.Args;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.client.CredentialsProvider;

@ThreadSafe
public class CredentialStore implements CredentialsProvider {

    private final ConcurrentHashMap<AuthScope, Credentials> credentialsMap;

    public CredentialStore() {

        super();
        this.credentialsMap = new ConcurrentHashMap<AuthScope, Credentials>();
    }

    private static Credentials findCredentials(
            final Map<AuthScope, Credentials> map,
            final AuthScope authscope) {

        // see if we got a direct hit
        Credentials creds = map.get(authscope);

        // A miss on the exact key triggers the scan. AuthScope.match gives -1 for no match, so
        // starting at -1 skips scopes that don't match. On a tie the first scope met keeps the
        // win, and ConcurrentHashMap iteration order is unspecified.
        if (creds == null) {
            // Do a full scan
            int bestMatch = -1;
            AuthScope bestMatchingScope = null;
            for (final AuthScope current : map.keySet()) {
                final int match = authscope.match(current);
                if (match > bestMatch) {
                    bestMatch = match;
                    bestMatchingScope = current;
                }
            }
            // If no stored scope matches, the result stays null.
            if (bestMatchingScope != null) {
                creds = map.get(bestMatchingScope);
            }
        }
        return creds;
    }

    @Override
    public Credentials getCredentials(final AuthScope authscope) {

        // Args.notNull throws IllegalArgumentException for a null scope.
        Args.notNull(authscope, "Authentication scope");
        return findCredentials(this.credentialsMap, authscope);
    }

    @Override
    public void setCredentials(
            final AuthScope authscope,
            final Credentials credentials) {

        Args.notNull(authscope, "Authentication scope");
        // ConcurrentHashMap rejects null values, so null credentials throw NullPointerException
        // here instead of removing the entry.
        this.credentialsMap.put(authscope, credentials);
    }

    /**
     * Clears all credentials.
     */
    public void clear() {

        this.credentialsMap.clear();
    }

    @Override
    public String toString() {

        return this.credentialsMap.toString();
    }

}
