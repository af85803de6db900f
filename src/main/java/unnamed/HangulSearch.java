/*
 * Substring search in which a keyword letter that is one of the 19 initial consonants matches any
 * Hangul syllable starting with that consonant. Every other keyword character must equal the text
 * character exactly.
 */
package unnamed;

public class HangulSearch {

    private static final char HANGUL_START   = 0xAC00; // '가'
    private static final char HANGUL_END     = 0xD7A3; // '힣'
    private static final char LATIN_EXTENDED_MARK = 0x024C;

    private static final char[] CHOSEONG_TABLE = {
            'ㄱ','ㄲ','ㄴ','ㄷ','ㄸ','ㄹ','ㅁ','ㅂ','ㅃ',
            'ㅅ','ㅆ','ㅇ','ㅈ','ㅉ','ㅊ','ㅋ','ㅌ','ㅍ','ㅎ'
    };

    /**
     * 한글 음절에서 초성(자음 19자)만 추출
     */
    private static char toChoseong(char ch) {
        int code = ch - HANGUL_START;
        // Each initial consonant leads a block of 21 × 28 = 588 syllables. For example, U+D55C
        // minus U+AC00 is 10588, and 10588 / 588 = 18 selects the last table entry.
        int index = code / (21 * 28);
        return CHOSEONG_TABLE[index];
    }

    /**
     * text 안에서 keyword(초성 검색)가 포함되는지 확인
     */
    public static boolean matchesChoseong(String text, String keyword) {
        int textLen = text.length();
        int keyLen = keyword.length();

        // An empty keyword skips the inner loop, leaves j at 0 and so matches any text.
        if(textLen-keyLen<0)return false;
        int i, j;
        for (i = 0; i <= textLen - keyLen; i++) {
            for ( j = 0; j < keyLen; j++) {
                char keyChar = keyword.charAt(j);

                // A consonant compared against a non-syllable falls through to exact comparison.
                if (isChoseong(keyChar) && isHangulSyllable(text.charAt(i + j))) {
                    // 초성 검색
                    if (toChoseong(text.charAt(i + j)) != keyChar)
                        break;

                } else {
                    // 일반 글자 검색
                    if (text.charAt(i + j) != keyChar)
                        break;
                }
            }

            if (j == keyLen) return true;
        }

        return false;
    }

    private static boolean isHangulSyllable(char ch) {
        return ch >= HANGUL_START && ch <= HANGUL_END;
    }

    private static boolean isChoseong(char ch) {
        for (char c : CHOSEONG_TABLE) {
            if (c == ch) return true;
        }
        return false;
    }
}
