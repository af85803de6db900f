/*
 * Provides static Paint helpers for blend modes and glyph checks. applyBlendMode chooses the API
 * by SDK level. Below 29 it maps the mode to a PorterDuff transfer mode and returns false when no
 * mapping exists. From 29 on it sets the platform blend mode and returns true.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.BlendModeCompat;
import androidx.core.util.Pair;

public final class PaintCompat {
    private static final String GLYPH_PROBE_TEXT = "\udb3f\udffd";
    private static final String SAMPLE_TEXT = "m";
    private static final ThreadLocal<Pair<Rect, Rect>> RECT_POOL = new ThreadLocal<>();

    private PaintCompat() {
    }

    // Returns a per-thread pair of rects, cleared before reuse.
    private static Pair<Rect, Rect> obtainEmptyRects() {
        // The first call on a thread creates and stores the pair; later calls on that thread reuse
        // the stored rects after emptying them.
        Pair<Rect, Rect> rects = RECT_POOL.get();
        if (rects == null) {
            rects = new Pair<>(new Rect(), new Rect());
            RECT_POOL.set(rects);
        } else {
            rects.first.setEmpty();
            rects.second.setEmpty();
        }
        return rects;
    }

    public static boolean applyBlendMode(@NonNull Paint paint, @Nullable BlendModeCompat blendMode) {
        if (Build.VERSION.SDK_INT < 29) {
            // A null mode clears any transfer mode on the paint and still counts as success.
            if (blendMode == null) {
                paint.setXfermode(null);
                return true;
            }
            PorterDuff.Mode mode = BlendModeCompatHelper.toPorterDuffMode(blendMode);
            // When the helper yields null for a mode, the xfermode is cleared and false is
            // returned, so the caller learns the mode could not be applied.
            paint.setXfermode(mode != null ? new PorterDuffXfermode(mode) : null);
            return mode != null;
        }

        // A null mode is passed through and clears the blend mode; the result is true whether or
        // not a mode was given.
        paint.setBlendMode(blendMode != null ? BlendModeCompatHelper.toBlendMode(blendMode) : null);
        return true;
    }

    public static boolean supportsGlyph(@NonNull Paint paint, @NonNull String glyphString) {
        // This performs no SDK check and returns whatever Paint.hasGlyph reports for the string.
        return paint.hasGlyph(glyphString);
    }
}
