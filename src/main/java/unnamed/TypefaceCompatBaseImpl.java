/*
 * Creates Typeface objects from font resources, from font provider results and from raw streams.
 * Font choice for a style goes through findBestMatch, and FontAccessor gives the two font entry
 * types one common weight and italic view. Typefaces built from a font family are kept in
 * typefaceCache under their native instance, which is read by reflection, so getCachedFont can map
 * a Typeface back to its family. A native instance of 0 is treated as unknown and is neither
 * stored nor looked up.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;

/**
 * 폰트 데이터를 임시 파일에 복사한 뒤 해당 파일로 폰트를 생성하는 클래스
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
class TypefaceCompatBaseImpl {

    private static final String TAG = "TypefaceCompatBaseImpl";

    private static final int FLAG_NONE = 0;

    /**
     * Entries are only ever added, never removed, so the map grows with each distinct typeface
     * made by createFromFontFamily.
     */
    @SuppressLint("BanConcurrentHashMap")
    private ConcurrentHashMap<Long, FontResourcesParserCompat.FontFamilyFilesResourceEntry> typefaceCache = new ConcurrentHashMap<>();

    private interface FontAccessor<T> {
        int getWeight(T font);
        boolean isItalic(T font);
    }

    private void cacheTypeface(Typeface typeface, FontResourcesParserCompat.FontFamilyFilesResourceEntry family) {
        long nativeInstance = getNativeInstance(typeface);
        if (nativeInstance != 0) {
            typefaceCache.put(nativeInstance, family);
        }
    }

    // weight와 isItalic이 일치하지 않을 경우 패널티를 부여해 가장 작은 패널티를 갖는 폰트를 선택한다.
    private static <T> T findBestMatch(T[] list, int style, FontAccessor<T> accessor) {
        // Example: for BOLD|ITALIC the target is weight 700 and italic. A 700 upright font scores
        // 2*0+1 = 1, and a 600 italic font scores 2*100+0 = 200, so the upright one wins. Because
        // weight gaps are doubled, any weight mismatch outweighs an italic mismatch.
        int desiredWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        boolean desiredItalic = (style & Typeface.ITALIC) != 0;
        T bestFont = null;
        int bestScore = Integer.MAX_VALUE;
        for (T font : list) {
            int score = 2 * Math.abs(accessor.getWeight(font) - desiredWeight)
                    + (accessor.isItalic(font) == desiredItalic ? 0 : 1);
            // The strict comparison keeps the earliest font among equal scores, and an empty array
            // leaves bestFont null.
            if (bestFont == null || bestScore > score) {
                bestFont = font;
                bestScore = score;
            }
        }
        return bestFont;
    }

    /**
     * typeface의 내부 native 인스턴스 값을 구한다.
     *
     * @return 성공 시 native 인스턴스 값, 실패 시 0
     */
    private static long getNativeInstance(@Nullable Typeface typeface) {
        if (typeface == null) {
            return 0;
        }
        long nativeInstance = 0;
        try {
            // Relies on a private framework field; if it is absent or unreadable, the method falls
            // through with 0.
            Field field = Typeface.class.getDeclaredField("native_instance");
            field.setAccessible(true);
            nativeInstance = ((Number) field.get(typeface)).longValue();
        } catch (NoSuchFieldException |IllegalAccessException e) {
        }
        return nativeInstance;
    }

    /**
     * styleId 값에 해당하는 폰트를 로컬에 생성하여 리턴한다.
     */
    @Nullable
    public Typeface createFromFontFamily(
            Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry family, Resources resources, int styleId) {

        FontResourcesParserCompat.FontFileResourceEntry font = findBestFont(family, styleId);
        // findBestMatch returns null only for a family with no entries, and then no typeface is
        // made.
        if (font == null) {
            return null;
        }
        Typeface typeface = TypefaceCompat.createFromResourcesFontFile(
                context, resources, font.getResourceId(), font.getFileName(), styleId);
        // A null typeface reads as native instance 0, so it is not cached.
        cacheTypeface(typeface, family);
        return typeface;
    }

    @Nullable
    public Typeface createFromProvider(
            Context context, @Nullable CancellationSignal cancellationSignal,
            @NonNull FontsContractCompat.FontInfo[] fonts, int style) {

        // Checked first because findBestMatch on an empty array returns null, and the getUri call
        // below would then fail.
        if (fonts.length < 1) {
            return null;
        }
        FontsContractCompat.FontInfo bestFont = findBestProviderFont(fonts, style);
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(bestFont.getUri());
            return createFromInputStream(context, is);
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed here on every path, because createFromInputStream reads it but
            // never closes it.
            TypefaceCompatUtil.closeQuietly(is);
        }
    }

    @Nullable
    public Typeface createFromResourceFile(Context context, Resources resources,
                                           int id, String path, int style) {
        File tmpFile = TypefaceCompatUtil.getTempFile(context);
        if (tmpFile == null) {
            return null;
        }

        try {
            if (!TypefaceCompatUtil.copyToFile(tmpFile, resources, id)) {
                return null;
            }
            // The return value is computed before the finally block deletes the temporary file.
            return Typeface.createFromFile(tmpFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            tmpFile.delete();
        }
    }

    protected FontsContractCompat.FontInfo findBestProviderFont(FontsContractCompat.FontInfo[] fonts, int style) {
        return findBestMatch(fonts, style, new FontAccessor<FontsContractCompat.FontInfo>() {
            @Override
            public int getWeight(FontsContractCompat.FontInfo font) {
                return font.getWeight();
            }

            @Override
            public boolean isItalic(FontsContractCompat.FontInfo font) {
                return font.isItalic();
            }
        });
    }

    /**
     * Follows the same temporary-file routine as createFromResourceFile, but copies from a stream
     * that stays owned by the caller.
     */
    protected Typeface createFromInputStream(Context context, InputStream is) {
        File tmpFile = TypefaceCompatUtil.getTempFile(context);
        if (tmpFile == null) {
            return null;
        }

        try {
            if (!TypefaceCompatUtil.copyToFile(tmpFile, is)) {
                return null;
            }
            return Typeface.createFromFile(tmpFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            tmpFile.delete();
        }
    }

    private FontResourcesParserCompat.FontFileResourceEntry findBestFont(FontResourcesParserCompat.FontFamilyFilesResourceEntry family, final int style) {
        return findBestMatch(family.getEntries(), style, new FontAccessor<FontResourcesParserCompat.FontFileResourceEntry>() {
            @Override
            public int getWeight(FontResourcesParserCompat.FontFileResourceEntry font) {
                return font.getWeight();
            }

            @Override
            public boolean isItalic(FontResourcesParserCompat.FontFileResourceEntry font) {
                return font.isItalic();
            }
        });
    }

    /**
     * Returns null for a typeface that did not come from createFromFontFamily on this instance, or
     * whose native instance cannot be read.
     */
    @Nullable
    FontResourcesParserCompat.FontFamilyFilesResourceEntry getCachedFont(Typeface typeface) {
        long nativeInstance = getNativeInstance(typeface);
        return nativeInstance == 0 ? null : typefaceCache.get(nativeInstance);
    }
}
