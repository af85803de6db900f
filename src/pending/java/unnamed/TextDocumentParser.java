/*
 * Singleton that reads one keyed object from an f13 reader and returns it as a d91. The value of
 * reader.s(NAMES) picks one of cases 0 to 10, which follow the order of the eleven NAMES entries.
 * Any other value takes the default branch, which calls reader.t() and reader.u(). Fields whose
 * key never appears keep their starting values. reader.c() is called before the loop and
 * reader.e() after it.
 */
package unnamed;

import java.io.IOException;

public class TextDocumentParser implements nt6<d91> {
    public static final TextDocumentParser INSTANCE = new TextDocumentParser();
    private static final f13.a NAMES = f13.a.a("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of");

    private TextDocumentParser() {
    }

    @Override
    public d91 a(f13 reader, float scale) throws IOException {
        d91.a defaultJustification = d91.a.CENTER;
        reader.c();
        String fontName = null;
        String text = null;
        // Starting values apply when a key is absent: strokeOverFill defaults to true, numbers to
        // 0, and both strings to null.
        boolean strokeOverFill = true;
        int tracking = 0;
        int fillColor = 0;
        int strokeColor = 0;
        float strokeWidth = 0.0f;
        float baselineShift = 0.0f;
        float size = 0.0f;
        float lineHeight = 0.0f;
        d91.a justification = defaultJustification;
        while (reader.f()) {
            switch (reader.s(NAMES)) {
                case 0:
                    text = reader.o();
                    break;
                case 1:
                    fontName = reader.o();
                    break;
                case 2:
                    size = (float) reader.h();
                    break;
                case 3:
                    // Only indexes from 0 through CENTER's ordinal are accepted, so only constants
                    // declared up to CENTER can be chosen; for example, -1 yields CENTER.
                    int index = reader.j();
                    d91.a center = d91.a.CENTER;
                    d91.a parsed = center;
                    // Out-of-range values fall back to CENTER
                    if (index <= center.ordinal()) {
                        parsed = center;
                        if (index >= 0) {
                            parsed = d91.a.values()[index];
                        }
                    }
                    justification = parsed;
                    break;
                case 4:
                    tracking = reader.j();
                    break;
                case 5:
                    lineHeight = (float) reader.h();
                    break;
                case 6:
                    baselineShift = (float) reader.h();
                    break;
                case 7:
                    // Both colors are read through i13.d rather than a plain int read.
                    fillColor = i13.d(reader);
                    break;
                case 8:
                    strokeColor = i13.d(reader);
                    break;
                case 9:
                    strokeWidth = (float) reader.h();
                    break;
                case 10:
                    strokeOverFill = reader.g();
                    break;
                default:
                    reader.t();
                    reader.u();
                    break;
            }
        }
        reader.e();
        // A missing "t" or "f" key reaches the constructor as a null text or font name.
        return new d91(text, fontName, size, justification, tracking, lineHeight, baselineShift, fillColor, strokeColor, strokeWidth, strokeOverFill);
    }
}
