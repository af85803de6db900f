package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * The stroke one participant is drawing on a document page: its pen (colour, width, or the eraser),
 * its page, the last points of the curve, and the path of the segment being drawn.
 */
public class UserDrawing {
    private static final int ERASER_WIDTH = 26;

    private boolean filled;
    private int color;
    private int width;
    private float lastX = -1;
    private float lastY = -1;
    private float startX;
    private float startY;
    private PenPath penPath;
    private final Paint paint = new Paint();

    public UserDrawing(boolean filled, int color, int width, int pageIndex) {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.penPath = new PenPath(filled, color, width, pageIndex);
        update(filled, color, width);
    }

    /** A new pen for the next stroke; the page stays. */
    public void update(boolean filled, int color, int width) {
        this.filled = filled;
        this.color = color;
        this.width = width;
        this.penPath = new PenPath(filled, color, width, penPath.getAlpha());
        paint.setColor(color);
        // The eraser clears pixels with a wide stroke, as DrawingPageView replays it.
        paint.setStrokeWidth(filled ? ERASER_WIDTH : width);
        paint.setXfermode(filled ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    public PenPath getPenPath() {
        return penPath;
    }

    /** The path of the next segment: the current one while it is empty, else a new one with the same pen. */
    public PenPath getOrCreatePath() {
        if (!penPath.getPath().isEmpty()) {
            penPath = new PenPath(filled, color, width, penPath.getAlpha());
        }
        return penPath;
    }

    public Paint getPaint() {
        return paint;
    }

    /** The page of the stroke (PenPath keeps it as its alpha). */
    public int getPageIndex() {
        return penPath.getAlpha();
    }

    /** No stroke is under way: the next point starts one. */
    public boolean isFinished() {
        return lastX == -1 && lastY == -1;
    }

    public float getLastX() {
        return lastX;
    }

    public void setLastX(float lastX) {
        this.lastX = lastX;
    }

    public float getLastY() {
        return lastY;
    }

    public void setLastY(float lastY) {
        this.lastY = lastY;
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }
}
