/*
 * A ViewGroup that places each visible child centered inside a sub-rectangle given as percentages
 * of its own size. setPercentages stores the offset and size percentages. onMeasure caps each
 * child at the size of that area, and onLayout centers the child within it.
 */
package com.raltetix.remotemeeting.application.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PercentFrameLayout extends ViewGroup {

    private int percentX = 0;
    private int percentY = 0;
    private int widthPercent = 100;
    private int heightPercent = 100;

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public void setPercentages(int percentX, int percentY, int widthPercent, int heightPercent) {
        this.percentX = percentX;
        this.percentY = percentY;
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        final int height = b - t;
        final int mw = width * widthPercent / 100;
        final int mh = height * heightPercent / 100;
        // Worked example: l=0, r=1000, percentX 25, widthPercent 50 give mw 500 and sl 250. A
        // child measured 300 wide gets cl = (500 - 300) / 2 + 250 = 350 and cr = 650. Integer
        // division truncates, so an odd gap puts the extra pixel on the right.
        final int sl = width * percentX / 100 + l;
        final int st = height * percentY / 100 + t;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            // Center each child inside the percentage-defined area
            final int mcw = child.getMeasuredWidth();
            final int mch = child.getMeasuredHeight();
            final int cl = (mw - mcw) / 2 + sl;
            final int ct = (mh - mch) / 2 + st;
            final int cr = cl + mcw;
            final int cb = ct + mch;
            child.layout(cl, ct, cr, cb);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY, and Integer.MAX_VALUE only
        // for UNSPECIFIED.
        final int width = getDefaultSize(Integer.MAX_VALUE, widthMeasureSpec);
        final int height = getDefaultSize(Integer.MAX_VALUE, heightMeasureSpec);
        this.setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        // AT_MOST lets each child be smaller than the percentage area but not larger, which keeps
        // the centering offsets in onLayout non-negative as long as the child honors the limit.
        int widthSpec = MeasureSpec.makeMeasureSpec(width * widthPercent / 100, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(height * heightPercent / 100, MeasureSpec.AT_MOST);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(widthSpec, heightSpec);
            }
        }
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
