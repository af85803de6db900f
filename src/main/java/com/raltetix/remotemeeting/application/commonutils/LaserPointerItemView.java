/*
 * Draws one participant's laser pointer as a translucent filled circle with a white outline and,
 * unless it belongs to the local user, a name tag in a rounded box to its right. The
 * seven-argument constructor builds all the paints, the path and an offscreen bitmap. setPosition
 * moves the whole view through its margins, and onDraw repaints the circle at (pointerX, pointerY)
 * inside it. Callers also store the last x, y and page here through plain getters and setters.
 * recycle clears the path and frees the bitmap.
 */
package com.raltetix.remotemeeting.application.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ServerConfig;
import unnamed.AppUtils;

public class LaserPointerItemView extends View {
    private Canvas canvas;
    private Path circlePath;

    private float pointerX = 0, pointerY = 0;

    private static final float strokeWidth = 5f;
    private Paint strokePaint, fillPaint;

    private Paint labelPaint, labelBackgroundPaint;

    private String label = "user";

    /**
     * These initializers can call getContext() because field initializers run after super(...) has
     * set the view's context; each converts a dp value to pixels.
     */
    private final int topPadding = AppUtils.dpToPx(getContext(),2.0f);
    private final int labelOffsetX = AppUtils.dpToPx(getContext(),30);
    private final int labelPaddingX = AppUtils.dpToPx(getContext(),8);
    private final int labelPaddingY = AppUtils.dpToPx(getContext(),2);
    private final int labelBaselineY = topPadding + AppUtils.dpToPx(getContext(),15);
    private final int labelHeight = AppUtils.dpToPx(getContext(),20);
    private final int radius = AppUtils.dpToPx(getContext(), 15);
    private final int bitmapWidth = AppUtils.dpToPx(getContext(),150);
    private final int bitmapHeight = AppUtils.dpToPx(getContext(),50);

    private final int cornerRadius = AppUtils.dpToPx(getContext(),3);
    Context context;
    private Bitmap bitmap;
    private int screenWidth = 0, screenHeight = 0;
    Paint.FontMetrics fontMetrics;
    private final int yellowColor = Color.rgb(255, 255, 0);
    private int circleRadius = 0;
    private int color = 0;
    private int page; // 현재는 쓰이지 않는다.
    private Boolean selfUser = false; // 자기 자신일 경우 이름표를 표시하지 않는다.

    /**
     * Only the other constructor builds the paints, path and bitmap that onDraw and recycle use;
     * this one leaves them unset.
     */
    public LaserPointerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LaserPointerItemView(Context context, int color, int radius, int screenWidth, int screenHeight, String label, int page) {
        super(context);
        this.context = context;
        this.page = page;
        // On Android devices radius is taken as dp and converted to pixels. Otherwise it is scaled
        // by 1.5 and truncated, so 10 gives 15 px.
        circleRadius = (int) (ServerConfig.isAndroidDevice() ? AppUtils.dpToPx(getContext(), radius) : radius * 1.5);
        circlePath = new Path();
        this.color = color;


        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(color);
        fillPaint.setAlpha(180);
        fillPaint.setStyle(Paint.Style.FILL);

        labelBackgroundPaint = new Paint();
        labelBackgroundPaint.setAntiAlias(true);
        labelBackgroundPaint.setColor(color);
        labelBackgroundPaint.setAlpha(130);
        labelBackgroundPaint.setStyle(Paint.Style.FILL);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(color);
        labelPaint.setTextSize(AppUtils.dpToPx(getContext(), 16));

        fontMetrics = new Paint.FontMetrics();
        labelPaint.getFontMetrics(fontMetrics);

        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        this.label = label;
        // A label longer than 15 characters keeps its first 13 plus an ellipsis, so a 20-character
        // name becomes 14 characters. A label of 15 or fewer characters is kept whole, and null is
        // stored as is.
        if (label != null &&label.length() > 15) {
            this.label = label.substring(0, 13) + "…";
        }

        // The centre starts at (radius, radius) so that setPosition's offset of radius lands it on
        // the requested point.
        pointerX = this.radius; // 초기값 설정
        pointerY = this.radius;

        // This offscreen bitmap is 150 by 50 dp. onDraw paints straight onto the view's own
        // canvas, and recycle is what clears and frees this bitmap.
        bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    public void recycle() {
        circlePath.reset();
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // The isRecycled check keeps the bitmap from being recycled twice, and nulling it drops
        // the reference.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        invalidate();
    }

    public void setPosition(int x, int y) {
        // Shifts the top-left margins back by radius. With radius 45 px, x = 100 gives a left
        // margin of 55, so a centre still at its initial 45 px sits at 100 in the parent.
        AppUtils.setTopLeftMargins(this, x - radius, y - radius);
        invalidate();
    }

    /**
     * Sets the circle centre in view coordinates. Nothing is invalidated here, so the change shows
     * on the next redraw.
     */
    public void startStroke(float x, float y) {
        circlePath.moveTo(x, y);
        pointerX = x;
        pointerY = y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A negative coordinate on either axis draws nothing, neither the circle nor the label.
        if (pointerX < 0 || pointerY < 0)
            return;

        // The path is reset each frame and filled once. It then gets a second identical circle
        // before the white stroke pass.
        circlePath.reset();
        circlePath.addCircle(pointerX, pointerY, (float) circleRadius, Path.Direction.CW);
        canvas.drawPath(circlePath, fillPaint);

        circlePath.addCircle(pointerX, pointerY, (float) circleRadius, Path.Direction.CW);
        canvas.drawPath(circlePath, strokePaint);

        if (!selfUser) {

            // The box starts labelOffsetX minus labelPaddingX (30 − 8 = 22 dp) right of the centre
            // and widens with the measured text plus padding on both sides. Its top sits
            // topPadding minus labelPaddingY below the centre's y.
            float backgroundRectStartX = pointerX + labelOffsetX - labelPaddingX;
            float backgroundRectStartY = pointerY + topPadding - labelPaddingY;

            float backgroundRectEndX = pointerX + labelOffsetX + labelPaint.measureText(label) + labelPaddingX;
            float backgroundRectEndY = pointerY + topPadding + labelPaddingY + labelHeight;

            canvas.drawRoundRect(backgroundRectStartX, backgroundRectStartY, backgroundRectEndX, backgroundRectEndY, cornerRadius, cornerRadius, labelBackgroundPaint);

            // Color.rgb sets full alpha, so this exact match holds only for opaque pure yellow;
            // any other colour, including translucent yellow, gets white text. Setting the colour
            // here overrides the label colour set in the constructor.
            if (yellowColor == color) { // 노란색일 경우, 배경색과 대비되므로 글씨 색을 별도로 지정한다.
                labelPaint.setColor(Color.BLACK);
            } else {
                labelPaint.setColor(Color.WHITE);
            }
            canvas.drawText(label, pointerX + labelOffsetX, pointerY + labelBaselineY, labelPaint);
        }
    }



    /**
     * These hold the last x, y and page for callers; nothing in this class reads them.
     */
    private int lastX = 0;
    private int lastY = 0;
    private int lastPage = 0;

    public int getLastPage() {
        return lastPage;
    }

    public int getLastX() {
        return lastX;
    }

    public int getLastY() {
        return lastY;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public void setLastX(int lastX) {
        this.lastX = lastX;
    }

    public void setLastY(int lastY) {
        this.lastY = lastY;
    }

    /**
     * true hides the name tag; the circle is still drawn.
     */
    public void setSelfUser(Boolean selfUser) {
        this.selfUser = selfUser;
    }
}
