/*
 * HorizontalScrollView that handles touch only when its first child is wider than itself.
 * Otherwise it returns false, so the touch is not consumed for scrolling.
 */
package com.raltetix.remotemeeting.application.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class TouchAbleHorizontalScrollView extends HorizontalScrollView {

    public TouchAbleHorizontalScrollView(Context context) {
        super(context);
    }

    private boolean hasOverflowContent() {
        View childADVIssedView = getChildAt(0);
        if (childADVIssedView != null) {
            int childHeight = childADVIssedView.getWidth();
            // For example, a 300px-wide view with a 500px child scrolls; with a 250px child, or
            // with no child, touches are declined.
            return getWidth() < childHeight;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (hasOverflowContent()) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    public TouchAbleHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchAbleHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
