/*
 * Turns byte data into printable text. Strings are first encoded as UTF-8, while ByteStrings and
 * arrays are wrapped in a small index-and-size adapter. All three then share one loop that writes
 * C-style escapes for control and quote characters, printable ASCII as itself and every other byte
 * as a three-digit octal escape.
 */
package unnamed;

import com.google.protobuf.ByteString;

/**
 * Helper class to escape bytes and strings as text.
 */
final class TextEscaper {

    private TextEscaper() {
    }

    /**
     * Non-ASCII characters become several octal escapes: é encodes as the bytes 0xC3 0xA9 and
     * yields \303\251.
     */
    static String escapeString(String str) {
        return escapeByteString(ByteString.copyFromUtf8(str));
    }

    static String escapeByteString(ByteString str) {
        return escapeBytes(new ByteSequence() {
            @Override
            public byte byteAt(int index) {
                return str.byteAt(index);
            }
            @Override
            public int size() {
                return str.size();
            }
        });
    }

    static String escapeByteArray(final byte[] str) {
        return escapeBytes(new ByteSequence() {
            @Override
            public byte byteAt(int index) {
                return str[index];
            }
            @Override
            public int size() {
                return str.length;
            }
        });
    }

    static String escapeBytes(ByteSequence input) {
        // The capacity is only a starting size; escapes make the output longer, and the builder
        // grows as needed.
        StringBuilder builder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++) {
            byte b = input.byteAt(i);
            switch (b) {
                // Java does not recognize \a or \v, apparently.
                case 0x07: builder.append("\\a");  break;
                case '\b': builder.append("\\b");  break;
                case '\f': builder.append("\\f");  break;
                case '\n': builder.append("\\n");  break;
                case '\r': builder.append("\\r");  break;
                case '\t': builder.append("\\t");  break;
                case 0x0b: builder.append("\\v");  break;
                case '\\': builder.append("\\\\"); break;
                case '\'': builder.append("\\\'"); break;
                case '"' : builder.append("\\\""); break;
                default:
                    // Bytes are signed, so values 0x80 to 0xFF are negative and fall through to
                    // the octal branch.
                    if (b >= 0x20 && b <= 0x7e) {
                        builder.append((char) b);
                    } else {
                        builder.append('\\');
                        // The sign-extended int is masked to 2 and 3 bits, giving the byte's
                        // unsigned octal digits: 0xFF gives 3, 7, 7, so \377, and 0x00 gives \000.
                        builder.append((char) ('0' + ((b >>> 6) & 3)));
                        builder.append((char) ('0' + ((b >>> 3) & 7)));
                        builder.append((char) ('0' + (b & 7)));
                    }
            }
        }
        return builder.toString();
    }

    private interface ByteSequence {
        byte byteAt(int index);
        int size();
    }

    static String escapeQuotes(String string) {
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again: a"b\ becomes a\"b\\.
        return string.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
