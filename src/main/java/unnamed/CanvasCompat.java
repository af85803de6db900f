/*
 * Static wrappers that pass a layer save straight through to the given Canvas, so library code
 * calls one entry point. The class cannot be instantiated and is restricted to its library group.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CanvasCompat {
  private CanvasCompat() {}
  /**
   * Both wrappers return the save count to pass to Canvas.restoreToCount. alpha ranges from 0 to
   * 255.
   */
  public static int saveLayerAlpha(@NonNull Canvas canvas, float left,
                                       float top,
                                       float right,
                                       float bottom,
                                       int alpha) {
    return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
  }
  public static int saveLayerAlpha(@NonNull Canvas canvas, @Nullable RectF bounds,
                                           int alpha) {
    // bounds is passed through unchanged, including null.
    return canvas.saveLayerAlpha(bounds, alpha);
  }
}
