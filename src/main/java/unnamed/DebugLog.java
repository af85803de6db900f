/*
 * Static logging entry points whose bodies are empty, so calls do nothing beyond evaluating their
 * arguments. The private constructor prevents instances.
 */
package unnamed;

/**
 * Logging stubs; every call is a no-op.
 */
public final class DebugLog {

    private static final boolean DEBUG = false;
    private static final int MAX_MESSAGE_LENGTH = 127;

    private static String truncate(final String msg) {
        if (msg.length() > MAX_MESSAGE_LENGTH) {
            // Keeps MAX_MESSAGE_LENGTH - 1 characters, so a 200-character message becomes its
            // first 126.
            return msg.substring(0, MAX_MESSAGE_LENGTH - 1);
        } else {
            return msg;
        }
    }

    private DebugLog() {}

    public static void logMessage(final String msg) {
    }

    public static void logFormat1(final String format, final Object arg0) {
    }

    public static void logFormat2(final String format, final Object arg0, final Object arg1) {
    }

    public static void logFormat3(
        final String format, final Object arg0, final Object arg1, final Object arg2) {
    }

    public static void flush() {
    }
}
