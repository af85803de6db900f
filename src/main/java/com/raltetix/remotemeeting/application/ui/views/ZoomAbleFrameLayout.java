/*
 * Lets the user pinch to scale and drag to pan the first child, and reports taps and scale changes
 * through two listener interfaces. A touch listener, set in every constructor, tracks a
 * NONE/DRAG/ZOOM mode and feeds each event to a ScaleGestureDetector, whose onScale keeps scale
 * between minScale and maxScale. The listener then clamps the translation to the child's bounds
 * and writes scale and translation onto the child. Pinch scaling runs only after
 * setScaleEnabled(true), and setZoomRange sets the minimum scale and the size overrides used for
 * the bounds.
 */
package com.raltetix.remotemeeting.application.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import org.webrtc.SurfaceViewRenderer;

import unnamed.AppUtils;

/**
 * A frame layout that can scale and shift its single child.
 */
public class ZoomAbleFrameLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {

    private static final String TAG = "ZoomAbleFrameLayout";
    private final float maxScale = 4.0f;
    private final float defaultScale = 1.0f;
    /**
     * Lower scale bound, 1.0 until setZoomRange changes it; also the level a one-finger touch must
     * exceed to start a drag.
     */
    private float minScale = 1.0f;
    ScaleGestureDetector scaleDetector;
    private ZoomTouchMode touchMode = ZoomTouchMode.NONE;
    private ZoomClickListener clickCallback;
    private ZoomScaleListener scaleCallback;
    private float scale = 1.0f;
    private float lastScaleFactor = 0;
    /**
     * Finger position minus the saved translation, so a move sets the translation to the saved
     * value plus the finger's travel. For example, saved 20 and down at 100 give 80, and a move to
     * 130 then gives 50.
     */
    private float dragStartX = 0;
    private float dragStartY = 0;
    // How much to translate the child
    private float translateX = 0;
    private float translateY = 0;
    /**
     * Translation saved at each ACTION_UP and used as the base of the next drag.
     */
    private float lastTranslateX = 0;
    private float lastTranslateY = 0;

    private int savedWidth = -1;
    private int savedHeight = -1;
    private boolean scaleEnabled = false;
    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already
     * available; 4dp is the tap tolerance used by isTap.
     */
    private int touchSlop = AppUtils.dpToPx(getContext(), 4);
    // Where the finger first touches the screen, without transform
    private float downX = 0;
    private float downY = 0;
    private int childWidthOverride = 0;
    private int childHeightOverride = 0;

