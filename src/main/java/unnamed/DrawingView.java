/*
 * Touch-driven drawing surface on top of DrawingPageView. onTouchEvent maps each touch into page
 * coordinates and holds back early moves until the finger leaves a small slop distance. It then
 * starts a stroke at the down point, replays the held points and continues with live ones. Each
 * step is drawn locally through the parent's per-user drawer under SELF_USER_KEY and also sent to
 * the DrawingListener as a DrawingToolState. The per-user ratios saved when a stroke starts are
 * reused by later moves, and redraws go through a main-looper Handler that keeps at most one
 * invalidate pending.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrawingView extends DrawingPageView
{
    public static final String TAG = "DrawingView";
    private static final String SELF_USER_KEY = "SelfUserMapKey";
    /**
     * Merges redraws: while moves keep arriving, the view is invalidated at most once per 30 ms.
     */
    private static final int INVALIDATE_DELAY_MS = 30;
    private static final int MSG_INVALIDATE = 1;
    /**
     * RGBA rows chosen by setPenColor. Only the first three entries feed Color.rgb in
     * beginDrawing; the whole row is handed to DrawingToolState.
     */
    static int[][] PALETTE_COLORS = new int[][]{{255, 0, 0, 1}, //red
        {255, 102, 0, 1}, {255, 255, 0, 1},//yellow
        {0, 255, 0, 1},//green
        {0, 0, 255, 1},//blue
        {211, 44, 231, 1}, {0, 0, 0, 1}};

    private static final int DEFAULT_LINE_WIDTH = 33;
    /**
     * Per-user x/y ratios saved by notifyDrawingStart and read on later moves; a key with no entry
     * falls back to (scaleX, scaleY).
     */
    private Map<String, PointF> pointsByUser = new HashMap<>();
    /**
     * Every message simply invalidates the view on the main thread, so scheduleInvalidate only has
     * to post MSG_INVALIDATE.
     */
    private final Handler invalidateHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(@androidx.annotation.NonNull Message msg)
        {
            super.handleMessage(msg);
            DrawingView.this.invalidate();
        }
    };
    private int measuredHeight;
    private boolean eraserMode = false;
    /**
     * Raw screen coordinates of the down event; -1 means no gesture is active, which ACTION_MOVE
     * and the disabled path both check.
     */
    private float lastTouchX = -1f;
    private float lastTouchY = -1f;
    /**
     * Page-space down point; the stroke is started here once the slop is exceeded, so the first
     * drawn point is where the finger landed.
     */
    private float downX = -1f;
    private float downY = -1f;
    /**
     * 5 dp converted to pixels; it is compared against raw screen deltas, not page coordinates.
     */
    private final float touchSlop;
    private boolean isPointerMoved = false;
    /**
     * Page-space points received while still inside the slop; they are replayed after beginDrawing
     * so no input is lost.
     */
    private List<PointF> pendingPoints = new ArrayList<>();
    private int[] penColor = PALETTE_COLORS[0];
    private DrawingListener listener;

    public DrawingView(Context context, DrawingListener listener)
    {
        super(context);
        touchSlop = AppUtils.dpToPx(getContext(), 5.0F);
        this.context = context;
        this.listener = listener;
    }

    /**
     * In eraser mode the bounds result from moveEraserTo replaces drawStarted. In pen mode the
     * drawMoving result is ignored and drawStarted is returned unchanged. Both modes draw locally
     * through dispatchMove.
     */
    private boolean drawPoint(float x, float y, boolean drawStarted)
    {
        if (eraserMode)
            drawStarted = moveEraserTo(x, y);
        else
        {
            drawMoving(x, y);
        }
        dispatchMove(SELF_USER_KEY, x, y);
        return drawStarted;
    }

    private void scheduleInvalidate(boolean needsInvalidate)
    {
        if (needsInvalidate)
        {
            // If a redraw is already queued, this call is dropped; the queued one will show its
            // changes.
            if (invalidateHandler.hasMessages(MSG_INVALIDATE)) return;
            //prevents flooding UI thread with invalidate.
            invalidateHandler.sendEmptyMessageDelayed(MSG_INVALIDATE, INVALIDATE_DELAY_MS);
        }
    }

    /**
     * Builds the start event with the current tool. Only when the point lies within the bitmap
     * does it start the local self drawer and notify the listener. Outside the bitmap nothing is
     * sent and false is returned, which drawPoint passes on as drawStarted.
     */
    public boolean beginDrawing(float x, float y)
    {
        DrawingToolState e = new DrawingToolState(penColor, 3, bitmapWidth, bitmapHeight, (int) x, (int) y, currentPage);
        if (eraserMode)
        {
            e.setTool(DrawingToolState.DrawingTool.ERASER);
        }
        else
        {
            e.setTool(DrawingToolState.DrawingTool.PEN);
        }


        if (isInsideBounds(x, y))
        {
            e.setEvent(DrawingToolState.DrawingEvent.DRAWING_STARTED);

            // beginDrawing passes bitmapWidth/bitmapHeight as the device size, so the self ratio
            // becomes cachedBitmapWidth/bitmapWidth. The width 3 matches the width in the
            // DrawingToolState.
            notifyDrawingStart(DrawingView.SELF_USER_KEY, x, y, eraserMode, Color.rgb(penColor[0], penColor[1], penColor[2]), 3, bitmapWidth, bitmapHeight, currentPage);
            listener.onDrawCommand(e);
            return true;
        }
        return false;
    }

    public void endDrawing()
    {
        // The finish event always carries PEN and position (0, 0), even in eraser mode. The self
        // drawer is released before the listener hears of it.
        DrawingToolState e = new DrawingToolState(penColor, 3, bitmapWidth, bitmapHeight, 0, 0, currentPage);
        e.setEvent(DrawingToolState.DrawingEvent.DRAWING_FINISHED);
        e.setTool(DrawingToolState.DrawingTool.PEN);
        releaseDrawer(SELF_USER_KEY);
        listener.onDrawCommand(e);
    }

    /**
     * Sends a MOVING eraser state whatever the bounds; the returned bounds check becomes
     * drawStarted in drawPoint.
     */
    public boolean moveEraserTo(float x, float y)
    {
        new StringBuilder().append(" DrawingEraserMove left = ").append(leftOffset).append(" x = ").append(x);
        new StringBuilder().append(" convert sendPos  X =").append(x).append(" Y= ").append(y);
        DrawingToolState e = new DrawingToolState(penColor, 3, bitmapWidth, bitmapHeight, (int) x, (int) y, currentPage);
        e.setEvent(eraserMode ? DrawingToolState.DrawingEvent.DRAWING_MOVING : DrawingToolState.DrawingEvent.DRAWING_MOVING);
        e.setTool(DrawingToolState.DrawingTool.ERASER);
        listener.onDrawCommand(e);
        return isInsideBounds(x, y);
    }

    /**
     * Scales by the key's ratio and restarts the key's drawer through onDrawingDown. dispatchMove
     * chooses this path when the drawer is finished.
     */
    public boolean moveScaledUser(String key, float x, float y)
    {
        PointF pointF = pointsByUser.get(key);
        if (pointF == null)
        {
            pointF = new PointF(scaleX, scaleY);
        }
        new StringBuilder().append(" DrawingEraserMove left = ").append(leftOffset).append(" x = ").append(x);
        return super.onDrawingDown(key, x * pointF.x, y * pointF.y);
    }

    /**
     * Maps a point given in a w×h space to view pixels. The ratio is bitmap*scale/size on an axis
     * whose size differs from the bitmap, otherwise scale. Then the offset*scale is added, and
     * zoom and scroll are applied. Example: bitmapWidth 1000, scaleX 0.5, w 500, leftGap 100,
     * leftOffset 20, zoomX 1, scrollX 10 gives ratio 1, convertX 110 and x 100.
     */
    public android.graphics.Point convertToDrawingPoint(int leftGap, int topGap, int w, int h)
    {
        android.graphics.Point point = new android.graphics.Point(0, 0);
        int mWidth = w;
        int mHeight = h;

        new StringBuilder().append("getPos x : ").append(leftGap).append("getPos y : ").append(topGap).append("screenWidth : ")
            .append(mWidth).append("screenHeight : ").append(mHeight);
        float convertX = 0;
        float convertY = 0;
        PointF pointF = new PointF(scaleX, scaleY);

        if (mHeight != bitmapHeight)
            pointF.y = ((bitmapHeight * scaleY) / mHeight);

        if (mWidth != bitmapWidth)
            pointF.x = ((bitmapWidth * scaleX) / mWidth);

        convertX = pointF.x * leftGap + leftOffset * scaleX;
        convertY = pointF.y * topGap + topOffset * scaleY;

        new StringBuilder().append("convertX : ").append(convertX).append(" convertY ").append(convertY);
        new StringBuilder().append("mScaleScrollX : ").append(offsetX).append(" mScaleScrollY ").append(offsetY)
            .append(" mZoomScaleX ").append(zoomX).append(" mZoomScaleY ").append(zoomY);

        // The zoomed form is convertX*zoom - offsetX - scrollX*zoom. The unzoomed branch subtracts
        // only scrollX, not offsetX.
        if (zoomX != 1.0f)
        {
            point.x = (int) ((convertX * zoomX - (offsetX + scrollX * zoomX)));
        }
        else
        {
            point.x = (int) (convertX) - scrollX;
        }

        if (zoomY != 1.0f)
        {
            point.y = (int) ((convertY * zoomY - (offsetY + scrollY * zoomY)));
        }
        else
        {
            point.y = (int) (convertY) - scrollY;
        }

        new StringBuilder().append("Result pos x : ").append(point.x).append("Result pos y : ").append(point.y);

        return point;
    }

    /**
     * Scales the point by the key's ratio and extends the current stroke through the parent's
     * onDrawingMove.
     */
    public boolean moveUnscaledUser(String key, float x, float y)
    {
        PointF pointF = pointsByUser.get(key);
        if (pointF == null)
        {
            pointF = new PointF(scaleX, scaleY);
        }

        new StringBuilder().append(" DrawingMove left = ").append(leftOffset).append(" x = ").append(x);
        new StringBuilder().append(" DrawingMove top = ").append(topOffset).append(" y = ").append(y);
        x = x * pointF.x;
        y = y * pointF.y;
        new StringBuilder().append(" ratioX = ").append(scaleX).append(" ratioY = ").append(scaleY);
        new StringBuilder().append(" onDrawingMove x = ").append(x).append(" y = ").append(y);
        return super.onDrawingMove(key, x, y);
    }

    public void dispatchMove(String key, float x, float y)
    {
        // When the parent reports the key's drawer finished, the point starts a new segment;
        // otherwise it extends the current one. A redraw is queued only if the parent returned
        // true.
        boolean moved = isDrawerFinished(key) ? moveScaledUser(key, x, y) : moveUnscaledUser(key, x, y);
        scheduleInvalidate(moved);
    }

    public void resetView()
    {
        clear2();
        invalidate();
    }

    public void setViewSize(int paramInt1, int paramInt2)
    {
        // Sets the measured size directly, bypassing the normal measure pass, and keeps the
        // height.
        measuredHeight = paramInt2;
        setMeasuredDimension(paramInt1, paramInt2);
    }

    /**
     * Reports a MOVING event with the current tool and returns whether the point is within the
     * bitmap; drawPoint ignores that result in pen mode.
     */
    public boolean drawMoving(float x, float y)
    {
        DrawingToolState e = new DrawingToolState(penColor, 3, bitmapWidth, bitmapHeight, (int) x, (int) y, currentPage);
        e.setEvent(DrawingToolState.DrawingEvent.DRAWING_MOVING);
        if (eraserMode)
        {
            e.setTool(DrawingToolState.DrawingTool.ERASER);
        }
        else
        {
            e.setTool(DrawingToolState.DrawingTool.PEN);
        }

        listener.onDrawCommand(e);

        return isInsideBounds(x, y);
    }

    /**
     * @param uk       user key
     * @param x        x-coord of down point
     * @param y        y-coord of down point
     * @param erased   whether it's erased point or not
     * @param color    paint's color
     * @param width    paint's width
     * @param devWidth device's width
     * @param devHight device's height
     * @param page     page number
     */
    public void notifyDrawingStart(String uk, float x, float y, boolean erased, int color, int width, int devWidth, int devHight, int page)
    {
        new StringBuilder().append(" onDrawingStart left = ").append(leftOffset).append(" x = ").append(x);

        // Both axes of this PointF are overwritten below. The ratio is cached bitmap size over the
        // sender's device size: cachedBitmapWidth 800 and devWidth 1600 give 0.5, so x 400 maps to
        // 200.
        PointF pointF = new PointF(scaleX, scaleY);
        pointF.y = ((cachedBitmapHeight * 1.0f) / devHight);
        pointF.x = ((cachedBitmapWidth * 1.0f) / devWidth);
        new StringBuilder().append(" pointF.x = ").append(pointF.x).append(" pointF.y = ").append(pointF.y).append("mXratio = ")
            .append(scaleX).append("mYratio = ").append(scaleY);

        // Saved per key so later moves from the same user use the same ratio; a new start for a
        // key replaces its old ratio.
        pointsByUser.put(uk, pointF);

        x = x * pointF.x;
        y = y * pointF.y;

        new StringBuilder().append(" onDrawingStart x = ").append(x).append(" y = ").append(y);

        super.prepareDrawer(uk, x, y, erased, color, width, page);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean handled;

        if (isEnabled() == false)
        {
            // A gesture still in progress when the view was disabled is closed with endDrawing, so
            // the listener still gets DRAWING_FINISHED.
            if (isPointerMoved || lastTouchX != -1)
            {
                lastTouchX = -1;
                lastTouchY = -1;
                isPointerMoved = false;
                pendingPoints.clear();
                endDrawing();
            }
            return super.onTouchEvent(event); //don't allow to draw.
        }

        float xDp = event.getX();
        float yDp = event.getY();
        // x and y are page-space and drive drawing and bounds; xDp and yDp stay raw and feed only
        // the slop test.
        float x = AppUtils.computeRatioScaled(htmlWidth, getWidth(),
            AppUtils.computeScaledOffset(zoomX, leftOffset, offsetX, scrollX, xDp, scaleX));
        float y = AppUtils.computeRatioScaled(htmlHeight, getHeight(),
            AppUtils.computeScaledOffset(zoomY, topOffset, offsetY, scrollY, yDp, scaleY));

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = xDp;
                lastTouchY = yDp;
                downX = x;
                downY = y;
                new StringBuilder().append("drawing view start x = ").append(xDp).append(" y = ").append(yDp);
                // An out-of-bounds down returns false here, so the event falls through to
                // super.onTouchEvent.
                handled = isInsideBounds(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                boolean _drawStarted = true;
                if (!isPointerMoved)
                {
                    // A move with no recorded down, such as one after UP or a disabled reset, is
                    // not drawn.
                    if (lastTouchX == -1 || lastTouchY == -1)
                        return super.onTouchEvent(event);
                    // Example with slop 10 px: down at (100,100), a move to (104,103) is buffered,
                    // then a move to (115,100) passes the slop and triggers the replay below.
                    if (Math.abs(xDp - lastTouchX) < touchSlop && Math.abs(yDp - lastTouchY) < touchSlop)
                    {
                        //wait until enough distance is acquired
                        pendingPoints.add(new PointF(x, y));
                        handled = isInsideBounds(x, y);
                        break;
                    }
                    else if (pendingPoints.size() == 0)
                        beginDrawing(downX, downY); //first point back.
                }
                isPointerMoved = true;
                // The stroke is started at the down point before the buffered points are replayed,
                // so they join that stroke.
                if (pendingPoints.size() > 0)
                {
                    _drawStarted = beginDrawing(downX, downY);
                    for (PointF point : pendingPoints)
                        drawPoint(point.x, point.y, _drawStarted);
                    pendingPoints.clear();
                }

                new StringBuilder().append("drawing view move x = ").append(xDp).append(" y = ").append(yDp);
                handled = drawPoint(x, y, _drawStarted);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // UP and CANCEL always end the stroke; a tap that never left the slop still sends
                // DRAWING_FINISHED.
                lastTouchX = -1;
                lastTouchY = -1;
                isPointerMoved = false;
                pendingPoints.clear();
                endDrawing();
                handled = true;
                break;
            default:
                handled = true;
                break;
        }
        return handled || super.onTouchEvent(event);
    }

    private boolean isInsideBounds(float x, float y)
    {
        // The edges count as inside: x == bitmapWidth passes, x == -0.1 fails.
        return !(x < 0 || y < 0 || x > bitmapWidth || y > bitmapHeight);
    }

    public void setEraser(boolean state)
    {
        this.eraserMode = state;
    }

    public void setPenColor(int colorIndex)
    {
        // colorIndex must be 0 to 6; any other value throws ArrayIndexOutOfBoundsException.
        penColor = PALETTE_COLORS[colorIndex];
    }

    /**
     * Receives every start, move and finish state produced by this view, on the thread that
     * delivered the touch.
     */
    public interface DrawingListener
    {

        void onDrawCommand(DrawingToolState e);
    }
}
