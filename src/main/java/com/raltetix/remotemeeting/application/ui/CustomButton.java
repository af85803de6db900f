/*
 * A RelativeLayout-based button that inflates custom_button_layout into itself and styles its
 * inner text view from XML attributes. The attribute constructors run inflate, then read, then
 * apply: the label must exist before applyAttributes touches it, and the fields must be filled
 * first. The context-only constructor only inflates, so the layout's own padding, background, text
 * and color stay as they are.
 */
package com.raltetix.remotemeeting.application.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.remotemeeting.application.R;

public class CustomButton extends RelativeLayout {
    private int defaultTextSize = 26;
    private int defaultMinWidth = 72 * 2;
    private int paddingPx;
    private int backgroundResId;
    private String text;
    private int textColor;
    /**
     * Sentinel returned by the typed-array getters when padding or background is absent, so
     * applyAttributes leaves those untouched.
     */
    private final int unsetValue = -1;
    private TextView label;
    private boolean noPadding = false;

    public CustomButton(Context context) {
        super(context);

        inflateLayout();
    }

    private void readAttributes(AttributeSet attributeSet) {
        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.CustomButton);

        // buttonNoPadding wins over buttonPadding: when it is true, padding is skipped even if a
        // size was given.
        noPadding = attributes.getBoolean(R.styleable.CustomButton_buttonNoPadding, false);
        paddingPx = attributes.getDimensionPixelSize(R.styleable.CustomButton_buttonPadding, unsetValue);
        backgroundResId = attributes.getResourceId(R.styleable.CustomButton_buttonBackground, unsetValue);

        text = attributes.getString(R.styleable.CustomButton_buttonText);
        // Falls back to opaque black, so the attribute constructors overwrite the label color even
        // when no color is set.
        textColor = attributes.getInt(R.styleable.CustomButton_buttonTextColor, Color.BLACK);

        attributes.recycle();
    }

    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.custom_button_layout, this);

        label = findViewById(R.id.custom_text);
    }

    private void applyAttributes() {
        label.getLayoutParams();

        if (!noPadding && paddingPx != unsetValue) {
            label.setPadding(paddingPx, 0, paddingPx, 0);
        }

        if (backgroundResId != unsetValue) setBackgroundResource(backgroundResId);

        if (text != null) {
            label.setText(text);
        }
        label.setTextColor(textColor);

    }

    public CustomButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        inflateLayout();
        readAttributes(attributeSet);
        applyAttributes();
    }

    public CustomButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        inflateLayout();
        readAttributes(attributeSet);
        applyAttributes();
    }

    /**
     * Works after any constructor, since each one inflates the label first.
     */
    public void setText(String text) {
        label.setText(text);
    }
}
