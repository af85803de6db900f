/*
 * Records a freehand stroke as an Android Path, along with its stroke width, color, alpha and fill
 * style. restartPath begins a new stroke at a point, lineTo extends it and remembers the endpoint,
 * and curveTo smooths toward a new point using that remembered endpoint.
 */
package unnamed;

import android.graphics.Path;

public class PenPath {

    private Path path;
    private int strokeWidth, color, alpha;
    private boolean filled;
    private float lastX, lastY;

    public PenPath(boolean filled, int strokeWidth, int color, int alpha) {
        this.filled = filled;
        this.strokeWidth = strokeWidth;
        this.color = color;
        path = new Path();
        this.alpha = alpha;
    }

    public void curveTo(float x2, float y2, int alpha) {
        // The curve ends at the midpoint between the last point and the new one, with the last
        // point as its control point: last (0,0) and new (10,4) give an end of (5,2). lastX and
        // lastY are not updated here.
        float cx = (x2 + lastX)/2, cy = (y2 + lastY)/2;
        path.quadTo(lastX, lastY, cx, cy);
        //go back to the last point
        path.moveTo(x2, y2);
        path.lineTo(lastX, lastY);
        this.alpha = alpha;
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
        //save last point
        lastX = x;
        lastY = y;
    }

    public void restartPath(float x, float y, int alpha) {
        this.alpha = alpha;
        lastX = x;
        lastY = y;
        // reset drops the earlier segments, so the new stroke starts only at (x, y).
        path.reset();
        path.moveTo(lastX, lastY);
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getAlpha() {
        return alpha;
    }

    public Path getPath() {
        return path;
    }

    public boolean isFilled() {
        return filled;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
