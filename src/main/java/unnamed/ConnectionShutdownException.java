/*
 * An unchecked IllegalStateException subtype; @Keep stops code shrinkers from removing or renaming
 * it.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
public class ConnectionShutdownException extends IllegalStateException {
    private static final long serialVersionUID = 5868657401162844497L;
}
