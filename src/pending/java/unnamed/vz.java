package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

@ua5(ua5.a.LIBRARY_GROUP)
public class vz {
  private vz() {}
  /**
   * Both wrappers return the save count to pass to Canvas.restoreToCount. alpha ranges from 0 to
   * 255.
   */
  public static int a(@k14 Canvas canvas, float left,
                                       float top,
                                       float right,
                                       float bottom,
                                       int alpha) {
    return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
  }
  public static int b(@k14 Canvas canvas, @g34 RectF bounds,
                                           int alpha) {
    return canvas.saveLayerAlpha(bounds, alpha);
  }
}
