package unnamed;

/**
 * Matches ranges of characters.
 */
public interface RangeMatcher {
    /**
     * @param ch the char array
     * @param start the starting position
     * @param end the end position
     * @return true if the matcher can match this range
     */
    public boolean matchesRange(char[] ch, int start, int end);

    /**
     * @param s the char seq
     * @param start the starting position
     * @param end the end position
     * @return true if the matcher can match this range
     */
    public boolean matchesRange(CharSequence s,int start, int end);
}
