/*
 * A ConstraintLayout-based button with a text label and an icon, inflated from
 * custom_iconbutton_layout and styled from XML attributes. The attribute constructors inflate,
 * then read the typed array into fields, then apply them, so the views exist and the values are
 * known before styling. Each size or resource attribute uses -1 as its absent marker, and a
 * missing text stays null; in both cases the layout's own value is kept.
 */
package com.raltetix.remotemeeting.application.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raltetix.remotemeeting.application.R;

public class CustomIconButton extends ConstraintLayout {
    private int defaultTextSize = 26;
    private int defaultMinWidth = 72 * 2;
    private int paddingPx;
    private int backgroundResId;
    private int iconResId;
    private String text;
    private int textColor;
    private int textSizePx;
    private final int unsetValue = -1;
    private TextView label;
    private ImageView icon;
    private boolean noPadding = false;

    public CustomIconButton(Context context) {
        super(context);

        inflateLayout();
    }

    private void readAttributes(AttributeSet attributeSet) {
        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.CustomIconButton);
        // Attributes are read by raw position in the CustomIconButton styleable array, so these
        // indices must track that array's order. Adding or reordering attributes in the styleable
        // shifts them.
        noPadding = attributes.getBoolean(2, false);
        paddingPx = attributes.getDimensionPixelSize(3, unsetValue);
        backgroundResId = attributes.getResourceId(0, unsetValue);

        text = attributes.getString(5);
        textColor = attributes.getInt(4, Color.BLACK);
        textSizePx = attributes.getDimensionPixelSize(6, unsetValue);
        iconResId = attributes.getResourceId(1, unsetValue);

        attributes.recycle();
    }

    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.custom_iconbutton_layout, this);

        label = view.findViewById(R.id.iconbutton_text);
        icon = view.findViewById(R.id.iconbutton_icon);
    }

    private void applyAttributes() {
        if (!noPadding && paddingPx != unsetValue) {
            label.setPadding(paddingPx, 0, paddingPx, 0);
        }

        if (backgroundResId != unsetValue) {
            setBackgroundResource(backgroundResId);
        }

        if (text != null) {
            label.setText(text);
        }
        label.setTextColor(textColor);
        if (textSizePx != unsetValue) {
            // The size is already resolved to pixels, so COMPLEX_UNIT_PX stops setTextSize from
            // scaling it again as sp.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
        // A missing icon keeps whatever drawable the layout declares for the image view.
        if (iconResId != unsetValue) {
            icon.setImageResource(iconResId);
        }
    }

    public CustomIconButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        inflateLayout();
        readAttributes(attributeSet);
        applyAttributes();
    }

    public CustomIconButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        inflateLayout();
        readAttributes(attributeSet);
        applyAttributes();
    }

    public void setText(String text) {
        label.setText(text);
    }
}
