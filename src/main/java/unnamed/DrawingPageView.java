/*
 * Keeps a transparent offscreen bitmap of freehand strokes from several named drawers and paints
 * it over a page, scaled and shifted to match an HTML layout, a zoom and a scroll. A caller sizes
 * the bitmap with setHtmlLayout, then for each drawer calls prepareDrawer, followed by
 * onDrawingDown or onDrawingMove once per point. When the point has moved, each of these calls
 * smooths it into a quadratic segment and records it under the drawer's page index in pathsByPage;
 * when the path's page value matches currentPage, it also draws onto the bitmap. setCurrentPage
 * wipes the bitmap and replays the stored paths of the new page. Drawer state is guarded by lock,
 * and the per-page lists by pathsByPage itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DrawingPageView extends View implements TextDrawer {
    private final String tag;
    /**
     * Page size in HTML units; the view size divided by these gives scaleX and scaleY.
     */
    protected int htmlWidth;
    protected int htmlHeight;
    /**
     * Size the offscreen bitmap should have, taken from setHtmlLayout.
     */
    protected int bitmapWidth;
    protected int bitmapHeight;
    /**
     * Offsets in HTML units; onDraw multiplies them by scale and zoom before translating.
     */
    protected int leftOffset;
    protected int topOffset;
    protected int contentWidth;
    protected int contentHeight;
    protected int scaledContentHeight;
    /**
     * Page whose strokes are on the bitmap; a stroke draws live only when its path's alpha value
     * equals this.
     */
    protected int currentPage;
    protected float zoomX;
    protected float zoomY;
    /**
     * Ratio of the current bitmap size to the size the bitmap was allocated with, so a kept bitmap
     * is stretched rather than rebuilt.
     */
    protected float pageScaleX;
    protected float pageScaleY;
    /**
     * Pixel offsets subtracted as they are in onDraw, without scaling.
     */
    protected int offsetX;
    protected int offsetY;
    /**
     * Size the live bitmap was created with; nonzero values make setHtmlLayout keep that bitmap
     * instead of allocating a new one.
     */
    protected int cachedBitmapWidth;
    protected int cachedBitmapHeight;
    /**
     * View pixels per HTML unit, recomputed in onSizeChanged and setHtmlLayout.
     */
    protected float scaleX;
    protected float scaleY;
    protected int scaledContentWidth;
    protected Bitmap drawingBitmap;
    protected Canvas drawingCanvas;
    /**
     * Scroll in view pixels, already multiplied by scale in setScroll.
     */
    protected int scrollX;
    protected int scrollY;
    protected Context context;
    /**
     * Stroke state per drawer name; releaseDrawer stores null instead of removing the key, so
     * every reader checks for null.
     */
    private Map<String, UserDrawing> drawingsByUser;
    /**
     * Stroke history per page index, replayed by requestDrawingImage. The lists are always
     * ArrayLists, which clearAllPaths relies on when it casts.
     */
    private Map<Integer, List<PenPath>> pathsByPage;
    /**
     * Used only when replaying stored paths; live strokes use each drawer's own paint.
     */
    private Paint strokePaint;
    private Paint overlayPaint;
    private Object lock = new Object();
    /**
     * Bitmap filtering smooths the bitmap when onDraw scales it.
     */
    private Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /** The page's scroll and scale, as the pointer view (TouchEventView) maps a touch with them. */
    protected int getPageScrollX() {
        return scrollX;
    }

    protected int getPageScrollY() {
        return scrollY;
    }

    protected float getPageScaleX() {
        return scaleX;
    }

    protected float getPageScaleY() {
        return scaleY;
    }

    /**
     * Starts with unit zooms and scales, page 1 and no bitmap, so stroke calls return false until
     * setHtmlLayout has allocated one.
     */
    public DrawingPageView(Context context) {
        super(context);
        this.tag = "DrawingViewBase";
        htmlWidth = 0;
        htmlHeight = 0;
        bitmapWidth = 0;
        bitmapHeight = 0;
        leftOffset = 0;
        topOffset = 0;
        contentWidth = 0;
        contentHeight = 0;
        scaledContentHeight = 0;
        zoomX = 1.0f;
        zoomY = 1.0f;
        pageScaleX = 1.0f;
        pageScaleY = 1.0f;
        scrollX = 0;
        scrollY = 0;
        offsetX = 0;
        offsetY = 0;
        cachedBitmapWidth = 0;
        cachedBitmapHeight = 0;
        scaleX = 1.0f;
        scaleY = 1.0f;
        scaledContentWidth = 0;
        drawingBitmap = null;
        drawingCanvas = null;
        scrollX = 0;
        scrollY = 0;

        this.context = context;
        drawingsByUser = new HashMap<>();
        pathsByPage = new HashMap<>();

        htmlHeight = 0;
        zoomX = 1.0f;
        zoomY = 1.0f;
        pageScaleX = 1.0f;
        pageScaleY = 1.0f;
        scrollX = 0;
        scrollY = 0;
        offsetX = 0;
        offsetY = 0;
        cachedBitmapWidth = 0;
        cachedBitmapHeight = 0;

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(3);
        currentPage = 1;
    }

    /**
     * Empties every page list in place but keeps the keys, so later adds reuse the same lists.
     */
    private void clearAllPaths() {
        for (Integer key : pathsByPage.keySet()) {
            List<PenPath> paths = pathsByPage.get(key);
            ((ArrayList<PenPath>) paths).clear();
        }
    }

    private void clearPage(int pageIndex) {
        // Clears the page's stored history even when it is not shown. Only the current page also
        // has its bitmap wiped.
        List<PenPath> paths = pathsByPage.get(pageIndex);
        synchronized (pathsByPage) {
            if (paths != null) {
                paths.clear();
            }
        }
        if (pageIndex != currentPage) {
            return;
        }
        if (drawingCanvas == null) return;
        // CLEAR mode resets every pixel to transparent, whatever color is passed.
        drawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        synchronized (lock) {
            Set<String> users = drawingsByUser.keySet();
            if (users != null) {
                for (Iterator<String> it = users.iterator(); it.hasNext(); ) {
                    String userId = it.next();
                    UserDrawing drawing = drawingsByUser.get(userId);
                    // Resetting last to -1 makes the drawer's next point start a new stroke
                    // instead of joining a curve to a point that has just been erased.
                    if (drawing != null && drawing.getPageIndex() == pageIndex) {
                        drawing.setLastX(-1);
                        drawing.setLastY(-1);
                    }
                }
            }
        }
        invalidate();
    }

    private void drawPaths(List<PenPath> paths, Canvas canvas) {
        if (paths == null) return;
        // Locks the list so a concurrent add cannot change it while it is being iterated.
        synchronized (paths) {
            try{
                for (Iterator<PenPath> it = paths.iterator(); it.hasNext(); ) {
                    PenPath penPath = it.next();
                    // Filled paths get width 26 with CLEAR transfer mode, so replaying them erases
                    // pixels, just as it happened live.
                    configureStroke(penPath.isFilled(), strokePaint);
                    strokePaint.setColor(penPath.getStrokeWidth());
                    canvas.drawPath(penPath.getPath(), strokePaint);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void drawCachedImage(int index, CachedBitmap cachedBitmap) {
        Matrix matrix = new Matrix();
        matrix.preTranslate(0, index);
        drawingCanvas.drawBitmap(cachedBitmap.getBitmap(), matrix, bitmapPaint);
    }

    private void updateDrawerColor(String user, float localX, float localY, int page) {
        // Java monitors are reentrant, so the calls from onDrawingDown, onDrawingMove and
        // prepareDrawer, which already hold lock, do not block here. The x and y arguments are not
        // read.
        synchronized (lock) {
            UserDrawing drawing = drawingsByUser.get(user);
            if (drawing == null) {
                return;
            }
            drawing.getOrCreatePath().setAlpha(page);
        }
    }

    /**
     * Compares only six layout values; a change in content size alone counts as the same layout,
     * so setHtmlLayout then skips rescaling.
     */
    private boolean isSameLayout(int htmlWidth, int htmlHeight, int width, int height, int topOffset, int leftOffset) {
        if (htmlWidth != this.htmlWidth) {
            return false;
        }
        if (htmlHeight != this.htmlHeight) {
            return false;
        }
        if (width != this.bitmapWidth) {
            return false;
        }
        if (height != this.bitmapHeight) {
            return false;
        }
        if (topOffset != this.topOffset) {
            return false;
        }
        if (leftOffset != this.leftOffset) {
            return false;
        }
        return true;
    }

    private void savePathForPage(String userName, int drawingIndex) {
        synchronized (lock) {
            UserDrawing drawing = drawingsByUser.get(userName);
            if (drawing == null) {
                return;
            }
            List<PenPath> paths = pathsByPage.get(drawingIndex);
            synchronized (pathsByPage) {
                new StringBuilder().append("saveDrawingPath : user : ").append(userName).append(" drawingIndex : ").append(drawingIndex);
                if (paths == null) {
                    paths = new ArrayList<>();
                    pathsByPage.put(drawingIndex, paths);
                }
                paths.add(drawing.getPenPath());
            }
        }
    }

    private synchronized void addPath(String userName, UserDrawing drawing, PenPath penPath) {
        // Appends to the list of the drawer's page, creating it on first use. Each moved point
        // adds a PenPath entry to the history.
        List<PenPath> paths = pathsByPage.get(drawing.getPageIndex());
        new StringBuilder().append("saveDrawingPath : user : ").append(userName).append(" drawingIndex : ").append(drawing.getPageIndex());
        synchronized (pathsByPage) {
            if (paths == null) {
                paths = new ArrayList<>();
                pathsByPage.put(drawing.getPageIndex(), paths);
            }
            paths.add(penPath);
        }
    }

    /**
     * A filled stroke acts as an eraser: a wide 26-pixel line drawn in CLEAR mode makes pixels
     * transparent. Otherwise it is a normal 3-pixel line.
     */
    private void configureStroke(boolean isFilled, Paint strokePaint) {
        if (isFilled) {
            strokePaint.setStrokeWidth(26);
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            strokePaint.setStrokeWidth(3);
            strokePaint.setXfermode(null);
        }
    }

    //region View
    public void setScroll(double xOffSet, double yOffset) {
        // Converts HTML scroll into view pixels, e.g. an offset of 100 at scaleX 0.5 gives scrollX
        // 50.
        scrollX = (int) (xOffSet * scaleX);
        scrollY = (int) (yOffset * scaleY);
        invalidate();
    }

    public void setZoomAndOffset(int offsetX, int offsetY, float zoomX, float zoomY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.zoomX = zoomX;
        this.zoomY = zoomY;
        invalidate();

    }

    /**
     * Also zeroes cachedBitmapWidth/Height, so the next valid setHtmlLayout recycles the old
     * bitmap and allocates a fresh one at the new size.
     */
    public void reset() {
        clearAllPaths();
        clear2();

        htmlWidth = 0;
        htmlHeight = 0;

        bitmapWidth = 0;
        bitmapHeight = 0;

        leftOffset = 0;
        topOffset = 0;

        contentWidth = 0;
        contentHeight = 0;
        scaledContentHeight = 0;

        zoomX = 1.0f;
        zoomY = 1.0f;

        pageScaleX = 1.0f;
        pageScaleY = 1.0f;

        scrollX = 0;
        scrollY = 0;

        offsetX = 0;
        offsetY = 0;


        cachedBitmapWidth = 0;
        cachedBitmapHeight = 0;


    }

    /**
     * Does nothing, not even clearing stored paths, when no canvas exists yet.
     */
    public void clear2() {
        if(drawingCanvas == null)return;
        drawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        clearAllPaths();
        invalidate();
    }
    //endregion View

    public void release() {
        // Detaches the canvas before recycling so nothing draws into a recycled bitmap. Afterwards
        // onDraw draws nothing and the stroke methods return false.
        if (drawingCanvas != null) {
            drawingCanvas.setBitmap(null);
            this.drawingCanvas = null;
        }
        if (drawingBitmap != null && !drawingBitmap.isRecycled()) {
            drawingBitmap.recycle();
            drawingBitmap = null;
        }
    }

    /**
     * Unlike reset, keeps zoom, offsets, the cached bitmap size and the bitmap itself, so a
     * relayout stretches the existing strokes through pageScaleX and pageScaleY.
     */
    public void resetLayout() {
        htmlWidth = 0;
        htmlHeight = 0;

        bitmapWidth = 0;
        bitmapHeight = 0;

        leftOffset = 0;
        topOffset = 0;

        contentWidth = 0;
        contentHeight = 0;
        scaledContentHeight = 0;

        pageScaleX = 1.0f;
        pageScaleY = 1.0f;

        scrollX = 0;
        scrollY = 0;
    }

    protected boolean isDrawerFinished(String user) {
        UserDrawing drawing = drawingsByUser.get(user);
        if (drawing == null) {
            return false;
        }
        return drawing.isFinished();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Matrix matrix = new Matrix();
        // Total scale is zoom × page stretch × HTML-to-view scale, e.g. 1.5 × 1 × 2 = 3.
        matrix.setScale(zoomX * pageScaleX * scaleX, zoomY * pageScaleY * scaleY);
        // Example: leftOffset 10, scaleX 2 and zoomX 1.5 give 30; offsetX 5 with scrollX 20 gives
        // 5 + 30 = 35, so the bitmap shifts to x = -5.
        float offSetLeft = (int) ((leftOffset * scaleX) * zoomX) + (offsetX + (scrollX * zoomX)) * -1;
        float offSeTop = (int) ((topOffset * scaleY) * zoomY) + (offsetY + (scrollY * zoomY)) * -1;

        matrix.postTranslate(offSetLeft, offSeTop);
        new StringBuilder().append("(mTopOffset*mXratio) ").append(topOffset * scaleX).append(" (mLeftOffset)*mYratio ").append(leftOffset * scaleY);
        new StringBuilder().append("(mTopOffset) ").append(topOffset).append(" mLeftOffset ").append(leftOffset);
        new StringBuilder().append("mXratio").append(scaleX).append(" mYratio ").append(scaleY);
        if (drawingBitmap != null)
            canvas.drawBitmap(drawingBitmap, matrix, bitmapPaint);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        new StringBuilder().append("onSizeChanged w: ").append(w).append(" h:").append(h).append(" oldw: ").append(oldw).append(" oldh: ").append(oldh);
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero HTML size would make the float division yield an infinite or NaN scale, so scales
        // are kept until a layout is known.
        if (htmlHeight == 0 || htmlWidth == 0) return;
        scaleX = (this.getWidth()) / (this.htmlWidth * 1.0f);
        scaleY = (this.getHeight()) / (this.htmlHeight * 1.0f);
        scaledContentWidth = (int) (scaleX * contentWidth);
        scaledContentHeight = (int) (scaleY * contentHeight);
    }

    public boolean onDrawingDown(String userName, float x, float y) {
        synchronized (lock) {
            UserDrawing drawing = drawingsByUser.get(userName);
            if (drawing == null) return false;
            // -1 in both last coordinates marks "no previous point", set by prepareDrawer or
            // clearPage; a real point at (-1, -1) is read the same way. The first point only seeds
            // last and start.
            if (drawing.getLastY() == -1 && drawing.getLastX() == -1) {
                drawing.setLastX(x);
                drawing.setLastY(y);
                drawing.setStartX(x);
                drawing.setStartY(y);

                updateDrawerColor(userName, x, y, drawing.getPenPath().getAlpha());
            }
            PenPath penPath = null;
            // Midpoint smoothing: with start (0,0), last (10,0) and new (20,10), the segment runs
            // from (0,0) through control (10,0) to (15,5). start then becomes (15,5) and last
            // becomes (20,10).
            if (drawing.getLastX() != x || drawing.getLastY() != y) {
                penPath = drawing.getOrCreatePath();
                penPath.getPath().moveTo(drawing.getStartX(), drawing.getStartY());
                penPath.getPath().quadTo(drawing.getLastX(), drawing.getLastY(), ((drawing.getLastX() + x) / 2f), ((drawing.getLastY() + y) / 2f));
                addPath(userName, drawing, penPath);
            }
            boolean savePathNeeded = false;
            // The drawer's path alpha holds a page number here; strokes for other pages are stored
            // but not painted.
            if (drawing.getPenPath().getAlpha() == currentPage) {
                if (drawingCanvas == null) return false;
                if (drawing.getLastX() != -1 && drawing.getLastY() != -1) {
                    // Reached when the point did not move, such as the seeding call. The segment
                    // is built and drawn at that point but not added to pathsByPage.
                    if (penPath == null) {
                        penPath = drawing.getOrCreatePath();
                        penPath.getPath().moveTo(drawing.getStartX(), drawing.getStartY());
                        penPath.getPath().quadTo(drawing.getLastX(), drawing.getLastY(), ((drawing.getLastX() + x) / 2f), ((drawing.getLastY() + y) / 2f));
                    }
                    drawingCanvas.drawPath(penPath.getPath(), drawing.getPaint());
                    // True tells the caller that something was drawn onto the bitmap; this method
                    // does not invalidate the view itself.
                    savePathNeeded = true;
                }
            }
            drawing.setStartX((drawing.getLastX() + x) / 2f);
            drawing.setStartY((drawing.getLastY() + y) / 2f);
            drawing.setLastX(x);
            drawing.setLastY(y);
            return savePathNeeded;
        }
    }



    public void releaseDrawer(String user) {
        synchronized (lock) {
            if (user == null) return;
            UserDrawing drawing = drawingsByUser.get(user);
            if (drawing == null) return;
            // Keeps the key with a null value; the next prepareDrawer for this name creates a new
            // UserDrawing.
            drawingsByUser.put(user, null);
        }
    }



    /**
     * Same smoothing, storing and drawing steps as onDrawingDown; see the comments there.
     */
    public boolean onDrawingMove(String userName, float x, float y) {
        synchronized (lock) {
            UserDrawing drawing = drawingsByUser.get(userName);
            if (drawing == null) return false;
            new StringBuilder().append("onDrawingMove x : ").append(x).append(" y:").append(y);

            if (drawing.getLastY() == -1 && drawing.getLastX() == -1) {
                drawing.setLastX(x);
                drawing.setLastY(y);
                drawing.setStartX(x);
                drawing.setStartY(y);

                updateDrawerColor(userName, x, y, drawing.getPenPath().getAlpha());
            }
            PenPath penPath = null;
            if (drawing.getLastX() != x || drawing.getLastY() != y) {
                penPath = drawing.getOrCreatePath();
                penPath.getPath().moveTo(drawing.getStartX(), drawing.getStartY());
                penPath.getPath().quadTo(drawing.getLastX(), drawing.getLastY(), ((drawing.getLastX() + x) / 2f), ((drawing.getLastY() + y) / 2f));
                addPath(userName, drawing, penPath);
            }
            boolean savePathNeeded = false;
            new StringBuilder().append("onDrawingMove end x : ").append(x).append(" y:").append(y);
            if (drawing.getPenPath().getAlpha() == currentPage) {
                if (drawingCanvas == null) return false;
                if (drawing.getLastX() != -1 && drawing.getLastY() != -1) {
                    if (penPath == null) {
                        penPath = drawing.getOrCreatePath();
                        penPath.getPath().moveTo(drawing.getStartX(), drawing.getStartY());
                        penPath.getPath().quadTo(drawing.getLastX(), drawing.getLastY(), ((drawing.getLastX() + x) / 2f), ((drawing.getLastY() + y) / 2f));
                    }
                    drawingCanvas.drawPath(penPath.getPath(), drawing.getPaint());
                    savePathNeeded = true;
                }
            }

            drawing.setStartX((drawing.getLastX() + x) / 2f);
            drawing.setStartY((drawing.getLastY() + y) / 2f);
            drawing.setLastX(x);
            drawing.setLastY(y);
            return savePathNeeded;
        }
    }

    public void prepareDrawer(String user, float x, float y, boolean isFilled, int pageOrder, int alpha, int scaledStrokeWidth) {
        synchronized (lock) {
            UserDrawing drawing = drawingsByUser.get(user);
            if (drawing == null) {
                // scaledStrokeWidth reaches UserDrawing only through this constructor; update does
                // not take it.
                drawing = new UserDrawing(isFilled, pageOrder, alpha, scaledStrokeWidth);
                drawingsByUser.put(user, drawing);
            } else {
                drawing.update(isFilled, pageOrder, alpha);
            }
            // Forces the next point to begin a new stroke rather than continue the drawer's
            // previous one.
            drawing.setLastX(-1);
            drawing.setLastY(-1);
            // The last argument becomes the path's alpha, the value later compared with
            // currentPage.
            updateDrawerColor(user, x, y, scaledStrokeWidth);
        }
    }

    public void setCurrentPage(int currentPage) {
        // Redraws only on an actual change. If there is no canvas yet, the page number still
        // changes but the bitmap is not rebuilt.
        if (this.currentPage != currentPage) {
            this.currentPage = currentPage;
            requestDrawingImage(currentPage, drawingCanvas);
            invalidate();
        }
    }

    void requestDrawingImage(int page, Canvas canvas) {
        new StringBuilder().append("requestDrawingImage index : ").append(page);
        if(canvas == null) return;
        // The bitmap is wiped before replay, so only the requested page's strokes remain; a page
        // with no list leaves it empty.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        List<PenPath> paths = pathsByPage.get(page);
        drawPaths(paths, canvas);
    }

    public void setHtmlLayout(int htmlWidth, int htmlHeight, final int width, final int height, int topOffset, int leftOffset, int contentWidth, int contentHeight, boolean shouldSetVisible) {
        // An unchanged layout only refreshes visibility and keeps the bitmap, scales and scroll.
        if (isSameLayout(htmlWidth, htmlHeight, width, height, topOffset, leftOffset)) {
            AppUtils.updateVisibility(this, shouldSetVisible);
            return;
        }
        resetLayout();
        this.htmlWidth = htmlWidth;
        this.htmlHeight = htmlHeight;

        // resetLayout has just zeroed these, so the passed width and height are always taken.
        if (bitmapWidth == 0) {
            this.bitmapWidth = width;
        }
        if (bitmapHeight == 0) {
            this.bitmapHeight = height;
        }
        this.leftOffset = leftOffset;
        this.topOffset = topOffset;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;

        scrollX = 0;
        scrollY = 0;

        pageScaleX = 1.0f;
        pageScaleY = 1.0f;

        new StringBuilder().append("getHeight : ").append(getHeight()).append(" getWidth : ").append(getWidth());
        new StringBuilder().append("mHtmlWidth : ").append(this.htmlWidth).append(" mHtmlHeight : ").append(this.htmlHeight);

        // Uses the view's current size; before the view is laid out this is 0, which
        // isLayoutInvalid then catches.
        scaleX = (this.getWidth()) / (this.htmlWidth * 1.0f);
        scaleY = (this.getHeight()) / (this.htmlHeight * 1.0f);
        scaledContentWidth = (int) (scaleX * contentWidth);
        scaledContentHeight = (int) (scaleY * contentHeight);
        // No bitmap is allocated for an invalid layout; the next valid setHtmlLayout or
        // onSizeChanged call supplies the missing values.
        if (isLayoutInvalid()) {
            AppUtils.updateVisibility(this, shouldSetVisible);
            return;
        }


        if (cachedBitmapWidth != 0 && cachedBitmapHeight != 0) {

            // Keeps the existing bitmap and stretches it, e.g. a bitmap allocated 1000 wide with a
            // new width of 500 gives pageScaleX 0.5.
            pageScaleX = bitmapWidth / (cachedBitmapWidth * 1.0f);
            pageScaleY = bitmapHeight / (cachedBitmapHeight * 1.0f);
            invalidate();
            AppUtils.updateVisibility(this, shouldSetVisible);
            return;
        }
        if (drawingBitmap != null && !drawingBitmap.isRecycled()) {
            drawingBitmap.recycle();
            drawingBitmap = null;
            drawingCanvas = null;
        }
        // ARGB_8888 keeps an alpha channel, so unpainted pixels stay transparent over the page.
        drawingBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        drawingCanvas = new Canvas(drawingBitmap);
        cachedBitmapWidth = bitmapWidth;
        cachedBitmapHeight = bitmapHeight;
    }

    @Override
    public void showText(String participantName, int page) {
        // Ends the named participant's drawer, the same as releaseDrawer.
        releaseDrawer(participantName);
    }

    @Override
    public void drawLabel(String participantName, float x, float y, int alpha) {
        // Starts an eraser-style stroke on page index 0 with alpha 0, passing the given alpha as
        // the path's page value.
        prepareDrawer(participantName, x, y, true, 0, 0, alpha);
    }

    @Override
    public void drawIcon(String participantName, float x, float y, int alpha) {
        // Feeds the point into the participant's current stroke, the same as onDrawingMove.
        onDrawingMove(participantName, x, y);
    }

    public void resetCurrentPage() {
        // Unlike setCurrentPage, changes the page without replaying paths onto the bitmap.
        currentPage = 1;
    }

    public void clearPageDrawing(int pageIndex) {
        // Clears the page's stored paths, and its pixels only when it is the current page.
        clearPage(pageIndex);
    }


    public boolean isLayoutInvalid() {
        // Any non-positive size or scale marks the layout unusable, e.g. a view 0 pixels wide
        // gives scaleX 0.
        return bitmapWidth <= 0 || bitmapHeight <= 0 || scaleX <= 0 || scaleY <= 0 || htmlWidth <= 0 || htmlHeight <= 0;
    }

    public void setHtmlHeight(int htmlHeight) {
        // Changes only the stored height; scaleY keeps its old value until onSizeChanged or
        // setHtmlLayout recomputes it.
        this.htmlHeight = htmlHeight;
    }
}
