/*
 * Card whose height and its left, right, top and bottom margins switch between portrait and
 * landscape values. Heights come from XML attributes, side margins from dimension resources, and
 * top and bottom margins from fixed dp values. It applies the current orientation when attached
 * and then follows OrientationEvent posts on the default EventBus until detached. Its layout
 * params must be RelativeLayout params for any change to happen.
 */
package com.raltetix.remotemeeting.application.ui.views;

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

import unnamed.OrientationEvent;


import unnamed.FileUtils;

public class PopupCardView extends CardView {

    private final int DESIGN_WIDTH_DP = 533;
    /**
     * Last orientation applied successfully; it starts at 0, so the first real orientation value
     * passes the equality check in setOrientation.
     */
    private int orientation;
    /**
     * Heights in pixels, or WRAP_CONTENT when none is given in XML.
     */
    private int portraitHeight;
    private int landscapeHeight;

    private EventBus eventBus = EventBus.getDefault();
    /**
     * Field initialisers run after the CardView constructor, so resources are already available
     * here.
     */
    private final int landscapeMargin = getResources().getDimensionPixelSize(R.dimen.popup_landscape_left_right_margin);
    private final int verticalMargin = getResources().getDimensionPixelSize(R.dimen.popup_vertical_left_right_margin);

    private final int LANDSCAPE_VERTICAL_MARGIN_DP = 50;
    private final int PORTRAIT_VERTICAL_MARGIN_DP = 47;

    public PopupCardView(Context context) {
        super(context);
        portraitHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        landscapeHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public PopupCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        portraitHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        landscapeHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        readAttributes(attrs);
    }

    public PopupCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        portraitHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        landscapeHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PopupCardView);
        // A missing attribute and an attribute of 0 both fall back to WRAP_CONTENT, so a zero
        // height cannot be set through XML.
        portraitHeight = (int) ta.getDimension(R.styleable.PopupCardView_portraitHeight, 0);
        landscapeHeight = (int) ta.getDimension(R.styleable.PopupCardView_landscapeHeight, 0);

        if (portraitHeight == 0) {
            portraitHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (landscapeHeight == 0) {
            landscapeHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        ta.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so only attached cards receive
        // orientation events.
        eventBus.register(this);
        // The layout params exist only once the view is added to its parent, so the current
        // orientation is applied here rather than in onFinishInflate.
        setOrientation(getResources().getConfiguration().orientation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        eventBus.unregister(this);
    }

    @Subscribe
    public void onEvent(OrientationEvent event) {
        setOrientation(event.getOrientation());
    }

    public void setOrientation(int orientation) {
        // Skips a value that is already applied, so repeated events for the same orientation do no
        // layout work.
        if (this.orientation == orientation) {
            return;
        }

        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();

            // Only ORIENTATION_LANDSCAPE selects landscape values; any other value, including
            // undefined, gets the portrait height and margins.
            layoutParams.height = orientation == Configuration.ORIENTATION_LANDSCAPE ? landscapeHeight : portraitHeight;
            layoutParams.leftMargin = orientation == Configuration.ORIENTATION_LANDSCAPE ? landscapeMargin : verticalMargin;
            layoutParams.rightMargin = orientation == Configuration.ORIENTATION_LANDSCAPE ? landscapeMargin : verticalMargin;

            layoutParams.topMargin = FileUtils.dpToPx(getContext(),
                    orientation == Configuration.ORIENTATION_LANDSCAPE ? LANDSCAPE_VERTICAL_MARGIN_DP : PORTRAIT_VERTICAL_MARGIN_DP);
            layoutParams.bottomMargin = FileUtils.dpToPx(getContext(),
                    orientation == Configuration.ORIENTATION_LANDSCAPE ? LANDSCAPE_VERTICAL_MARGIN_DP : PORTRAIT_VERTICAL_MARGIN_DP);

            setLayoutParams(layoutParams);
            // Recorded only after the params are applied, so a failed attempt is retried on the
            // next call with the same orientation.
            this.orientation = orientation;
        } catch (Exception e) {
            // layout params missing or not RelativeLayout params: leave the layout unchanged
        }
    }
}
