/*
 * An EditText that loads a Noto Sans font from assets and can pin the cursor to the end of its
 * text. The font path is a locale-chosen prefix, plus the style from the notoFontType attribute or
 * Regular, plus .otf, so the attribute constructors read attributes before setFontType.
 * setCursorAble(false) makes every selection change snap back to the end.
 */
package com.raltetix.remotemeeting.application.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.raltetix.remotemeeting.application.R;

import java.util.Locale;

public class NotoSansEditText extends AppCompatEditText {

    private final String KR_FONT_PREFIX = "fonts/NotoSansKR-";
    private final String JP_FONT_PREFIX = "fonts/NotoSansJP-";
    private final String FONT_EXTENSION = ".otf";
    public static final String DEFAULT_STYLE = "Regular";

    private String fontStyle = DEFAULT_STYLE;
    private boolean cursorEnabled = true;

    public NotoSansEditText(Context context) {
        super(context);
        setFontType(context);
    }

    private void readAttributes(AttributeSet attributeSet) {
        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.NotoSansFont);
        fontStyle = attributes.getString(R.styleable.NotoSansFont_notoFontType);

        // getString returns null for a missing notoFontType, so Regular is used instead of a path
        // containing "null".
        if(fontStyle == null) fontStyle = DEFAULT_STYLE;

        attributes.recycle();
    }

    private void setFontType(Context context){
        StringBuilder stringBuilder = new StringBuilder();

        // Locale.toString() includes any country, so only a bare "ja" locale picks the JP fonts,
        // while "ja_JP" uses KR. Example: style Bold under ko_KR gives fonts/NotoSansKR-Bold.otf.
        if(Locale.getDefault().toString().equals("ja")){
            stringBuilder.append(JP_FONT_PREFIX);
        } else {
            stringBuilder.append(KR_FONT_PREFIX);
        }
        stringBuilder.append(fontStyle);
        stringBuilder.append(FONT_EXTENSION);

        // createFromAsset throws if the asset is missing, so every style name used needs a
        // matching file under fonts/.
        Typeface typeface = Typeface.createFromAsset(context.getResources().getAssets(), stringBuilder.toString());
        setTypeface(typeface);
    }

    public int getTextLength(){
        Editable editable = getText();
        if(editable == null) return 0;

        return editable.length();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {

        // Keeps the cursor pinned to the end of the text while cursor movement is disabled
        if(!cursorEnabled) {
            if(getText() != null){
                // setSelection re-enters this method with both ends at the text length, and that
                // call then reaches super; the return keeps the rejected selection from being
                // reported.
                if(selStart != getText().length() || selEnd != getText().length()) {
                    setSelection(getText().length(), getText().length());
                    return;
                }
            }
        }

        super.onSelectionChanged(selStart, selEnd);
    }

    public NotoSansEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(attributeSet);
        setFontType(context);
    }

    public NotoSansEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readAttributes(attributeSet);
        setFontType(context);
    }

    public boolean isEmpty(){
        return getTextLength() == 0;
    }

    public void setCursorAble(boolean cursorAble){
        cursorEnabled = cursorAble;
    }
}
