/*
 * Card view that changes its height and its left and right margins when an OrientationEvent
 * arrives on the default EventBus. It is subscribed only while attached to a window and records
 * the starting orientation once inflation finishes. On each change it writes the portrait or
 * landscape height from the XML attributes, and fixed dp margins, into its RelativeLayout
 * parameters.
 */
package com.raltetix.remotemeeting.application.ui.views;

import unnamed.OrientationEvent;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.raltetix.remotemeeting.application.R;

import unnamed.AppUtils;




public class PopupCardViewNew extends CardView {
    /**
     * Orientation last applied, seeded from the resource configuration in onFinishInflate;
     * setOrientation ignores events that match it.
     */
    private int currentOrientation;

    /**
     * Side margins in dp, converted to pixels on each change: landscape puts 57dp on each side,
     * portrait 15dp.
     */
    private final int landscapeMargin = 57;
    private final int portraitMargin = 15;

    private EventBus eventBus = EventBus.getDefault();

    // heights read from the XML attributes, 0 falls back to wrap_content
    private int portraitHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int landscapeHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Built from code, so no attributes are read and both heights stay WRAP_CONTENT.
     */
    public PopupCardViewNew(Context context) {
        super(context);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PopupCardViewNew);
        // getDimension returns pixels as a float, which is truncated here.
        portraitHeight = (int) typedArray.getDimension(R.styleable.PopupCardViewNew_portraitHeight, 0);
        landscapeHeight = (int) typedArray.getDimension(R.styleable.PopupCardViewNew_landscapeHeight, 0);

        if (portraitHeight == 0) {
            portraitHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (landscapeHeight == 0) {
            landscapeHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        typedArray.recycle();
    }

    private void setOrientation(int orientation) {
        if (currentOrientation == orientation) return;

        try {
            // If the parent's layout params are not RelativeLayout params, or are absent, this
            // line or the next throws. The catch then leaves currentOrientation unchanged, so a
            // later event with the same orientation tries again.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

            params.height = orientation == Configuration.ORIENTATION_LANDSCAPE ? landscapeHeight : portraitHeight;
            params.leftMargin = AppUtils.dpToPx(getContext(), orientation == Configuration.ORIENTATION_LANDSCAPE ? landscapeMargin : portraitMargin);
            params.rightMargin = AppUtils.dpToPx(getContext(), orientation == Configuration.ORIENTATION_LANDSCAPE ? landscapeMargin : portraitMargin);

            setLayoutParams(params);
            currentOrientation = orientation;

        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach stops the bus from delivering events to, or
        // holding, a view that is off screen.
        eventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        eventBus.unregister(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        currentOrientation = getContext().getResources().getConfiguration().orientation;
    }

    public PopupCardViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public PopupCardViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    @Subscribe
    public void onEvent(OrientationEvent event) {
        setOrientation(event.getOrientation());
    }
}
