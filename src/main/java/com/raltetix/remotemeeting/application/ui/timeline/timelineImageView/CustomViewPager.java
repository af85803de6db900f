/*
 * A ViewPager whose swiping can be switched off through setPagingEnabled. While pagingEnabled is
 * false, both touch hooks return false without reaching the superclass, so the pager neither
 * intercepts nor handles touches. Paging starts enabled in both constructors.
 */
package com.raltetix.remotemeeting.application.ui.timeline.timelineImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pagingEnabled = true;

    }

    public CustomViewPager(Context context) {
        super(context);
        this.pagingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so with paging off the superclass never sees the event and starts
        // no drag.
        try {
            return this.pagingEnabled && super.onInterceptTouchEvent(event);
        }catch(IllegalArgumentException e){
            e.printStackTrace();
        }

        // Reached only after the superclass threw IllegalArgumentException; the event is reported
        // as not handled.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return this.pagingEnabled && super.onTouchEvent(event);
        }catch(IllegalArgumentException e){
            e.printStackTrace();
        }

        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

}
