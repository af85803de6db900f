/*
 * Presents another Drawable as itself. Nearly every Drawable call on the wrapper is forwarded to
 * the wrapped drawable. The wrapper also registers as that drawable's callback, so the wrapped
 * drawable's invalidate and schedule requests are re-issued as the wrapper's own. Tint, hotspot
 * and auto-mirror calls go through DrawableCompat, which applies them across platform versions.
 * The wrapped drawable is the only state, and most methods dereference it without a check, so one
 * must be set before the wrapper is drawn or queried.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.drawable.DrawableCompat;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class DrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * While a drawable is held here, this wrapper is installed as its callback; setDrawable keeps
     * that pairing in step.
     */
    private Drawable drawable;

    public DrawableWrapper(Drawable drawable) {
        setDrawable(drawable);
    }

    /**
     * Clears the callback on the old drawable first so it no longer reaches this wrapper. A null
     * argument leaves the wrapper holding nothing and registers no callback.
     */
    public void setDrawable(Drawable drawable) {
        if (this.drawable != null) {
            this.drawable.setCallback(null);
        }
        this.drawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
        }

    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        this.drawable.draw(canvas);
    }

    @Override
    public int getChangingConfigurations() {
        return this.drawable.getChangingConfigurations();
    }

    @Override
    public Drawable getCurrent() {
        return this.drawable.getCurrent();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return this.drawable.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return this.drawable.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        return this.drawable.getOpacity();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return this.drawable.getPadding(padding);
    }

    @Override
    public int[] getState() {
        return this.drawable.getState();
    }

    @Override
    public Region getTransparentRegion() {
        return this.drawable.getTransparentRegion();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // The who argument is not checked, so any drawable that uses this wrapper as its callback
        // triggers invalidateSelf. That call passes the request on to the wrapper's own callback.
        this.invalidateSelf();
    }

    @Override
    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(this.drawable);
    }

    @Override
    public boolean isStateful() {
        return this.drawable.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        this.drawable.jumpToCurrentState();
    }

    /**
     * Copies every bounds change onto the wrapped drawable so it draws into the same rectangle the
     * wrapper was given.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        this.drawable.setBounds(bounds);
    }

    /**
     * Returns the wrapped drawable's result, which Drawable.setLevel uses to decide whether a
     * redraw is needed.
     */
    @Override
    protected boolean onLevelChange(int level) {
        return this.drawable.setLevel(level);
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // The runnable and time are rescheduled as the wrapper's own, so the wrapper's host
        // handles the timing; the who argument is dropped.
        this.scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        this.drawable.setAlpha(alpha);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        DrawableCompat.setAutoMirrored(this.drawable, mirrored);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        this.drawable.setChangingConfigurations(configs);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.drawable.setColorFilter(colorFilter);
    }

    @Override
    public void setDither(boolean dither) {
        this.drawable.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        this.drawable.setFilterBitmap(filter);
    }

    @Override
    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(this.drawable, x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(this.drawable, left, top, right, bottom);
    }

    @Override
    public boolean setState(int[] stateSet) {
        return this.drawable.setState(stateSet);
    }

    @Override
    public void setTint(int tintColor) {
        DrawableCompat.setTint(this.drawable, tintColor);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(this.drawable, tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(this.drawable, tintMode);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) || this.drawable.setVisible(visible, restart);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        // Mirrors scheduleDrawable: cancellation also goes through the wrapper's own callback
        // rather than naming the wrapped drawable.
        this.unscheduleSelf(what);
    }
}
