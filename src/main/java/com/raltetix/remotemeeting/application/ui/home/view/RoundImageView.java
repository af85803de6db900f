/*
 * ImageView that clips its drawing to a rectangle with rounded corners before the image is drawn.
 */
package com.raltetix.remotemeeting.application.ui.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.AppUtils;

public class RoundImageView extends ImageView {
    private static final int CORNER_RADIUS_DP = 5;
    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * context here.
     */
    public float cornerRadius = AppUtils.dpToPx(getContext(), 5);//Radius of corners

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Draw
    @Override
    protected void onDraw(Canvas canvas) {
        Path clippingPath = new Path();//Path to clip
        // The clip covers the full view bounds, so padding does not change where the corners are
        // cut.
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        clippingPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);//Add RoundRect to path
        // Clipping must come before super.onDraw, because only drawing done after it is clipped.
        canvas.clipPath(clippingPath);//Clip the path
        super.onDraw(canvas);//draw the image
    }
}
