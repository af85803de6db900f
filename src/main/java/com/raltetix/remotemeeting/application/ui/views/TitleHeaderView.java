/*
 * Header row with an arrow image and a title text, inflated from the title_header layout into this
 * view. The XML constructors inflate the children first, then read the titleText, titleArrow and
 * titleColorRes attributes, then apply them; applying has to come last because it needs the child
 * views. The Context-only constructor inflates without reading or applying any attributes.
 */
package com.raltetix.remotemeeting.application.ui.views;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.home.view.OrientationAdaptorView;

import unnamed.AppUtils;


/**
 * @see R.layout#title_header
 */
public class TitleHeaderView extends OrientationAdaptorView {

    /**
     * Left margins in dp for the title and the arrow, one value for each orientation.
     */
    public static final int titlePortraitMargin = 27;
    public static final int titleLandscapeMargin = 39;
    public static final int arrowPortraitMargin = 9;
    public static final int arrowLandscapeMargin = 18;

    private ImageView arrowView;
    private TextView titleView;

    private String titleText;
    private int arrowResId;
    /**
     * Marks that no titleArrow attribute was given, so the arrow keeps the background from its
     * layout.
     */
    private final int emptyResId = -1;
    private int textColorResId;

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleHeaderView);
        titleText = typedArray.getString(R.styleable.TitleHeaderView_titleText);
        arrowResId = typedArray.getResourceId(R.styleable.TitleHeaderView_titleArrow, emptyResId);
        // Without titleColorRes the text color falls back to R.color.c02.
        textColorResId = typedArray.getResourceId(R.styleable.TitleHeaderView_titleColorRes, R.color.c02);
        typedArray.recycle();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.title_header, this);
        arrowView = view.findViewById(R.id.title_header_arrow);
        titleView = view.findViewById(R.id.title_header_title_string);

        setFocusable(true);
        setClickable(true);
    }

    private void applyAttributes() {
        if (arrowResId != emptyResId) {
            arrowView.setBackgroundResource(arrowResId);
        }

        if (titleText != null) {
            titleView.setText(titleText);
        }

        // Always applied, so the layout's own text color is replaced even when no attribute is
        // set.
        titleView.setTextColor(getContext().getResources().getColor(textColorResId));
    }

    private void setOrientationLayout(int orientation) {
        // Passes the orientation together with each child's portrait and landscape left margins: 9
        // or 18 dp for the arrow, 27 or 39 dp for the title.
        AppUtils.setLeftMarginDp(getContext(), arrowView, orientation, arrowPortraitMargin, arrowLandscapeMargin);
        AppUtils.setLeftMarginDp(getContext(), titleView, orientation, titlePortraitMargin, titleLandscapeMargin);
    }

    @Override
    protected void onOrientationChanged(int currentOrientation) {
    }

    public TitleHeaderView(Context context) {
        super(context);
        initViews();
    }

    public TitleHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
        readAttributes(attrs);
        applyAttributes();
    }

    public TitleHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        readAttributes(attrs);
        applyAttributes();
    }

}
