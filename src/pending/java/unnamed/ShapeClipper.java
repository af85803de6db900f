/*
 * Keeps a clip path that computeClip rebuilds and applyClip uses. computeClip stores the shape
 * returned by fi6.o and has shapeUtils write it into edgePathA and edgePathB for detailB and
 * detailC. It then sets clipPath to the union of the two; before the first computeClip, clipPath
 * is empty.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

class ShapeClipper {
    private final Path clipPath = new Path();
    private final Path edgePathA = new Path();
    private final Path edgePathB = new Path();
    private final mq5 shapeUtils = mq5.k();
    private lq5 currentShape;

    void computeClip(float maskPosition, lq5 shapeFrom, lq5 shapeTo, RectF detailA, RectF detailB, RectF detailC, jk3.e detailD) {
        currentShape = fi6.o(shapeFrom, shapeTo, detailA, detailC, detailD.d(), detailD.c(), maskPosition);

        shapeUtils.e(currentShape, 1F, detailB, edgePathA);
        shapeUtils.e(currentShape, 1F, detailC, edgePathB);

        clipPath.op(edgePathA, edgePathB, Path.Op.UNION);
    }

    void applyClip(Canvas canvas) {
        canvas.clipPath(clipPath);
    }

    lq5 getCurrentShape() {
        return currentShape;
    }

    /**
     * Returns the live path, which the next computeClip overwrites.
     */
    Path getClipPath() {
        return clipPath;
    }
}
