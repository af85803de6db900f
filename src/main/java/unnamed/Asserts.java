/*
 * Static precondition checks that throw IllegalStateException when the check fails, with a message
 * built from the label or from the given format and arguments.
 */
package unnamed;

import org.apache.http.util.TextUtils;

public class Asserts {

    /**
     * TextUtils.isBlank also fails on null and on text made only of whitespace, whereas
     * checkNotEmpty lets "  " pass.
     */
    public static void checkNotBlank(CharSequence value, String label) {
        if (TextUtils.isBlank(value)) {
            throw new IllegalStateException(label + " is blank");
        }
    }

    public static void checkNotEmpty(CharSequence value, String label) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalStateException(label + " is empty");
        }
    }

    public static void checkState(boolean condition, String error) {
        if (!condition) {
            throw new IllegalStateException(error);
        }
    }

    /**
     * The message is formatted only on failure.
     */
    public static void checkStateFormat(boolean condition, String format, Object... args) {
        if (!condition) {
            throw new IllegalStateException(String.format(format, args));
        }
    }

    public static void checkNotNull(Object value, String label) {
        if (value == null) {
            throw new IllegalStateException(label + " is null");
        }
    }
}
