/*
 * Shows a heart built from two drawable resources: the second bitmap as the base, with the first
 * centered on it and tinted. The decoded bitmaps, the paint and the canvas are static, so every
 * instance shares them. setColor renders a fresh bitmap through tintHeartBitmap and displays it.
 * setHeartResourcesAndColor first swaps the ids, dropping any cached bitmap whose id changed.
 */
package com.ixreren;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.raltetix.remotemeeting.application.R;

import androidx.annotation.Nullable;

public class TCHeartView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * Shared by all instances; tintHeartBitmap sets a color filter on it for one draw and clears
     * it afterwards, so the base bitmap is drawn untinted.
     */
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private static final Canvas canvas = new Canvas();
    private static Bitmap firstBitmap;
    private static Bitmap secondBitmap;
    private int firstResId = R.drawable.lib_ui_layout_hl_ic_heart0;
    private int secondResId = R.drawable.lib_ui_layout_hl_ic_heart1;

    public TCHeartView(Context context) {
        super(context);
    }

    /**
     * Returns null instead of throwing when the allocation runs out of memory, so the caller must
     * check the result.
     */
    private static Bitmap createBitmap(int width, int height) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // Draws the second bitmap and centers the first one on it, tinted with the given color.
    public Bitmap tintHeartBitmap(int color) {
        if (null == firstBitmap) {
            firstBitmap = BitmapFactory.decodeResource(getResources(), firstResId);
        }
        if (null == secondBitmap) {
            secondBitmap = BitmapFactory.decodeResource(getResources(), secondResId);
        }

        Bitmap firstBitmap = TCHeartView.firstBitmap;
        Bitmap secondBitmap = TCHeartView.secondBitmap;
        Bitmap bitmap = createBitmap(secondBitmap.getWidth(), secondBitmap.getHeight());
        if (bitmap == null) {
            return null;
        }

        canvas.setBitmap(bitmap);
        canvas.drawBitmap(secondBitmap, 0, 0, paint);
        // SRC_ATOP keeps the first bitmap's alpha and paints the color over it, so with an opaque
        // color only its visible pixels take the tint.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        // Centers the top bitmap: a 100x90 base and a 60x50 top give ((100 - 60) / 2, (90 - 50) /
        // 2) = (20, 20). A larger top gets negative offsets and is clipped.
        canvas.drawBitmap(firstBitmap, (secondBitmap.getWidth() - firstBitmap.getWidth()) / 2.0f, (secondBitmap.getHeight() - firstBitmap.getHeight()) / 2.0f, paint);
        paint.setColorFilter(null);
        // Detaches the shared canvas from the returned bitmap before it is handed out.
        canvas.setBitmap(null);
        return bitmap;
    }

    public void setHeartResourcesAndColor(int color, int before, int after) {
        if (before != firstResId) firstBitmap = null;
        if (after != secondResId) secondBitmap = null;

        this.firstResId = before;
        this.secondResId = after;
        setColor(color);
    }

    public void setColor(int color) {
        Bitmap bitmap = tintHeartBitmap(color);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        setImageDrawable(drawable);
    }

    public void setDrawable(BitmapDrawable bitmapDrawable) {
        setImageDrawable(bitmapDrawable);
    }

    public TCHeartView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TCHeartView(Context context, @Nullable AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
