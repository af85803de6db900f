/*
 * Base layout that reacts to OrientationEvent posts on the default EventBus. It is registered only
 * while attached to a window, and it calls onOrientationChanged only when the orientation differs
 * from the last one seen.
 */
package com.raltetix.remotemeeting.application.ui.home.view;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;


import unnamed.OrientationEvent;



public abstract class OrientationAdaptorView extends LinearLayout {
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Starts at 0, so a first event carrying 0 counts as no change and is skipped.
     */
    private int lastOrientation;

    public OrientationAdaptorView(Context context) {
        super(context);
    }

    public OrientationAdaptorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrientationAdaptorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        eventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        eventBus.unregister(this);
    }

    @Subscribe
    public void onEvent(OrientationEvent event) {
        if(lastOrientation != event.getOrientation()) {
            onOrientationChanged(event.getOrientation());
            // Recorded after the callback, so the subclass runs before the new value is marked as
            // seen.
            lastOrientation = event.getOrientation();
        }
    }

    protected abstract void onOrientationChanged(int orientation);
}
