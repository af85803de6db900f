/*
 * ScrollView whose measured height never exceeds a maximum. onMeasure replaces the parent's height
 * constraint with an AT_MOST spec of maxHeight, so short content wraps and longer content is
 * capped and scrolls. The maximum comes from the scrollMaxHeight attribute in pixels or from
 * setMaxHeight in dp.
 */
package com.raltetix.remotemeeting.application.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.raltetix.remotemeeting.application.R;

import unnamed.AppUtils;

public class RsMaxScrollView extends ScrollView {

    private final int defaultMaxHeight = 300;
    private int maxHeight;

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RsMaxScrollView);
            // defaultMaxHeight is the fallback pixel size, so an absent attribute gives 300px.
            maxHeight = typedArray.getDimensionPixelSize(R.styleable.RsMaxScrollView_scrollMaxHeight, defaultMaxHeight);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming spec is discarded. For example, with maxHeight 300px, content of 500px
        // measures 300 and content of 120px measures 120.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public RsMaxScrollView(Context context) {
        super(context);
    }

    public RsMaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RsMaxScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RsMaxScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        // Takes dp, unlike the attribute path. It takes effect at the next measure pass, since no
        // layout is requested here.
        this.maxHeight = AppUtils.dpToPx(getContext(), maxHeight);
    }
}