    private void updateChildTransform() {
        final View child = getZoomChild();
        // child not laid out yet: apply the transform later
        if (child.getWidth() < 1) {
            // The delayed runnable reads scale and translation when it runs after 2000 ms, not
            // when it is posted, so it applies any changes made in between.
            child.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View tmpChild = getZoomChild();
                    tmpChild.setScaleX(scale);
                    tmpChild.setScaleY(scale);
                    tmpChild.setTranslationX(translateX);
                    tmpChild.setTranslationY(translateY);

                }
            }, 2000);
        } else {
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationX(translateX);
            child.setTranslationY(translateY);
        }
    }

    private void setupTouchHandling(Context context) {
        scaleDetector = new ScaleGestureDetector(context, this);
        // Turns off double-tap-and-drag scaling, so only a two-finger pinch scales.
        scaleDetector.setQuickScaleEnabled(false);

        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Masking drops the pointer index, so a second finger's down and up events match
                // the cases below.
                final int action = (event.getAction() & MotionEvent.ACTION_MASK);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // At the minimum scale, a first finger does not start a drag.
                        if (scale > minScale) {
                            touchMode = ZoomTouchMode.DRAG;
                            dragStartX = event.getX() - lastTranslateX;
                            dragStartY = event.getY() - lastTranslateY;
                        }
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        touchMode = ZoomTouchMode.ZOOM;
                        break;

                    case MotionEvent.ACTION_UP:
                        touchMode = ZoomTouchMode.NONE;
                        lastTranslateX = translateX;
                        lastTranslateY = translateY;

                        float upX = event.getX();
                        float upY = event.getY();
                        if (isTap(downX, upX, downY, upY)) {
                            if (clickCallback != null) {
                                clickCallback.onFrameClick();
                            }
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        // Sets drag mode when one of two fingers lifts. If a pinch was in
                        // progress, onScaleEnd from the detector call below resets the mode to
                        // NONE.
                        touchMode = ZoomTouchMode.DRAG;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (touchMode == ZoomTouchMode.DRAG) {
                            translateX = event.getX() - dragStartX;
                            translateY = event.getY() - dragStartY;
                        }
                        break;
                }

                // Must follow the switch, so a scale change from onScale is clamped and applied
                // below for this same event.
                scaleDetector.onTouchEvent(event);

                if ((touchMode == ZoomTouchMode.DRAG && scale >= minScale) || touchMode == ZoomTouchMode.ZOOM) {
                    // Keeps a scrolling parent from taking over the gesture while the user pans or
                    // pinches.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // The bound is (childWidth*scale - boundsWidth)/2. A 1000px child with no
                    // override at scale 2 may shift 500px each way; with an 800px override at
                    // scale 1, it may shift 100px.
                    float maxTransX = ((float) getZoomChild().getWidth() - (float) getChildWidth() / scale) / 2.0f * scale;
                    float maxTransY = ((float) getZoomChild().getHeight() - (float) (childHeightOverride == 0 ? getZoomChild().getHeight() : childHeightOverride) / scale) / 2.0f * scale;
                    translateX = Math.min(Math.max(translateX, -maxTransX), maxTransX);
                    translateY = Math.min(Math.max(translateY, -maxTransY), maxTransY);

                    if (scale < 1.0f) {
                        translateY = 0;
                    }

                    updateChildTransform();
                }
                // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture
                // coming to this listener.
                return true;
            }
        });
    }

    /**
     * A tap needs each axis to move no more than touchSlop; a move exactly at the limit still
     * counts.
     */
    private boolean isTap(float downX, float upX, float downY, float upY) {
        float deltaX = Math.abs(downX - upX);
        float deltaY = Math.abs(downY - upY);

        if (deltaX > touchSlop) {
            return false;
        }

        if (deltaY > touchSlop) {
            return false;
        }

        return true;
    }

    private int getChildWidth() {
        if (childWidthOverride == 0) {
            return getZoomChild().getWidth();
        }

        return childWidthOverride;
    }

    private SurfaceViewRenderer getSurfaceViewChild() {
        View child = getChildAt(0);
        if (child instanceof SurfaceViewRenderer) {
            return (SurfaceViewRenderer) child;
        } else {
            return null;
        }
    }

    /**
     * Returns to scale 1.0 with no translation and clears the saved drag base, so the next drag
     * starts centered. The scale listener is then told the new value.
     */
    public void resetZoom() {
        scale = 1.0f;
        translateX = 0;
        translateY = 0;
        lastTranslateX = 0;
        lastTranslateY = 0;
        updateChildTransform();

        if (scaleCallback != null) {
            scaleCallback.onScaleChanged(scale);
        }
    }

    /**
     * Sets the minimum scale and the child size used for the drag bounds, and sets the current
     * scale clamped to the allowed range. Resets the translation when the scale equals the minimum.
     *
     * @param width The child width used for the drag bounds, 0 to use the child's own width.
     * @param height The child height.
     */
    public void setZoomRange(float minScale, int width, int height, float initialScale) {
        // Clamped against the new minScale argument before the field is set. With minScale 0.5, an
        // initialScale of 5 gives 4.0, and an initialScale of 0.3 gives 0.5, which also resets the
        // translation below. No scale callback fires here.
        scale = clampScale(minScale, initialScale);

        this.minScale = minScale;
        childHeightOverride = height;
        childWidthOverride = width;

        // Reset translations when at the minimum scale
        if (minScale == this.scale) {
            translateX = translateY = 0;
            lastTranslateX = lastTranslateY = 0;
        }

        updateChildTransform();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The factor is relative to the previous event because this method returns true. The
        // method only updates the scale field; the touch listener applies it to the child after
        // the detector returns.
        float scaleFactor = detector.getScaleFactor();

        if (lastScaleFactor != 0 && Math.signum(scaleFactor) != Math.signum(lastScaleFactor)) {
            // Skip a factor whose sign flipped since the last event
            lastScaleFactor = 0;
        } else {
            // Don't let the object get too small or too large.
            scale *= scaleFactor;
            // For example, scale 2 with factor 1.5 becomes 3; another factor of 1.5 would give
            // 4.5, which is held at maxScale 4.
            scale = Math.max(minScale, Math.min(scale, maxScale));
            lastScaleFactor = scaleFactor;

            if (scaleCallback != null) {
                scaleCallback.onScaleChanged(scale);
            }
        }

        return true;
    }

    public ZoomAbleFrameLayout(Context context) {
        super(context);
        setupTouchHandling(context);
    }

    public ZoomAbleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchHandling(context);
    }

    public ZoomAbleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchHandling(context);
    }

    private View getZoomChild() {
        return getChildAt(0);
    }

    private float clampScale(float minScale, float originalScale) {
        if (originalScale < minScale) {
            originalScale = minScale;
        } else if (originalScale > maxScale) {
            originalScale = maxScale;
        }

        return originalScale;
    }

    public boolean isZoomed() {
        // Measured against minScale, not 1.0, so a view at its configured minimum counts as not
        // zoomed.
        return minScale != scale;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public float getCurrentScale() {
        return scale;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // When false, the detector ignores the pinch, so onScale never runs and the scale does not
        // change.
        return scaleEnabled;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        touchMode = ZoomTouchMode.NONE;
    }

    public void setZoomAbleFrameClickCallback(ZoomClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setZoomAbleScaleCallback(ZoomScaleListener scaleCallback) {
        this.scaleCallback = scaleCallback;
    }

    /**
     * NONE means no gesture, DRAG means one finger is panning, and ZOOM means a second finger is
     * down.
     */
    private enum ZoomTouchMode {
        NONE,
        DRAG,
        ZOOM
    }

    public interface ZoomScaleListener {
        void onScaleChanged(float scale);
    }

    public interface ZoomClickListener {
        void onFrameClick();
    }
}
