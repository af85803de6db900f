/*
 * Keeps the clip path for a shape morph. Each updateClipPath interpolates a shape between the
 * start and end appearances at the given progress. It lays that shape out over both the start and
 * end drawable bounds and stores the union as the clip. applyClip and getClipPath use the result
 * of the latest update. getCurrentShape returns null until the first update.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import androidx.annotation.RequiresApi;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider;
import com.google.android.material.transition.MaterialContainerTransform;

/** Helper class for calculating clip path during the morph animation. */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class MorphClipHelper {

  private final Path clipPath = new Path();
  private final Path startPath = new Path();
  private final Path endPath = new Path();
  private final ShapeAppearancePathProvider shapeProvider = new ShapeAppearancePathProvider();
  private ShapeAppearanceModel currentShape;

  void updateClipPath(
    float percent,
    ShapeAppearanceModel startShape,
    ShapeAppearanceModel endShape,
    RectF containerBounds,
    RectF startClipDrawableBounds,
    RectF endClipDrawableBounds,
    MaterialContainerTransform.ProgressThresholds shapeAppearanceMapping) {
    // Interpolation uses only the start and end fractions of the mapping, and the container and
    // end bounds passed through.
    currentShape =
      TransitionHelpers.lerpShape(
        startShape,
        endShape,
        containerBounds,
        endClipDrawableBounds,
        shapeAppearanceMapping.getStart(),
        shapeAppearanceMapping.getEnd(),
        percent);
    shapeProvider.calculatePath(currentShape, 1.0f, startClipDrawableBounds, startPath);
    shapeProvider.calculatePath(currentShape, 1.0f, endClipDrawableBounds, endPath);

    // Path.op writes the union into clipPath, replacing its previous contents. The clip therefore
    // covers the shape at both positions, and the paths are reused instead of allocated each
    // frame.
    clipPath.op(startPath, endPath, Path.Op.UNION);
  }

  void applyClip(Canvas canvas) {
    canvas.clipPath(clipPath);
  }

  ShapeAppearanceModel getCurrentShape() {
    return currentShape;
  }

  Path getClipPath() {
    return clipPath;
  }
}
