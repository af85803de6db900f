/*
 * Builds a string of the requested length, each character drawn on its own and uniformly by
 * SecureRandom from 62 letters and digits.
 */
package unnamed;

import java.security.SecureRandom;

/** Random letters and digits, for client and session ids. */
public final class PasswordGenerator {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private PasswordGenerator() {
    }

    /**
     * Length 0 gives an empty string; a negative length throws from the StringBuilder capacity.
     */
    public static String generate(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
