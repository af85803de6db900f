/*
 * Text direction heuristics, each pairing an optional scanning algorithm with a fallback answer.
 * isRtl checks the range and returns the fallback when there is no algorithm. Otherwise it
 * classifies the characters as RTL (0), LTR (1) or unknown (2), and uses the fallback only for
 * unknown. LTR and RTL are fixed answers. The FIRST_STRONG pair follow the first strong or
 * embedding/override character. ANY_STRONG_LTR answers RTL if any RTL character appears, and
 * LOCALE falls back to the default locale's layout direction.
 */
package unnamed;

import java.nio.CharBuffer;
import java.util.Locale;
import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextUtilsCompat;

public final class TextDirectionHeuristics {

    public static final TextDirectionHeuristicCompat LTR;
    public static final TextDirectionHeuristicCompat RTL;

    /**
     * Names for the codes the helpers return as literals: 0 is RTL, 1 is LTR and 2 is no decision.
     */
    private static final int STATE_FALSE = 1;
    private static final int STATE_TRUE = 0;
    private static final int STATE_UNKNOWN = 2;

    private TextDirectionHeuristics() {
    }

    static int isRtlText(int directionality) {
        // Directionality 0 is strong left-to-right, and 1 and 2 are the right-to-left and Arabic
        // right-to-left classes. Anything else, such as a digit or a space, counts as unknown.
        if (directionality != 0) {
            if (directionality != 1 && directionality != 2) {
                return 2;
            }
            return 0;
        }
        return 1;
    }

    static int isRtlTextOrFormat(int directionality) {
        if (directionality != 0) {
            if (directionality != 1 && directionality != 2) {
                // Unlike isRtlText, this also counts left-to-right embedding and override marks as
                // LTR, while the right-to-left ones fall through to return RTL.
                switch (directionality) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        return 1;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        break;
                    default:
                        return 2;
                }
            }
            return 0;
        }
        return 1;
    }

    static {
        // A null algorithm makes isRtl return the fixed default without reading the text.
        SimpleHeuristic simpleHeuristic = new SimpleHeuristic(null, false);
        LTR = simpleHeuristic;
        RTL = new SimpleHeuristic(null, true);
        SimpleHeuristic simpleHeuristic2 = new SimpleHeuristic(FirstStrongScan.INSTANCE, false);
        FIRST_STRONG_LTR = simpleHeuristic2;
        SimpleHeuristic simpleHeuristic3 = new SimpleHeuristic(FirstStrongScan.INSTANCE, true);
        FIRST_STRONG_RTL = simpleHeuristic3;
        // With rtl true, any RTL character wins; the false default applies only when the text has
        // no strong character.
        SimpleHeuristic simpleHeuristic4 = new SimpleHeuristic(RtlAwareFirstStrong.RTL_INSTANCE, false);
        ANY_STRONG_LTR = simpleHeuristic4;
        LOCALE = LocaleHeuristic.INSTANCE;
    }

    public static final TextDirectionHeuristicCompat FIRST_STRONG_LTR;
    public static final TextDirectionHeuristicCompat FIRST_STRONG_RTL;
    public static final TextDirectionHeuristicCompat ANY_STRONG_LTR;
    public static final TextDirectionHeuristicCompat LOCALE;

    private static class SimpleHeuristic extends BaseHeuristic {
        private final boolean rtl;

        SimpleHeuristic(DirectionalityAlgorithm algorithm, boolean rtl) {
            super(algorithm);
            this.rtl = rtl;
        }

        @Override
        protected boolean defaultResult() {
            return rtl;
        }
    }

    private interface DirectionalityAlgorithm {
        int classify(CharSequence p0, int p1, int p2);
    }

    private static class LocaleHeuristic extends BaseHeuristic {
        static final LocaleHeuristic INSTANCE;

        LocaleHeuristic() {
            super(null);
        }

        @Override
        protected boolean defaultResult() {
            // Locale.getDefault() is read again on every call, so a later locale change takes
            // effect; layout direction 1 is right-to-left.
            return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
        }

        static {
            INSTANCE = new LocaleHeuristic();
        }
    }

    private static class RtlAwareFirstStrong implements TextDirectionHeuristics.DirectionalityAlgorithm {
        static final RtlAwareFirstStrong RTL_INSTANCE = new RtlAwareFirstStrong(true);
        private final boolean rtl;

        private RtlAwareFirstStrong(boolean rtl) {
            this.rtl = rtl;
        }

        @Override
        public int classify(CharSequence sequence, int index, int strLength) {
            // state becomes 1 once a strong character opposite to the flag is seen. The scan
            // returns early only on a character that matches the flag.
            int result = 2;
            int e = strLength + index;
            int state = 0;
            while (index < e) {
                int dir = TextDirectionHeuristics.isRtlText(Character.getDirectionality(sequence.charAt(index)));
                if (dir != 0) {
                    if (dir != 1) {
                        // neither direction is strong here, keep scanning
                        index++;
                        continue;
                    }
                    if (!rtl) {
                        return 1;
                    }
                } else if (rtl) {
                    return 0;
                }
                state = 1;
                index++;
            }
            // With rtl true, "ab" ends with state 1 and returns 1 (LTR). "a" followed by a Hebrew
            // letter returns 0 at that letter. "12" has no strong character and returns 2.
            if (state != 0) {
                if (rtl) {
                    return 1;
                }
                result = 0;
            }
            return result;
        }
    }

    private static class FirstStrongScan implements TextDirectionHeuristics.DirectionalityAlgorithm {
        static final FirstStrongScan INSTANCE = new FirstStrongScan();

        @Override
        public int classify(CharSequence sequence, int index, int strLength) {
            int state = 2;
            int e = strLength + index;
            // The loop stops at the first character not classified as 2, so the first strong or
            // embedding/override mark decides. For example, "12b" returns 1 at 'b'.
            for (int i = index; i < e && state == 2; i++) {
                state = TextDirectionHeuristics.isRtlTextOrFormat(Character.getDirectionality(sequence.charAt(i)));
            }
            return state;
        }
    }

    private abstract static class BaseHeuristic implements TextDirectionHeuristicCompat {
        private final DirectionalityAlgorithm algorithm;

        BaseHeuristic(DirectionalityAlgorithm algorithm) {
            this.algorithm = algorithm;
        }

        private boolean checkDirection(CharSequence sequence, int startPos, int strLength) {
            int state = algorithm.classify(sequence, startPos, strLength);
            // Only code 2 falls back to defaultResult; codes 0 and 1 answer directly.
            if (state != 0) {
                if (state != 1) {
                    return defaultResult();
                }
                return false;
            }
            return true;
        }

        @Override
        public boolean isRtl(CharSequence charSequence, int start, int count) {
            // The end check is written as length - count < start so that start + count cannot
            // overflow. Example: length 5, start 3, count 3 gives 2 < 3, so it throws.
            if (charSequence == null || start < 0 || count < 0 || charSequence.length() - count < start) {
                throw new IllegalArgumentException();
            } else if (algorithm == null) {
                return defaultResult();
            } else {
                return checkDirection(charSequence, start, count);
            }
        }

        @Override
        public boolean isRtl(char[] array, int start, int count) {
            return isRtl(CharBuffer.wrap(array), start, count);
        }

        protected abstract boolean defaultResult();
    }
}
