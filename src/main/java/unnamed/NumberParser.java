package unnamed;

/**
 * Reads numbers from the text of stats reports.
 */
final class NumberParser {
    private NumberParser() {
    }

    /** Text that is not a whole number reads as 0. */
    static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
