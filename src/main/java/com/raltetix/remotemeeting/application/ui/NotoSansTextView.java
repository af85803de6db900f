/*
 * A TextView that sets a Noto Sans typeface chosen from the locale and a style name, and caches
 * loaded typefaces in a static map shared by all instances. Every constructor and setFontType call
 * applyTypeface, which posts the lookup to a Handler instead of applying it inline. The typeface
 * is therefore set on a later pass of the creating thread's looper.
 */
package com.raltetix.remotemeeting.application.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.raltetix.remotemeeting.application.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NotoSansTextView extends AppCompatTextView {

    private final String KR_FONT_PREFIX = "fonts/NotoSansKR-";
    private final String JP_FONT_PREFIX = "fonts/NotoSansJP-";
    private final String FONT_EXTENSION = ".otf";
    public static final String DEFAULT_STYLE = "Regular";

    /**
     * Keyed by full asset path and never cleared, so each font file is loaded once for as long as
     * the class stays loaded.
     */
    private static Map<String, Typeface> typefaceCache = new HashMap<>();

    private String fontStyle = DEFAULT_STYLE;

    public NotoSansTextView(Context context) {
        super(context);
        applyTypeface();
    }

    private void readAttributes(AttributeSet attributeSet) {
        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.NotoSansFont);
        fontStyle = attributes.getString(R.styleable.NotoSansFont_notoFontType);

        if(fontStyle == null) fontStyle = DEFAULT_STYLE;

        attributes.recycle();

    }

    public void setFontType(String fontStyle){
        // The posted task reads fontStyle when it runs, so a style set before it runs is the one
        // applied.
        this.fontStyle = fontStyle;

        applyTypeface();
    }

    public NotoSansTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(attributeSet);
        applyTypeface();
    }

    public NotoSansTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readAttributes(attributeSet);
        applyTypeface();
    }

    private void applyTypeface(){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                StringBuilder key = new StringBuilder();

                // Only a bare "ja" locale string selects the JP prefix; "ja_JP" falls to KR,
                // giving for example fonts/NotoSansKR-Regular.otf.
                if(Locale.getDefault().toString().equals("ja")){
                    key.append(JP_FONT_PREFIX);
                } else {
                    key.append(KR_FONT_PREFIX);
                }
                key.append(fontStyle);
                key.append(FONT_EXTENSION);

                // Typefaces are cached per asset path so each font file is loaded only once
                Typeface cachedTypeface = typefaceCache.get(key.toString());
                if(cachedTypeface == null) {
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), key.toString());
                    typefaceCache.put(key.toString(), typeface);
                    cachedTypeface = typeface;
                }

                setTypeface(cachedTypeface);
            }
        });

    }

}
