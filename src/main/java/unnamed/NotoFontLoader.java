/*
 * Sets a Noto Sans typeface from the app's assets on a TextView, choosing the Japanese family when
 * the default locale's language is "ja" and the Korean family for every other locale.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.Locale;

public class NotoFontLoader {
    private static final String KR_FONT_PREFIX = "fonts/NotoSansKR-";
    private static final String JP_FONT_PREFIX = "fonts/NotoSansJP-";
    private static final String FONT_SUFFIX = ".otf";

    public static void applyFont(TextView view, Context context, String font) {
        StringBuilder path = new StringBuilder();
        if (Locale.getDefault().getLanguage().equals("ja")) {
            path.append(JP_FONT_PREFIX);
        } else {
            path.append(KR_FONT_PREFIX);
        }
        // For font "Bold" under a Japanese locale the path is fonts/NotoSansJP-Bold.otf; a new
        // Typeface is created on each call.
        path.append(font).append(FONT_SUFFIX);

        Typeface tf = Typeface.createFromAsset(context.getAssets(), path.toString());
        view.setTypeface(tf);
    }
}
